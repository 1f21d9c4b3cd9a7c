/*
 * Serializable route with names and colours as text, plus favorite stops and shapes.
 */
package com.bratevio.tus.model.domain

import java.io.Serializable

data class Trajectory(
    var routeLongName: String = "",
    var routeShortName: String = "",
    var routeColor: String = "",
    var routeTextColor: String = "",
    var favoriteStops: List<Stop>,
    var shapes: List<TrajectoryShape>
): Serializable
