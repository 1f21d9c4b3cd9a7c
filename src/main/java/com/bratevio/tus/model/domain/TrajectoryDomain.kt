/*
 * Serializable route with names, colours, stops and shapes, where every property has a default.
 */
package com.bratevio.tus.model.domain

import java.io.Serializable

data class TrajectoryDomain(
    var routeLongName: String = "",
    var routeShortName: String = "",
    var routeColor: String = "",
    var routeTextColor: String = "",
    var stops: List<TrajectoryStop> = ArrayList(),
    var shapes: List<TrajectoryShape> = ArrayList()
) : Serializable
