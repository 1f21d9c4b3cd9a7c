/*
 * Pairs a list of geocoding results with a status string, without implementing Serializable.
 */
package com.bratevio.tus.model.domain

data class GeocodingResponse(
	val results : List<ResultGeocoding>,
	val status : String
)
