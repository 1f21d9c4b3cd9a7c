// Stand-in for Google Maps SDK (needs Google Play services): what a new polyline draws.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    int color = 0xFF000000;
    float width = 10f;

    public PolylineOptions add(LatLng... points) {
        for (LatLng p : points) this.points.add(p);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) this.points.add(p);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /**
     * The width is stored but never reaches the Polyline, which has no width here.
     */
    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
