/*
 * Holds a serializable direction with its routes and display fields, and maps a StopDirection to a
 * Stop.
 */
package com.bratevio.tus.model.domain

import java.io.Serializable

data class Direction (
    var routes: List<RouteDirection>,
    var code: String = "",
    var color: String = "",
    var executor: Int = 0,
    var name: String = "",
    var description: String = "",
    var id: Int = 0,
    var type: Int = 0,
    var textColor: String = "",
    var url: String = ""
):Serializable

fun StopDirection.toStop(): Stop{
    // Arguments are positional and must follow Stop's constructor order; agencies start as an
    // empty list, and departure times become a mutable copy, or null when absent.
    return Stop(
            id,
            totemType,
            code,
            city,
            timezone,
            description,
            ArrayList<Agency>(),
            type,
            url,
            executor,
            name,
            zoneId,
            latitude,
            longitude,
            departureTimes?.toMutableList()
    )
}
