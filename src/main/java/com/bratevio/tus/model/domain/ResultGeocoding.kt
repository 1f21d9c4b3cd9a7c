/*
 * Holds one geocoding result, with snake_case field names used exactly as written.
 */
package com.bratevio.tus.model.domain

data class ResultGeocoding(
    val address_components: List<AddressComponent>,
    val formatted_address: String,
    val geometry: Geometry,
    val place_id: String,
    val plus_code: PlusCode,
    val types: List<String>
)
