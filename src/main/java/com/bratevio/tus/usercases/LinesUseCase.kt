/*
 * Supplies the lines list by delegating to the routes repository, the same repository the
 * directions, arrival and timetable use cases call.
 */
package com.bratevio.tus.usercases

import com.bratevio.tus.data.UIResult
import com.bratevio.tus.data.repositories.RoutesRepository
import com.bratevio.tus.model.domain.Line
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class LinesUseCase @Inject constructor(private val routesRepository: RoutesRepository) {
    suspend operator fun invoke(): Flow<UIResult<List<Line>>> {
        return routesRepository.getLines()
    }
}
