/*
 * Creates a fused location client for the given activity and asks it for the last known location
 * as soon as the object is built. The companion object exposes one fixed reference point in two
 * forms, a LatLng and a Location, plus a maximum distance to that reference.
 */
package com.bratevio.tus.utils.location

import android.app.Activity
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng

class GeoLocation(activity: Activity, delegate: LocationDelegate) {

    private var fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(activity)

    init {
        fusedLocationClient.lastLocation.addOnSuccessListener { }
    }

    companion object {
        private const val lat: Double = 41.546775
        private const val lng: Double = 2.108931

        /**
         * Built from the same lat and lng constants as locationReference, so both forms always
         * describe the same point.
         */
        val latLngReference: LatLng = LatLng(lat, lng)
        val maxDistanceToReference = 10000
        val locationReference = Location("").apply {
            latitude = lat
            longitude = lng
        }
    }
}
