/*
 * Caches one stop's departure connections in process-wide singleton state; set stores a list under
 * a stop id, and get returns it only for that same id.
 */
package com.bratevio.tus.utils

import com.bratevio.tus.model.domain.DepartureTime

object ConnectionsUtils {

    private var connections: List<DepartureTime> = emptyList()
    private var stopId: String? = null

    fun set(connections: List<DepartureTime>, stopId: String) {
        // Example: with stop "A" holding 3 entries, a 4-entry list for "A" is ignored, while any
        // list for "B" replaces it.
        if (!sameStop(stopId) || sameStop(stopId) && this.connections.size == connections.size) {
            this.connections = connections
            this.stopId = stopId
        }
    }

    operator fun get(stopId: String?): List<DepartureTime> {
        return if (sameStop(stopId)) {
            this.connections
        } else {
            // A null or different id clears the cache, so a later get for the earlier stop also
            // returns empty.
            reset()
            ArrayList<DepartureTime>()
        }
    }

    fun sameStop(stopId: String?): Boolean {
        return this.stopId != null && stopId != null && this.stopId!!.equals(stopId, ignoreCase = false)
    }

    fun reset() {
        this.connections = emptyList()
        this.stopId = null
    }
}
