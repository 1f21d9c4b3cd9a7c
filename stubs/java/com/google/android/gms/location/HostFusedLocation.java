// Stand-in for Google Play services' fused location (needs Google Play services): the client-based API on Android's
// LocationManager. A request gets the newest last known fix at once, then the providers' updates, up to its number
// of updates.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import java.util.HashMap;
import java.util.Map;

final class HostFusedLocation implements FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> updates = new HashMap<>();

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Location getLastLocation(GoogleApiClient client) {
        // No connection check is made here; the real API throws IllegalStateException when the
        // GoogleApiClient is not yet connected.
        return FusedLocationProviderClient.newest(manager(client));
    }

    @SuppressLint("MissingPermission")
    @Override
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        removeLocationUpdates(client, listener);
        int[] left = {request.getNumUpdates()};
        android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (updates.get(listener) != this) return;
                if (--left[0] <= 0) removeLocationUpdates(client, listener);
                listener.onLocationChanged(location);
            }
        };
        updates.put(listener, forward);
        LocationManager lm = manager(client);
        // Each enabled provider reports separately, and each report counts toward the update
        // limit; the real fused provider merges its sources into one stream.
        for (String provider : lm.getProviders(true)) {
            lm.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(), forward, Looper.getMainLooper());
        }
        Location last = getLastLocation(client);
        if (last != null) new Handler(Looper.getMainLooper()).post(() -> forward.onLocationChanged(last));
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    @Override
    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = updates.remove(listener);
        if (forward != null) manager(client).removeUpdates(forward);
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }
}
