/*
 * Holds one point of sale; lat and lon are kept as strings, so callers must parse them.
 */
package com.bratevio.tus.model.domain

data class PointOfSales (
    val id: String,
    val titulo: String,
    val texto: String,
    val lat: String,
    val lon: String,
    val estado: String,
    val categoria: String,
    val direccion: String,
    val horario: String
)
