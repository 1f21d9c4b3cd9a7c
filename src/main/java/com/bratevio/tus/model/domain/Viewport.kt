/*
 * Map bounds given by their northeast and southwest corners.
 */
package com.bratevio.tus.model.domain

data class Viewport(
    val northeast: Location,
    val southwest: Location
)
