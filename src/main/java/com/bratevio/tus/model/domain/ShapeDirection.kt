/*
 * Serializable point holding lat/lon, a sequence number, a shape id and an id, all defaulting to
 * zero.
 */
package com.bratevio.tus.model.domain

import java.io.Serializable

data class ShapeDirection(
        // Variables
        var sequence: Int = 0,
        var shapeId: Int = 0,
        var lon: Double = 0.0,
        var id: Int = 0,
        var lat: Double = 0.0
) : Serializable
