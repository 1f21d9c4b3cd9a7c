package com.bratevio.tus.model.domain

import java.io.Serializable

/**
 * agencies starts empty but departureTimes starts null, and both may be null. Serializing a Stop
 * also serializes their elements, which must be Serializable.
 */
data class Stop(
        // Variables
        var id: Int = 0,
        var totemType: Int = 0,
        var code: String = "",
        var city: String = "",
        var timezone: String = "",
        var description: String = "",
        var agencies: MutableList<Agency>? = mutableListOf(),
        var type: Int = 0,
        var url: String = "",
        var executor: Int = 0,
        var name: String = "",
        var zoneId: String = "",
        var latitude: Double = 0.0,
        var longitude: Double = 0.0,
        var departureTimes: MutableList<DepartureTime>? = null,
        var isFavoriteStop: Boolean = false
) : Serializable
