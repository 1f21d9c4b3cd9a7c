/*
 * Pairs an image with a link for both the _es and _cat variants, all empty by default.
 */
package com.bratevio.tus.model.domain

data class Banner(
    val image_es: String = "",
    val link_es: String = "",
    val image_cat: String = "",
    val link_cat: String = ""
)
