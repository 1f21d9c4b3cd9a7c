/*
 * Fetches transit lines, per-line directions, stop timetables and estimated arrivals from the
 * TUSSabadellService Retrofit client and returns each result as a Resource. Every suspend method
 * enqueues one Retrofit Call and suspends in suspendCancellableCoroutine until a callback resumes
 * it. It also registers a handler so that cancelling the coroutine cancels the request. A network
 * failure or non-2xx status becomes Failure(GetRoutesModelError.GenericError), and the exception
 * or error body is dropped. getDirections first picks an endpoint through getResponseFromLineName,
 * which maps a line name to a dedicated service method.
 */
package com.bratevio.tus.provider.remote.sources

import android.content.Context
import com.bratevio.tus.data.sources.Resource
import com.bratevio.tus.data.sources.remote.GetRoutesModelError
import com.bratevio.tus.data.sources.remote.RoutesRemoteDataSourceInterface
import com.bratevio.tus.model.domain.Direction
import com.bratevio.tus.model.domain.EstimatedArrival
import com.bratevio.tus.model.domain.EstimatedArrivalResponse
import com.bratevio.tus.model.domain.Line
import com.bratevio.tus.model.domain.Timetable
import com.bratevio.tus.model.domain.TimetableResponse
import com.bratevio.tus.provider.remote.TUSSabadellService
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Response

