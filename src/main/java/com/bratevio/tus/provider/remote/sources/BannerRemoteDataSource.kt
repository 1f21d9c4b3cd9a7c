/*
 * Wraps the banners request in a suspend function that returns Resource.Success with the parsed
 * list, or Resource.Failure for HTTP errors, empty bodies and network errors. Control goes from
 * enqueue to one of the two callbacks, which resumes the waiting coroutine.
 */
package com.bratevio.tus.provider.remote.sources

import com.bratevio.tus.data.sources.Resource
import com.bratevio.tus.data.sources.remote.BannersRemoteDataSourceInterface
import com.bratevio.tus.data.sources.remote.GetRoutesModelError
import com.bratevio.tus.model.domain.Banner
import com.bratevio.tus.provider.remote.TUSSabadellService
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BannerRemoteDataSource(
  private val remoteClient: TUSSabadellService
) : BannersRemoteDataSourceInterface {

  override suspend fun getBanners(): Resource<List<Banner>> = suspendCancellableCoroutine { cont ->
    val request = remoteClient.getBanners("https://transit-operator.example/webservice/rest/banners")

    request.enqueue(object : Callback<List<Banner>> {
      override fun onResponse(call: Call<List<Banner>>, response: Response<List<Banner>>) {
        if (response.isSuccessful) {
          // A 2xx response with a null body falls through the elvis to the same failure as a
          // non-2xx status.
          response.body()?.let {
            cont.resume(Resource.Success(it))
          } ?: cont.resume(Resource.Failure(GetRoutesModelError.GenericError))
        } else {
          cont.resume(Resource.Failure(GetRoutesModelError.GenericError))
        }
      }

      override fun onFailure(call: Call<List<Banner>>, t: Throwable) {
        if (!cont.isCancelled) {
          cont.resume(Resource.Failure(GetRoutesModelError.GenericError))
        }
      }
    })

    // Cancelling the caller's coroutine also aborts the in-flight HTTP call rather than letting it
    // finish unused.
    cont.invokeOnCancellation {
      request.cancel()
    }
  }
}
