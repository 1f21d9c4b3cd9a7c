/*
 * Looks up directions by a name string, passing it unchanged to the routes repository and
 * returning that repository's flow of UI results.
 */
package com.bratevio.tus.usercases

import com.bratevio.tus.data.UIResult
import com.bratevio.tus.data.repositories.RoutesRepository
import com.bratevio.tus.model.domain.Direction
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class DirectionsUseCase @Inject constructor(private val routesRepository: RoutesRepository) {
    suspend operator fun invoke(name: String): Flow<UIResult<Direction>> {
        return routesRepository.getDirections(name)
    }
}
