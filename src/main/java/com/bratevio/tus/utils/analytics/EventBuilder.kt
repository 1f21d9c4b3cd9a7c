/*
 * Packs an analytics event type and its optional parameters into an EventModel, without sending or
 * logging anything itself. Callers either pass a prepared Bundle to buildEvent or use a track
 * helper. Each track helper creates a new Bundle holding exactly one string entry under a fixed
 * key, and it passes the caller's EventType through unchanged.
 */
package com.bratevio.tus.utils.analytics

import android.os.Bundle

class EventBuilder {
    companion object {
        /**
         * The bundle is stored as given, and the default null yields a model with no parameters.
         */
        fun buildEvent(type: EventType, bundle: Bundle? = null): EventModel {
            return EventModel(type, bundle)
        }

        fun trackMapLayerChanged(type: EventType, typeMap: String?): EventModel {
            val bundle = Bundle()
            // Bundle.putString accepts a null value, so a null typeMap still stores the "typemap"
            // key, mapped to null.
            bundle.putString("typemap", typeMap)
            return EventModel(type, bundle)
        }

        fun trackInputTextSearched(type: EventType, status: String?): EventModel {
            val bundle = Bundle()
            bundle.putString("status", status)
            return EventModel(type, bundle)
        }

        fun trackDirectionRouteClicked(type: EventType, isMainRoute: String): EventModel {
            val bundle = Bundle()
            bundle.putString("isMainRoute", isMainRoute)
            return EventModel(type, bundle)
        }

        fun trackServiceDayClicked(type: EventType, serviceDayType: String): EventModel {
            val bundle = Bundle()
            bundle.putString("serviceDayType", serviceDayType)
            return EventModel(type, bundle)
        }

        fun trackCorrespondenceClicked(type: EventType, isActivated: String): EventModel {
            val bundle = Bundle()
            bundle.putString("isActivated", isActivated)
            return EventModel(type, bundle)
        }

        fun trackLanguageClicked(type: EventType, language: String): EventModel {
            val bundle = Bundle()
            bundle.putString("language", language)
            return EventModel(type, bundle)
        }

        fun trackAccessibilityThemeClicked(type: EventType, theme: String): EventModel {
            val bundle = Bundle()
            bundle.putString("theme", theme)
            return EventModel(type, bundle)
        }
    }

    /**
     * Bundle does not override equals, so two models compare equal only when they share the same
     * Bundle instance or both hold null.
     */
    data class EventModel(
        val type: EventType,
        val bundle: Bundle?
    )
}
