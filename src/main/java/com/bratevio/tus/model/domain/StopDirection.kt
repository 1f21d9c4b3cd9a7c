/*
 * Holds one stop's details for a direction as a mutable Serializable value; as a data class, its
 * equality, hashing and copy cover every constructor field.
 */
package com.bratevio.tus.model.domain

import java.io.Serializable

/**
 * Only shapes has no default and must be passed; departureTimes alone is nullable and starts as
 * null.
 */
data class StopDirection(

        var totemType: Int = 0,

        var stopSequence: Int = 0,

        var code: String = "",

        var distance: Double = 0.0,

        var city: String = "",

        var timezone: String = "",

        var latitude: Double = 0.0,

        var description: String = "",

        var type: Int = 0,

        var url: String = "",

        var reference: Int = 0,

        var executor: Int = 0,

        var shapes: List<ShapeDirection>,

        var name: String = "",

        var zoneId: String = "",

        var shapesStopId: Int = 0,

        var id: Int = 0,

        var longitude: Double = 0.0,

        var departureTimes: List<DepartureTime>? = null
) : Serializable
