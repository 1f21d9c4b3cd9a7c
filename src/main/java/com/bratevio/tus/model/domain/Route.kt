/*
 * Mutable Serializable route record; every field has a default, so Route() builds an empty one.
 */
package com.bratevio.tus.model.domain

import java.io.Serializable

data class Route(
    var routeCode: String = "",
    var routeId: Int = 0,
    var routeDescription: String = "",
    var routeName: String = "",
) : Serializable
