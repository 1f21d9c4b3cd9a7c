// Stand-in for Google Play services' fused location (needs Google Play services): hands out the client and the
// client-based API.
package com.google.android.gms.location;

import android.content.Context;
import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new HostFusedLocation();

    private LocationServices() { }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
