/*
 * Pairs a Google Maps Polyline object with a string id.
 */
package com.bratevio.tus.model.domain

import com.google.android.gms.maps.model.Polyline

data class PolylineInfo(
    val polyline: Polyline,
    val id: String
)
