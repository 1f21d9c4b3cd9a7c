/*
 * Holds a latitude and longitude as read-only doubles, compared by value.
 */
package com.bratevio.tus.model.domain

data class Location(
    val lat: Double,
    val lng: Double
)
