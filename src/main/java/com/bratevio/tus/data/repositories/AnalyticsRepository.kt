/*
 * Sends event models to Firebase Analytics under the event type's name with its bundle.
 */
package com.bratevio.tus.data.repositories

import com.bratevio.tus.utils.analytics.EventBuilder
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AnalyticsRepository(private val analytics: FirebaseAnalytics) {
    suspend fun trackEvent(eventModel: EventBuilder.EventModel) {
        // Runs the logging call on the IO dispatcher, off the caller's thread.
        withContext(Dispatchers.IO) {
            analytics.logEvent(eventModel.type.nameEvent, eventModel.bundle)
        }
    }
}
