/*
 * Serializable wrapper around one Timetable, which has no default and must be given.
 */
package com.bratevio.tus.model.domain

import java.io.Serializable

data class TimetableResponse(

    var timetable: Timetable

) : Serializable
