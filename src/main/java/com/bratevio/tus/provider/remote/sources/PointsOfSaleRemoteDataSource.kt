/*
 * Fetches the points of sale over Retrofit and suspends until the callback answers, returning a
 * Resource with the parsed list or a failure. Every error (a bad status, a missing body or a
 * network error) becomes the same GetRoutesModelError.GenericError, so the cause is not passed on.
 * A cancellation handler ties the request's lifetime to the coroutine.
 */
package com.bratevio.tus.provider.remote.sources

import com.bratevio.tus.data.sources.Resource
import com.bratevio.tus.data.sources.remote.GetRoutesModelError
import com.bratevio.tus.data.sources.remote.PointOfSalesRemoteDataSourceInterface
import com.bratevio.tus.model.domain.PointOfSales
import com.bratevio.tus.provider.remote.TUSSabadellService
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PointsOfSaleRemoteDataSource(
  private val remoteClient: TUSSabadellService
) : PointOfSalesRemoteDataSourceInterface {

  override suspend fun getPointsOfSale(): Resource<List<PointOfSales>> = suspendCancellableCoroutine { cont ->
    val request = remoteClient.getPointsOfSale("https://transit-operator.example/index.php/ca/?option=com_transporte&view=puntosventa&format=json")

    request.enqueue(object : Callback<List<PointOfSales>> {
      override fun onResponse(call: Call<List<PointOfSales>>, response: Response<List<PointOfSales>>) {
        if (response.isSuccessful) {
          // Success needs both a 2xx status and a non-null body; otherwise the elvis resumes with
          // a failure.
          response.body()?.let {
            cont.resume(Resource.Success(it))
          } ?: cont.resume(Resource.Failure(GetRoutesModelError.GenericError))
        } else {
          cont.resume(Resource.Failure(GetRoutesModelError.GenericError))
        }
      }

      override fun onFailure(call: Call<List<PointOfSales>>, t: Throwable) {
        // After cancellation Retrofit still calls onFailure, so the coroutine is resumed only
        // while it is still active.
        if (!cont.isCancelled) {
          cont.resume(Resource.Failure(GetRoutesModelError.GenericError))
        }
      }
    })

    // Registered after enqueue, so cancelling the suspended caller stops the network call.
    cont.invokeOnCancellation {
      request.cancel()
    }
  }
}
