/*
 * Defines a stop that Room stores keyed by its code string, plus two extension functions: one
 * builds a StopDirection from the stop, the other a display label.
 */
package com.bratevio.tus.model.domain

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * The primary key is code, not id, so distinct stops need distinct codes rather than the empty
 * default.
 */
@Entity
data class Stop(
        // Variables
        var id: Int = 0,
        var totemType: Int = 0,
        @PrimaryKey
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

/**
 * Copies the shared scalar fields but drops agencies, departure times and the favorite flag, and
 * starts shapes as a new empty list.
 */
fun Stop.toStopDirection(): StopDirection {
    return StopDirection(
            totemType = this.totemType,
            code = this.code,
            city = this.city,
            timezone = this.timezone,
            latitude = this.latitude,
            description = this.description,
            type = this.type,
            url = this.url,
            executor = this.executor,
            shapes = ArrayList<ShapeDirection>(),
            name = this.name,
            zoneId = this.zoneId,
            id = this.id,
            longitude = this.longitude
    )
}

/**
 * Code "12" with name "Main St" gives "12 - Main St".
 */
fun Stop.toStopCodeAndName(): String {
    return this.code + " - " + this.name
}
