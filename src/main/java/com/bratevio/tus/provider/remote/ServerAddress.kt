package com.bratevio.tus.provider.remote

/**
 * The JVM system property (or environment value TUS_SERVER) that names one server answering for every host the
 * app calls, e.g. the stand-in server in stubs/ at "http://127.0.0.1:8080". Unset, the code's own addresses stay.
 */
const val SERVER_SETTING = "tus.server"

/**
 * The url itself, or with its scheme, host and port replaced by the server that the setting names. Text only: the
 * rest stays exactly as given, characters that java.net.URI refuses (the widget's raw '|') included.
 */
fun serverUrl(url: String): String {
    val server = System.getProperty(SERVER_SETTING) ?: System.getenv("TUS_SERVER") ?: return url
    val host = url.indexOf("://").let { if (it < 0) 0 else it + 3 }
    val rest = url.indexOfAny(charArrayOf('/', '?', '#'), host).let { if (it < 0) url.length else it }
    return server.trimEnd('/') + url.substring(rest)
}
