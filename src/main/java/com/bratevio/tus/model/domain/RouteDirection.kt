/*
 * Mutable Serializable record of one route direction and its stops.
 */
package com.bratevio.tus.model.domain

import java.io.Serializable

/**
 * Only stops lacks a default, so it must always be passed; description alone may be null, and Java
 * serialization succeeds only if each StopDirection is serializable too.
 */
data class RouteDirection(
    var app: Int = 0,
    var mainRoute: Int = 0,
    var code: String = "",
    var directionId: String = "",
    var bunching: Int = 0,
    var lineId: Int = 0,
    var description: String? = "",
    var active: Int = 0,
    var google: Int = 0,
    var executor: Int = 0,
    var name: String = "",
    var id: Int = 0,
    var stops: List<StopDirection>
) : Serializable
