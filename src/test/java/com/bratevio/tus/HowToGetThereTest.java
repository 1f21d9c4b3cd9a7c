/*
 * Exercises the trip-planning tab. Typed text yields address predictions, and a picked prediction
 * or the current location fills a field. The plan button is enabled only when both fields hold an
 * accepted address, and it then starts a maps intent carrying origin, destination and transit
 * mode. A last test checks that leaving the screen while a location fix is awaited unregisters the
 * location listener.
 */
package com.bratevio.tus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.AutoCompleteTextView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HowToGetThereTest {
    @Rule
    public final StandIn server = new StandIn();

    static Activity open() throws Exception {
        AppDriver.allowLocation();
        Activity main = AppDriver.startToMain().get();
        main.findViewById(R.id.howToGetThereFragmentNavigation).performClick();
        AppDriver.settle();
        return main;
    }

    /** Types one character at a time, as a user does, then waits out the code's one-second debounce. */
    static void type(AutoCompleteTextView field, String text) {
        // Each append fires one text change. Idling 1100 ms of virtual time then passes the
        // one-second debounce once, and settle lets the prediction request return.
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
        AppDriver.idle(1100);
        AppDriver.settle();
    }

    static void pickFirst(AutoCompleteTextView field) {
        // Calls the field's item-click listener directly for position 0, as if the first
        // suggestion were tapped, without opening the dropdown.
        field.getOnItemClickListener().onItemClick(null, field, 0, 0);
        AppDriver.settle();
    }

    @Test
    public void predictionsLocateAndPlanTrip() throws Exception {
        Activity main = open();
        AutoCompleteTextView origin = main.findViewById(R.id.addressOriginEditText);
        type(origin, "rambla");
        assertEquals(1, origin.getAdapter().getCount());
        assertEquals("Rambla de Sabadell, Sabadell, Barcelona, España", origin.getAdapter().getItem(0));
        pickFirst(origin);

        main.findViewById(R.id.button_localize_destination).performClick();
        // The fix arrives after the tap, so the screen must still be listening for a location
        // update when it comes.
        HomeTest.placeUserAt(41.55, 2.1);
        AppDriver.settle();
        assertEquals(main.getString(R.string.your_ubication), ((AutoCompleteTextView) main.findViewById(R.id.addressDestinationEditText)).getText().toString());

        assertTrue(main.findViewById(R.id.btn_plan_trip).isEnabled());
        main.findViewById(R.id.btn_plan_trip).performClick();
        Intent trip = shadowOf(main.getApplication()).getNextStartedActivity();
        Uri uri = trip.getData();
        assertEquals("Rambla de Sabadell, Sabadell, Barcelona, España", uri.getQueryParameter("origin"));
        // A destination taken from a fix is sent as latitude and longitude joined by a comma and a
        // space, here 41.55 and 2.1.
        assertEquals("41.55, 2.1", uri.getQueryParameter("destination"));
        assertEquals("transit", uri.getQueryParameter("travelmode"));
    }

    @Test
    public void anEmptyFieldIsRefused() throws Exception {
        Activity main = open();
        AutoCompleteTextView origin = main.findViewById(R.id.addressOriginEditText);
        type(origin, "catalunya");
        assertEquals(3, origin.getAdapter().getCount());
        pickFirst(origin);
        assertFalse(main.findViewById(R.id.btn_plan_trip).isEnabled());
        // a destination typed but not picked from its suggestions is no address yet
        type(main.findViewById(R.id.addressDestinationEditText), "rambla");
        assertFalse(main.findViewById(R.id.btn_plan_trip).isEnabled());
    }

    @Test
    public void aFixAfterLeavingTheScreenIsNotAwaited() throws Exception {
        Activity main = open();
        main.findViewById(R.id.button_localize_destination).performClick();
        main.findViewById(R.id.homeFragmentNavigation).performClick();
        AppDriver.settle();
        android.location.LocationManager lm = (android.location.LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE);
        // No listener stays registered on the LocationManager once the home tab has replaced the
        // trip screen mid-request.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }
}
