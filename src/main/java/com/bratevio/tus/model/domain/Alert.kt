/*
 * Holds an alert's name, message, link and image strings, each defaulting to empty.
 */
package com.bratevio.tus.model.domain

data class Alert(
    val name: String = "",
    val message: String = "",
    val link: String = "",
    val image: String = ""
)
