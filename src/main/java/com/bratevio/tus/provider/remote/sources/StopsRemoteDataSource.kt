/*
 * Turns two Retrofit callback requests into suspend functions that return a Resource: the stop
 * list from one service, and the departure times for one stop code from a second service. Each
 * function enqueues its call, and the callback resumes the waiting coroutine with Success for a
 * non-null body from a successful response, or with Failure(GenericError) otherwise. Cancelling
 * the coroutine cancels the HTTP call.
 */
package com.bratevio.tus.provider.remote.sources

import android.content.Context
import com.bratevio.tus.data.sources.Resource
import com.bratevio.tus.data.sources.remote.GetRoutesModelError
import com.bratevio.tus.data.sources.remote.StopsRemoteDataSourceInterface
import com.bratevio.tus.model.domain.DepartureTimes
import com.bratevio.tus.model.domain.Stop
import com.bratevio.tus.provider.remote.TUSSabadellService
import com.bratevio.tus.provider.remote.TUSSabadellTimeService
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StopsRemoteDataSource(
    val context: Context,
    private val remoteClient: TUSSabadellService,
    private val remoteClientTimes: TUSSabadellTimeService
) : StopsRemoteDataSourceInterface {
    override suspend fun getStops(): Resource<List<Stop>> = suspendCancellableCoroutine { continuation ->
        val call = remoteClient.getStops()
            call.enqueue(object : Callback<List<Stop>> {
                override fun onFailure(call: Call<List<Stop>>, t: Throwable) {
                    // Cancelling the call through invokeOnCancellation makes Retrofit report
                    // onFailure, so this check keeps an already-cancelled continuation from being
                    // resumed.
                    if (continuation.isCancelled) return
                    // Network errors, HTTP error codes and empty bodies all become the same
                    // GenericError, so callers cannot tell them apart.
                    continuation.resume(Resource.Failure(GetRoutesModelError.GenericError))
                }

                override fun onResponse(call: Call<List<Stop>>, response: Response<List<Stop>>) {
                    if (response.isSuccessful) {
                        // An empty body must still resume the caller, otherwise it waits forever
                        response.body()?.let {
                            continuation.resume(Resource.Success(it))
                        } ?: continuation.resume(Resource.Failure(GetRoutesModelError.GenericError))
                    } else {
                        continuation.resume(Resource.Failure(GetRoutesModelError.GenericError))
                    }
                }
            })

        // Registered after enqueue, so cancelling the suspended caller also stops the in-flight
        // request instead of letting it run to completion.
        continuation.invokeOnCancellation {
            call.cancel()
        }
    }

    /**
     * Follows the same pattern as getStops, but uses the time service and keys the request by the
     * stop code passed in.
     */
    override suspend fun getStopDepartureTimes(code: String): Resource<DepartureTimes> = suspendCancellableCoroutine { continuation ->
        val call = remoteClientTimes.getStopDepartureTimes(code)
        call.enqueue(object : Callback<DepartureTimes?> {
            override fun onResponse(call: Call<DepartureTimes?>, response: Response<DepartureTimes?>) {
                if (response.isSuccessful) {
                    // An empty body must still resume the caller, otherwise it waits forever
                    response.body()?.let {
                        continuation.resume(Resource.Success(it))
                    } ?: continuation.resume(Resource.Failure(GetRoutesModelError.GenericError))
                } else {
                    continuation.resume(Resource.Failure(GetRoutesModelError.GenericError))
                }
            }

            override fun onFailure(call: Call<DepartureTimes?>, t: Throwable) {
                // Same guard as in getStops, because call.cancel() below leads to this callback
                // after cancellation.
                if (continuation.isCancelled) return
                continuation.resume(Resource.Failure(GetRoutesModelError.GenericError))
            }

        })

        continuation.invokeOnCancellation {
            call.cancel()
        }
    }
}
