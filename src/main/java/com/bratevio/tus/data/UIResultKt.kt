/*
 * Translates a server error code string into an ErrorType; the JvmName annotation keeps UIResultKt
 * as the Java-visible class name for these top-level functions.
 */
@file:JvmName("UIResultKt")

package com.bratevio.tus.data

/**
 * Matching is exact and case-sensitive on the whole string: "E010" gives BikeAlreadyBooked, while
 * "e010", "E015" or a null code all give UnknownError. Gaps in the numbering, such as E015 to
 * E018, have no case of their own.
 */
fun getErrorTypeByCode(code: String?): ErrorType {
    return when (code) {
        "500" -> ErrorType.ServerError
        "E007" -> ErrorType.BikeStateError
        "E008" -> ErrorType.RackStateError
        "E009" -> ErrorType.StationStateError
        "E010" -> ErrorType.BikeAlreadyBooked
        "E011" -> ErrorType.ErrorUndockingBike
        "E012" -> ErrorType.NotActiveWallets
        "E013" -> ErrorType.TripAlreadyStarted
        "E014" -> ErrorType.BookedActive
        "E019" -> ErrorType.RegisterUser
        "E020" -> ErrorType.ChangingPassword
        "E021" -> ErrorType.GeneratingPassword
        "E023" -> ErrorType.IDValidationRequired
        "E024" -> ErrorType.OpenRackError
        "E026" -> ErrorType.BookNotAllowed
        "E027" -> ErrorType.BikeNotBooked
        "E029" -> ErrorType.PendingPayment
        else -> ErrorType.UnknownError
    }
    //Status - Error Code: 500-ServerError, E007-BikeStateError, E008-RackStateError, E009-StationStateError, E010-BikeAlreadyBooked,
    //E011 -ErrorUndockingBike, E013-TripAlreadyStarted, E014-BookedActive, E019-RegisterUser, E023-IDValidationRequired, E024-OpenRackError
}
