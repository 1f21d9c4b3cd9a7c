/*
 * Declares one suspending call that fetches banners remotely and wraps them in a Resource.
 */
package com.bratevio.tus.data.sources.remote

import com.bratevio.tus.data.sources.Resource
import com.bratevio.tus.model.domain.Banner

interface BannersRemoteDataSourceInterface {
    suspend fun getBanners(): Resource<List<Banner>>
}
