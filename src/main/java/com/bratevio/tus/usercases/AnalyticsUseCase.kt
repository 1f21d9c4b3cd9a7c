/*
 * Passes an EventBuilder.EventModel unchanged to the analytics repository for tracking, returning
 * nothing and finishing when that repository call returns.
 */
package com.bratevio.tus.usercases

import com.bratevio.tus.data.repositories.AnalyticsRepository
import com.bratevio.tus.utils.analytics.EventBuilder
import javax.inject.Inject

class AnalyticsUseCase @Inject constructor(private val analyticsRepository: AnalyticsRepository) {

    suspend fun trackEvent(eventModel: EventBuilder.EventModel) {
        analyticsRepository.trackEvent(eventModel)
    }
}
