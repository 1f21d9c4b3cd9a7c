// Stand-in for Google Maps SDK (needs Google Play services): a fragment holding one stand-in GoogleMap.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(0xFFE8EEF2);
        // the map's own my-location button, which the app looks up by its id 0x2
        View myLocation = new View(inflater.getContext());
        myLocation.setId(0x2);
        myLocation.setOnClickListener(v -> map.moveToMyLocation(inflater.getContext()));
        root.addView(myLocation, new FrameLayout.LayoutParams(1, 1));
        return root;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
