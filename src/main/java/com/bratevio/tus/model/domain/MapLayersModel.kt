/*
 * Holds four mutable map-layer labels, each defaulting to Spanish display text, and implements
 * Serializable.
 */
package com.bratevio.tus.model.domain

import java.io.Serializable

data class MapLayersModel(
    var googleMap: String = "Mapa Google",
    var satelite: String = "Satélite Google",
    var hybrid: String = "Híbrida Google",
    var terrain: String = "Relieve Google"
) : Serializable
