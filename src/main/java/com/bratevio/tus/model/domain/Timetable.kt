/*
 * Serializable value pairing a stop name with route and trip lists, each empty by default.
 */
package com.bratevio.tus.model.domain

import java.io.Serializable

data class Timetable(

    var stopName: String = "",

    var routes: List<TimetableRoute> = ArrayList(),

    var trips: List<TimetableTrips> = ArrayList()

) : Serializable
