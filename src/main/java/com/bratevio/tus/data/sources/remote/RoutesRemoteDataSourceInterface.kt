/*
 * Declares suspending remote calls for the line list, a named line's directions, a stop's
 * timetable on a given date and a stop's estimated arrivals, each wrapped in a Resource. A
 * timetable or arrivals call can succeed while carrying null data.
 */
package com.bratevio.tus.data.sources.remote

import com.bratevio.tus.data.sources.Resource
import com.bratevio.tus.model.domain.Direction
import com.bratevio.tus.model.domain.EstimatedArrival
import com.bratevio.tus.model.domain.Line
import com.bratevio.tus.model.domain.Timetable

interface RoutesRemoteDataSourceInterface {
    suspend fun getLines(): Resource<List<Line>>
    suspend fun getDirections(lineName: String): Resource<Direction>
    suspend fun getTimetable(feedId: String, stopId: String, date: String): Resource<Timetable?>
    suspend fun getEstimatedArrival(feedId: String, stopId: String): Resource<List<EstimatedArrival>?>
}
