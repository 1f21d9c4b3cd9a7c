/*
 * Closed set of singleton error kinds; getErrorTypeByCode turns server codes into these objects,
 * so callers can branch exhaustively with when.
 */
package com.bratevio.tus.data

sealed class ErrorType {
    object GeneratingPassword: ErrorType()

    object BikeStateError : ErrorType()

    object RackStateError : ErrorType()

    object StationStateError : ErrorType()

    object BikeAlreadyBooked : ErrorType()

    object BookedActive : ErrorType()

    object TripAlreadyStarted : ErrorType()

    object ErrorUndockingBike : ErrorType()

    object NotActiveWallets : ErrorType()

    object ChangingPassword : ErrorType()

    object RegisterUser : ErrorType()

    object IDValidationRequired : ErrorType()

    object OpenRackError : ErrorType()

    object BookNotAllowed : ErrorType()

    object BikeNotBooked : ErrorType()

    object PendingPayment : ErrorType()

    /**
     * Mapped from the HTTP-style code "500", not from an E-prefixed code.
     */
    object ServerError : ErrorType()

    /**
     * Fallback for null and unmapped codes, so a lookup always yields some ErrorType.
     */
    object UnknownError : ErrorType()
}
