package com.bratevio.tus.usercases

import com.bratevio.tus.data.UIResult
import com.bratevio.tus.data.repositories.RoutesRepository
import com.bratevio.tus.model.domain.Timetable
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class TimetableUseCase @Inject constructor(private val routesRepository: RoutesRepository) {
    suspend operator fun invoke(
        feedId: String,
        stopId: String,
        date: String
    ): Flow<UIResult<Timetable?>> {
        // Argument order is feedId, stopId, then date; all three pass through unchanged.
        return routesRepository.getTimetable(feedId, stopId, date)
    }
}
