/*
 * Holds one address part's long and short name strings plus its list of type tags.
 */
package com.bratevio.tus.model.domain

data class AddressComponent(
    val long_name: String,
    val short_name: String,
    val types: List<String>,
)
