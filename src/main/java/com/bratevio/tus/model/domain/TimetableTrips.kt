/*
 * Holds one timetable row for a trip as mutable text fields, all defaulting to empty strings.
 */
package com.bratevio.tus.model.domain

/**
 * Data class, so equals and copy cover all eleven properties; tripType defaults to
 * THEORETICAL_TIME.
 */
data class TimetableTrips(
    var routeId: String = "",
    var tripId: String = "",
    var tripHeadsign: String = "",
    var stopHeadsign: String = "",
    var arrivalDatetime: String = "",
    var pickUpType: String = "",
    var dropOffType: String = "",
    var directionId: String = "",
    var routeColor: String = "",
    var routeShortName: String = "",
    var tripType: TripType = TripType.THEORETICAL_TIME
)
