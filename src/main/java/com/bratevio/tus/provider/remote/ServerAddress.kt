package com.bratevio.tus.provider.remote

import java.net.URI

/**
 * The JVM system property (or environment value TUS_SERVER) that names one server answering for every host the
 * app calls, e.g. the stand-in server in stubs/ at "http://127.0.0.1:8080". Unset, the code's own addresses stay.
 */
const val SERVER_SETTING = "tus.server"

/** The url itself, or with its scheme, host and port replaced by the server that the setting names. */
fun serverUrl(url: String): String {
    val server = System.getProperty(SERVER_SETTING) ?: System.getenv("TUS_SERVER") ?: return url
    val uri = URI(url)
    return server.trimEnd('/') + (uri.rawPath ?: "") + (uri.rawQuery?.let { "?$it" } ?: "")
}
