package com.bratevio.tus.model.domain

import java.io.Serializable

/**
 * Java serialization of a Line also serializes its routes and agencies, so Route and Agency must
 * be Serializable too.
 */
data class Line(
    var id: Int = 0,
    var routes: List<Route> = arrayListOf(),
    var code: String = "",
    var color: String = "",
    var executor: Int = 0,
    var name: String = "",
    var description: String = "",
    var agencies: List<Agency> = arrayListOf(),
    var type: Int = 0,
    var textColor: String = "",
    var url: String = "",
    var order: Int? = null
) : Serializable {
    // Sort order is taken from the digits in the name; names containing "F" go after the rest
    fun setOrder() {
        // Throws NumberFormatException when name has no digits, e.g. an empty name. Example: "12F"
        // gives 12.
        this.order = name.filter { it.isDigit() }.toInt()

        if (this.name.contains("F")) {
            // The case-sensitive "F" check moves such lines past the rest: "12F" becomes 1012.
            order = order!! + 1000
        }
    }
}
