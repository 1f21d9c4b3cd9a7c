/*
 * Declares one Retrofit endpoint for a stop code's departure times; its path starts with a slash,
 * so it resolves from the host root.
 */
package com.bratevio.tus.provider.remote

import com.bratevio.tus.model.domain.DepartureTimes

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface TUSSabadellTimeService {
    companion object {
        private const val VALENCIA_LINE_URL = "/getdeparturetimes/{code}"
    }

    @GET(VALENCIA_LINE_URL)
    fun getStopDepartureTimes(@Path("code") code : String) : Call<DepartureTimes>
}
