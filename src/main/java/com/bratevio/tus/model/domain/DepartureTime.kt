/*
 * Holds one departure entry as a mutable data class. Every property has a default, so it can be
 * built with no arguments and filled in later, and it can be passed through Java serialization.
 */
package com.bratevio.tus.model.domain

import java.io.Serializable

/**
 * Generated equals, hashCode and copy cover every property, including isActivated, which starts as
 * true while the others start empty or zero.
 */
data class DepartureTime(
    var vehicleId: String = "",
    var departureTime: Int = 0,
    var lineCode: String = "",
    var lineState: Int = 0,
    var roundedDepartureTime: String = "",
    var routeId: String = "",
    var routeCode: String = "",
    var stopCode: String = "",
    var timeStamp: String = "",
    var updatedTime: String = "",
    var lineNumber: String = "",
    var routeDescr: String = "",
    var routeDest: String = "",
    var route: String = "",
    var tripName: String = "",
    var GTFSTripId: String = "",
    var theoricTime: String = "",
    var tripStart: String = "",
    var online: String = "",
    var lineColor: String = "",
    var textColor: String = "",
    var vehicleCode: String = "",
    var lineName: String = "",
    var isActivated : Boolean = true
) : Serializable
