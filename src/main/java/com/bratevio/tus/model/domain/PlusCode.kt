/*
 * Holds a compound code and a global code as two read-only strings.
 */
package com.bratevio.tus.model.domain

data class PlusCode(
    val compound_code: String,
    val global_code: String
)
