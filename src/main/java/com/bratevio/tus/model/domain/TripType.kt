/*
 * Trip kinds; theoretical time is the only one so far.
 */
package com.bratevio.tus.model.domain

enum class TripType {
    THEORETICAL_TIME
}
