/*
 * Implements the favorites storage contract on top of StopsDao. Each suspend call moves its
 * blocking DAO work onto Dispatchers.IO and wraps the outcome in Resource. Any exception becomes
 * Resource.Failure with FavoritesModelError.GenericError. The DAO is fetched once at construction
 * and reused by every call.
 */
package com.bratevio.tus.provider.local.sources

import android.content.Context
import com.bratevio.tus.data.sources.Resource
import com.bratevio.tus.data.sources.local.FavoritesModelError
import com.bratevio.tus.data.sources.local.StopsLocalDataInterface
import com.bratevio.tus.model.domain.Stop
import com.bratevio.tus.provider.local.AppDatabase
import com.bratevio.tus.provider.local.dao.StopsDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StopsLocalDataSource(
    val context: Context,
    database: AppDatabase
) : StopsLocalDataInterface {
    private val favoriteStopsDAO: StopsDao = database.stopsDao()

    /**
     * Returns every row in the table as the favorites list. An empty table gives Success with an
     * empty list, not Failure.
     */
    override suspend fun getFavoriteStops(): Resource<List<Stop>> {
        return withContext(Dispatchers.IO) {
            try {
                Resource.Success(favoriteStopsDAO.getFavoriteStops())
            } catch (e: Exception) {
                Resource.Failure(FavoritesModelError.GenericError)
            }
        }
    }

    /**
     * Inserting a stop whose primary key is already stored throws inside the DAO. Saving an
     * existing favorite therefore returns Failure instead of Success(true).
     */
    override suspend fun saveFavoriteStop(favoriteStop: Stop): Resource<Boolean> {
        return withContext(Dispatchers.IO) {
            try {
                favoriteStopsDAO.insert(favoriteStop)
                Resource.Success(true)
            } catch (e: Exception) {
                e.message
                Resource.Failure(FavoritesModelError.GenericError)
            }
        }
    }

    /**
     * A delete that matches no row does not throw, so Success(true) is returned even when nothing
     * was removed.
     */
    override suspend fun deleteFavoriteStop(favoriteStop: Stop): Resource<Boolean> {
        return withContext(Dispatchers.IO) {
            try {
                favoriteStopsDAO.delete(favoriteStop)
                Resource.Success(true)
            } catch (e: Exception) {
                Resource.Failure(FavoritesModelError.GenericError)
            }
        }
    }

}
