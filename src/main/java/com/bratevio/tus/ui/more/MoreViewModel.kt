/*
 * Sends analytics events from the More screen through AnalyticsUseCase. Every public method ends
 * in trackEvent, which launches a coroutine on the main dispatcher in viewModelScope, so callers
 * return at once and tracking is cancelled with the view model. The two click methods build their
 * event from a fixed event type plus the chosen value.
 */
package com.bratevio.tus.ui.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bratevio.tus.usercases.AnalyticsUseCase
import com.bratevio.tus.utils.analytics.EventBuilder
import com.bratevio.tus.utils.analytics.EventType

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MoreViewModel @Inject constructor(
    private val analyticsUseCase: AnalyticsUseCase
) : ViewModel() {

    fun trackScreen(eventModel: EventBuilder.EventModel) {
        trackEvent(eventModel)
    }

    fun trackEvent(eventModel: EventBuilder.EventModel) {
        viewModelScope.launch(Dispatchers.Main) {
            analyticsUseCase.trackEvent(eventModel)
        }
    }

    fun trackLanguageClicked(language: String) {
        trackEvent(EventBuilder.trackLanguageClicked(EventType.MORE_LANGUAGES_LANGUAGE_CHANGED, language))
    }

    fun trackAccessibilityThemeClicked(theme: String) {
        trackEvent(EventBuilder.trackAccessibilityThemeClicked(EventType.MORE_ACCESSIBILITY_THEME_CHANGED, theme))
    }
}