class RoutesRemoteDataSource(
    val context: Context,
    private val remoteClient: TUSSabadellService
) : RoutesRemoteDataSourceInterface {

    /**
     * Resumes with Success only when the status is 2xx and the body parsed to a non-null list; a
     * 2xx reply with no body is reported as GenericError, the same as an HTTP error.
     */
    override suspend fun getLines(): Resource<List<Line>> = suspendCancellableCoroutine { continuation ->
        val call = remoteClient.getLines()

        call.enqueue(object : retrofit2.Callback<List<Line>> {
            override fun onResponse(
                call: Call<List<Line>>,
                response: Response<List<Line>>
            ) {
                if (response.isSuccessful) {
                    response.body()?.let {
                        continuation.resume(Resource.Success(it))
                    } ?: continuation.resume(Resource.Failure(GetRoutesModelError.GenericError))
                } else {
                    continuation.resume(Resource.Failure(GetRoutesModelError.GenericError))
                }
            }

            override fun onFailure(call: Call<List<Line>>, t: Throwable) {
                // Once the coroutine has been cancelled it has already completed, so this callback
                // returns without resuming it.
                if (continuation.isCancelled) return
                continuation.resume(Resource.Failure(GetRoutesModelError.GenericError))
            }
        })

        // Registered after enqueue, so cancelling the suspended caller also aborts the in-flight
        // HTTP request instead of letting it run to completion.
        continuation.invokeOnCancellation { call.cancel() }
    }

    /**
     * Behaves like getLines, except the Call comes from getResponseFromLineName, so an
     * unrecognised lineName still issues a request, for line L1.
     */
    override suspend fun getDirections(lineName: String): Resource<Direction> = suspendCancellableCoroutine { continuation ->
        val call = getResponseFromLineName(lineName)

        call.enqueue(object : retrofit2.Callback<Direction> {
                override fun onResponse(call: Call<Direction>, response: Response<Direction>) {
                    if (response.isSuccessful) {
                        response.body()?.let { responseBody ->
                            continuation.resume(Resource.Success(responseBody))
                        } ?: continuation.resume(Resource.Failure(GetRoutesModelError.GenericError))
                    } else {
                        continuation.resume(Resource.Failure(GetRoutesModelError.GenericError))
                    }
                }

                override fun onFailure(call: Call<Direction>, t: Throwable) {
                    if (continuation.isCancelled) return
                    continuation.resume(Resource.Failure(GetRoutesModelError.GenericError))
                }
            })

        continuation.invokeOnCancellation { call.cancel() }
        }

    override suspend fun getTimetable(feedId: String, stopId: String, date: String): Resource<Timetable?> = suspendCancellableCoroutine { continuation ->
        val call = remoteClient.getTimetable(feedId, stopId, date)

        call.enqueue(object : retrofit2.Callback<TimetableResponse> {
            override fun onResponse(
                call: Call<TimetableResponse>,
                response: Response<TimetableResponse>
            ) {
                if (response.isSuccessful) {
                    // Plain let rather than ?.let, so a 2xx reply whose body or timetable field is
                    // null resumes with Success(null), not Failure; the nullable return type
                    // carries that case to the caller.
                    response.body()?.timetable.let { responseBody ->
                        continuation.resume(Resource.Success(responseBody))
                    }
                } else {
                    continuation.resume(Resource.Failure(GetRoutesModelError.GenericError))
                }
            }

            override fun onFailure(call: Call<TimetableResponse>, t: Throwable) {
                if (continuation.isCancelled) return
                continuation.resume(Resource.Failure(GetRoutesModelError.GenericError))
            }
        })

        // Cancels the Retrofit call when the waiting coroutine is cancelled, for example when the
        // caller's scope is closed.
        continuation.invokeOnCancellation { call.cancel() }
    }

    override suspend fun getEstimatedArrival(feedId: String, stopId: String): Resource<List<EstimatedArrival>?> = suspendCancellableCoroutine { continuation ->
        val call = remoteClient.getEstimatedArrival(feedId, stopId)

        call.enqueue(object : retrofit2.Callback<EstimatedArrivalResponse>{
            override fun onResponse(
                call: Call<EstimatedArrivalResponse>,
                response: Response<EstimatedArrivalResponse>
            ) {
                if (response.isSuccessful) {
                    // As in getTimetable, a missing body or a null estimatedArrivalTime list
                    // yields Success(null); only a non-2xx status or a transport error gives
                    // Failure.
                    response.body()?.estimatedArrivalTime.let { responseBody ->
                        continuation.resume(Resource.Success(responseBody))
                    }
                } else {
                    continuation.resume(Resource.Failure(GetRoutesModelError.GenericError))
                }
            }

            override fun onFailure(call: Call<EstimatedArrivalResponse>, t: Throwable) {
                if (continuation.isCancelled) return
                continuation.resume(Resource.Failure(GetRoutesModelError.GenericError))
            }
        }
        )

        continuation.invokeOnCancellation { call.cancel() }
    }

    /**
     * Matches the name exactly and case-sensitively against a fixed set of line codes, each bound
     * to its own service method, so adding a line needs a new branch here and a matching service
     * method.
     */
    fun getResponseFromLineName(name: String): Call<Direction> =
        when (name) {
            "F1" -> remoteClient.getDirectionF1()
            "F2" -> remoteClient.getDirectionF2()
            "F3" -> remoteClient.getDirectionF3()
            "F4" -> remoteClient.getDirectionF4()
            "F5" -> remoteClient.getDirectionF5()
            "F6" -> remoteClient.getDirectionF6()

            "L1" -> remoteClient.getDirectionL1()
            "L2" -> remoteClient.getDirectionL2()
            "L3" -> remoteClient.getDirectionL3()
            "L4" -> remoteClient.getDirectionL4()
            "L5" -> remoteClient.getDirectionL5()

            "F15" -> remoteClient.getDirectionF15()

            "L23" -> remoteClient.getDirectionL23()
            "L44" -> remoteClient.getDirectionL44()
            "L55" -> remoteClient.getDirectionL55()
            "L80" -> remoteClient.getDirectionL80()
            "L10" -> remoteClient.getDirectionL10()
            "L11" -> remoteClient.getDirectionL11()
            "L12" -> remoteClient.getDirectionL12()
            "L14" -> remoteClient.getDirectionL14()
            "L15" -> remoteClient.getDirectionL15()
            "L7" -> remoteClient.getDirectionL7()
            "L8" -> remoteClient.getDirectionL8()

            else -> {
                // Any name outside the listed codes falls back to the L1 endpoint; for example
                // "L9", "f1" or an empty string all request L1's directions.
                remoteClient.getDirectionL1()
            }
        }
}
