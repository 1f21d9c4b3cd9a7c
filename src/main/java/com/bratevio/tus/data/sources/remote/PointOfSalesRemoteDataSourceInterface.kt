/*
 * Declares one suspending call that fetches points of sale remotely and wraps them in a Resource.
 */
package com.bratevio.tus.data.sources.remote

import com.bratevio.tus.data.sources.Resource
import com.bratevio.tus.model.domain.PointOfSales

interface PointOfSalesRemoteDataSourceInterface {
    suspend fun getPointsOfSale(): Resource<List<PointOfSales>>
}
