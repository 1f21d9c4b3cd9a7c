/*
 * Declares suspending calls that read, save or delete favorite stops, with each outcome wrapped in
 * a Resource.
 */
package com.bratevio.tus.data.sources.local

import com.bratevio.tus.data.sources.Resource
import com.bratevio.tus.model.domain.Stop

interface StopsLocalDataInterface {
    suspend fun getFavoriteStops(): Resource<List<Stop>>
    suspend fun saveFavoriteStop(favoriteStop: Stop): Resource<Boolean>
    suspend fun deleteFavoriteStop(favoriteStop: Stop): Resource<Boolean>
}
