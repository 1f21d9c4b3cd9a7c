/*
 * Turns the asynchronous Retrofit alerts request into a suspend call that returns a Resource. The
 * request is enqueued inside suspendCancellableCoroutine, and a callback resumes the coroutine
 * with Success or Failure. Cancelling the coroutine cancels the HTTP call.
 */
package com.bratevio.tus.provider.remote.sources

import com.bratevio.tus.data.sources.Resource
import com.bratevio.tus.data.sources.remote.AlertsRemoteDataSourceInterface
import com.bratevio.tus.data.sources.remote.GetRoutesModelError
import com.bratevio.tus.model.domain.Alert
import com.bratevio.tus.provider.remote.TUSSabadellService
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AlertsRemoteDataSource(
  private val remoteClient: TUSSabadellService
) : AlertsRemoteDataSourceInterface {

  override suspend fun getAlerts(): Resource<List<Alert>> = suspendCancellableCoroutine { cont ->
    val request = remoteClient.getAlerts("http://transit-operator.example/webservice/rest/avisosca")

    request.enqueue(object : Callback<List<Alert>> {
      override fun onResponse(call: Call<List<Alert>>, response: Response<List<Alert>>) {
        if (response.isSuccessful) {
          // A successful status whose body is null also fails, so callers get Success only with a
          // parsed list.
          response.body()?.let {
            cont.resume(Resource.Success(it))
          } ?: cont.resume(Resource.Failure(GetRoutesModelError.GenericError))
        } else {
          cont.resume(Resource.Failure(GetRoutesModelError.GenericError))
        }
      }

      override fun onFailure(call: Call<List<Alert>>, t: Throwable) {
        // request.cancel() makes Retrofit report the call through onFailure, so this check skips
        // resuming a coroutine that was already cancelled.
        if (!cont.isCancelled) {
          cont.resume(Resource.Failure(GetRoutesModelError.GenericError))
        }
      }
    })

    cont.invokeOnCancellation {
      request.cancel()
    }
  }
}
