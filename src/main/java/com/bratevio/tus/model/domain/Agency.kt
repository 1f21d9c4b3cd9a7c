/*
 * Holds an agency's id and name; the defaults allow no-argument construction, and it is
 * Java-serializable.
 */
package com.bratevio.tus.model.domain

data class Agency (
	var agencyId: Int = 0,
	var agencyName: String = "",
) : java.io.Serializable
