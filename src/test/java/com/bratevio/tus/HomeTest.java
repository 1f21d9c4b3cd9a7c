/*
 * Covers the home map: its stop and point-of-sale markers, the point-of-sale dialog, the banner
 * slider, and the locate and layers buttons. It also checks where the camera starts for a user
 * near or far from the city. Tests reach the GoogleMap through getMapAsync and read markers,
 * camera position and map type from it. User location is pushed through the shadow LocationManager
 * either before the activity starts or between taps. Links and maps opened by the app are read as
 * the next activity started on the application.
 */
package com.bratevio.tus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.bratevio.tus.model.domain.PointOfSales;
import com.bratevio.tus.model.domain.Stop;
import com.bratevio.tus.ui.custom_views.PointsOfSaleDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public final StandIn server = new StandIn();

    /** The user is at the given place, as the device's GPS reports it. */
    static void placeUserAt(double lat, double lon) {
        LocationManager lm = (LocationManager) androidx.test.core.app.ApplicationProvider.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // Builds a GPS fix stamped with the current time and enables the GPS provider before
        // simulating it, so each call moves the user to a new place.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
    }

    /**
     * Collects the map into a one-element array, which the lambda can assign. Idling the main
     * looper for 10 ms lets the callback run, and null is returned if it has not run.
     */
    static GoogleMap mapOf(MapView view) {
        GoogleMap[] map = new GoogleMap[1];
        view.getMapAsync(m -> map[0] = m);
        AppDriver.idle(10);
        return map[0];
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeMapShowsTheStandInsStops() throws Exception {
        Activity main = AppDriver.startToMain().get();
        GoogleMap map = mapOf(main.findViewById(R.id.mapView));
        // Keeps only markers tagged with a Stop, dropping point-of-sale markers, and takes each
        // stop's name; ten are expected.
        List<String> stops = map.getMarkers().stream().map(Marker::getTag).filter(t -> t instanceof Stop)
                .map(t -> ((Stop) t).getName()).collect(Collectors.toList());
        assertEquals(10, stops.size());
        assertTrue(stops.contains("Plaça Major"));
    }

    @Test
    public void pointOfSaleMarkerOpensItsDialogAndMaps() throws Exception {
        Activity main = AppDriver.startToMain().get();
        GoogleMap map = mapOf(main.findViewById(R.id.mapView));
        Marker shop = map.getMarkers().stream().filter(m -> m.getTag() instanceof PointOfSales).findFirst().get();
        map.tapInfoWindow(shop);
        AppDriver.settle();
        // The dialog is looked up among the fragments of the current fragment's parent manager,
        // and its fields are read from its own window's decor view, not the activity's.
        DialogFragment dialog = (DialogFragment) StartTest.currentFragment(main).getParentFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PointsOfSaleDialog).findFirst().get();
        View v = dialog.getDialog().getWindow().getDecorView();
        assertEquals("Oficina d'atenció TUS", text(v, R.id.point_of_sale_name));
        assertEquals("Plaça Major, 3", text(v, R.id.point_of_sale_direction));
        assertEquals("Dl-Dv 9:00-14:00", text(v, R.id.point_of_sale_schedule));
        assertEquals("Venda i recàrrega de tots els títols", text(v, R.id.point_of_sale_sell));
        v.findViewById(R.id.bAccept).performClick();
        Intent maps = shadowOf(main.getApplication()).getNextStartedActivity();
        // no maps app on the host: the web map
        assertEquals("https://www.google.com/maps?q=41.5481,2.1071", maps.getDataString());
    }

    @Test
    public void bannersShowTheStandInsImagesAndOpenTheirLink() throws Exception {
        Activity main = AppDriver.startToMain().get();
        // startToMain already settles; this second settle gives the banner image load more time
        // before its drawable is checked.
        AppDriver.settle();
        View slider = main.findViewById(R.id.slider);
        ImageView image = slider.findViewById(R.id.img);
        assertNotNull("banner image loaded from the stand-in", image.getDrawable());
        ((View) image.getParent().getParent()).performClick();
        Intent link = shadowOf(main.getApplication()).getNextStartedActivity();
        assertTrue(link.getDataString(), link.getDataString().startsWith("https://transit-operator.example/es/"));
    }

    @Test
    public void locateZoomsToTheUserNearTheCityAndLayersToggle() throws Exception {
        AppDriver.allowLocation();
        placeUserAt(41.5500, 2.1000);   // in Sabadell: the map zooms to the user at once
        Activity main = AppDriver.startToMain().get();
        GoogleMap map = mapOf(main.findViewById(R.id.mapView));
        // Zoom 17 and latitude 41.55 match the fix placed above, while the far-away user in the
        // last test gets zoom 16 on a fixed centre.
        assertEquals(17f, map.getCameraPosition().zoom, 0.01);
        assertEquals(41.55, map.getCameraPosition().target.latitude, 1e-6);

        placeUserAt(40.4168, -3.7038);  // far away (Madrid): only the locate button goes there
        main.findViewById(R.id.localize).performClick();
        AppDriver.settle();
        // The camera reaches the Madrid fix only after localize is tapped and the work settles.
        assertEquals(40.4168, map.getCameraPosition().target.latitude, 1e-6);

        main.findViewById(R.id.layers).performClick();
        // Each tap on layers flips between satellite and normal at once, with no settle in
        // between.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        main.findViewById(R.id.layers).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
    }

    @Test
    public void aUserFarFromTheCityIsNotFollowedAtStart() throws Exception {
        AppDriver.allowLocation();
        placeUserAt(40.4168, -3.7038);
        Activity main = AppDriver.startToMain().get();
        GoogleMap map = mapOf(main.findViewById(R.id.mapView));
        // A user in Madrid leaves the camera at zoom 16 over latitude 41.546775 instead of on
        // their own fix.
        assertEquals(16f, map.getCameraPosition().zoom, 0.01);
        assertEquals(41.546775, map.getCameraPosition().target.latitude, 1e-6);
    }
}
