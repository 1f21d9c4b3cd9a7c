/*
 * Callback contract for location results: one call signals a successful request, the other
 * delivers a Location.
 */
package com.bratevio.tus.utils.location

import android.location.Location

interface LocationDelegate {
    fun successLocationRequest()
    fun lastLocationFound(location: Location)
}
