// Stand-in for Google Play services' fused location (needs Google Play services): receives location updates.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
