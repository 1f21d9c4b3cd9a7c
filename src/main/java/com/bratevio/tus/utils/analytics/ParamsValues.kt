/*
 * Fixed string values for analytics parameters, grouped under comment headings; TRUE and FALSE are
 * strings, matching the String parameters that EventBuilder's helpers take.
 */
package com.bratevio.tus.utils.analytics

//Base
const val START_TYPING = "START_TYPING"
const val END_TYPING = "END_TYPING"
const val SATURDAYS = "SATURDAYS"
const val WORKDAYS = "WORKDAYS"
const val HOLIDAYS = "HOLIDAYS"
const val TRUE = "true"
const val FALSE = "false"
const val DEFAULT = "DEFAULT"

//MapLayer
const val SATELLITE = "SATELLITE"
const val HYBRID = "HYBRID"

//Languages
const val CAT = "CAT"
const val ES = "ES"
const val ENG = "ENG"

//Themes
const val VIOLET = "VIOLET"
const val RED = "RED"
const val YELLOW = "YELLOW"
