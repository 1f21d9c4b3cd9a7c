/*
 * Groups stop operations behind one injected repository: all stops, favorite stops with save and
 * delete, and departure times. Each method returns the repository's flow directly, so timing and
 * error wrapping come from the repository.
 */
package com.bratevio.tus.usercases

import com.bratevio.tus.data.UIResult
import com.bratevio.tus.data.repositories.StopRepository
import com.bratevio.tus.model.domain.DepartureTimes
import com.bratevio.tus.model.domain.Stop
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class StopsUseCase @Inject constructor(private val stopsRepository: StopRepository) {

    suspend fun getStops(): Flow<UIResult<List<Stop>>> {
        return stopsRepository.getStops()
    }

    suspend fun getFavoriteStops(): Flow<UIResult<List<Stop>>> {
        return stopsRepository.getFavoritesStops()
    }

    /**
     * Save and delete report their outcome as a Boolean inside the UI result rather than returning
     * the updated favorites.
     */
    suspend fun saveFavoriteStop(stop: Stop): Flow<UIResult<Boolean>> {
        return stopsRepository.saveFavoritesStops(stop)
    }

    suspend fun deleteFavoriteStop(stop: Stop): Flow<UIResult<Boolean>> {
        return stopsRepository.deletedFavoritesStops(stop)
    }

    /**
     * This takes a stop code rather than an id.
     */
    suspend fun getStopDepartureTimes(code: String): Flow<UIResult<DepartureTimes>> {
        return stopsRepository.getStopDepartureTimes(code)
    }
}
