/*
 * Mutable route identity and display colors; unlike the other classes here, it does not implement
 * Serializable.
 */
package com.bratevio.tus.model.domain

data class TimetableRoute(

    var routeId: String = "",

    var routeShortName: String = "",

    var routeColor: String = "",

    var routeTextColor: String = "",

    var isActivated: Boolean = false

)
