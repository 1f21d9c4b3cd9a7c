/*
 * Wraps a list of DepartureTime entries that may be null, which is not the same as an empty list.
 */
package com.bratevio.tus.model.domain

data class DepartureTimes(
    var departureTimes: List<DepartureTime>?
)
