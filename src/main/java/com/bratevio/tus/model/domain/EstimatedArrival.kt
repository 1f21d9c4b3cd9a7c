/*
 * Holds one serializable arrival estimate in which every field is a string defaulting to empty, so
 * timestamps and identifiers stay unparsed.
 */
package com.bratevio.tus.model.domain

import java.io.Serializable

data class EstimatedArrival(
    var gpsTimestamp: String = "",
    var directionId: String = "",
    var estimatedArrivalTime: String = "",
    var estimatedDepartureTime: String = "",
    var routeId: String = "",
    var vehicleId: String = "",
    var tripId: String = "",
    var updatedAt: String = "",
    var routeColor: String = "",
    var routeShortName: String = ""
): Serializable
