/*
 * Groups a Location, a location_type string and a Viewport as read-only properties.
 */
package com.bratevio.tus.model.domain

data class Geometry(val location: Location, val location_type: String, val viewport: Viewport)
