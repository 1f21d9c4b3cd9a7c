/*
 * Drives the stop-detail and favourites flows with the server rule built for a Monday 10:00
 * schedule. A stop is opened by tapping its marker's info window on the home map, and its arrivals
 * and line chips are checked and filtered before the star saves it. The saved stop is then checked
 * on the Favourites tab and in a second startToMain run, where the home bottom sheet is half
 * expanded and lists it. The helpers read the star by the drawable resource its background came
 * from, and the sheet state through BottomSheetBehavior.
 */
package com.bratevio.tus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.bratevio.tus.ui.routes.stopDetail.StopDetailFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    // Monday 10:00 in Sabadell: at Plaça Major, L2 comes in 3 and 4 minutes, L1 in 4 and 6 (transit-data.json)
    @Rule
    public final StandIn server = new StandIn(StandIn.MONDAY_10);

    /**
     * Takes the first marker whose title equals the given text exactly, so get() throws when none
     * matches. It taps that marker's info window and settles so the detail screen can load.
     */
    static void openStopFromHomeMap(Activity main, String title) {
        GoogleMap map = HomeTest.mapOf(main.findViewById(R.id.mapView));
        Marker stop = map.getMarkers().stream().filter(m -> title.equals(m.getTitle())).findFirst().get();
        map.tapInfoWindow(stop);
        AppDriver.settle();
    }

    /**
     * Returns the drawable resource the star's background was created from, so ic_star (not saved)
     * and ic_favorite_selected (saved) can be told apart.
     */
    static int favouriteIcon(Activity main) {
        return shadowOf(((ImageView) main.findViewById(R.id.img_circle_favorite)).getBackground()).getCreatedFromResId();
    }

    static int homeSheetState(Activity main) {
        return BottomSheetBehavior.from(main.findViewById(R.id.informationLayout)).getState();
    }

    @Test
    public void stopDetailShowsArrivalsFiltersThemAndStarsTheStopForLater() throws Exception {
        Activity main = AppDriver.startToMain().get();
        // a new user has no favourites: the home sheet is hidden
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, homeSheetState(main));
        openStopFromHomeMap(main, "101 - Plaça Major");
        assertTrue(StartTest.currentFragment(main) instanceof StopDetailFragment);

        // (a) arrivals soonest first, a chip per line; a chip hides its line's arrivals
        RecyclerView arrivals = main.findViewById(R.id.stopsTimesListView);
        assertEquals("3 min", LinesTest.texts(arrivals, R.id.time).get(0));
        assertEquals("L2", LinesTest.texts(arrivals, R.id.lineId).get(0));
        RecyclerView chips = main.findViewById(R.id.timetableRouteListView);
        assertEquals(List.of("L1", "L2"), LinesTest.texts(chips, R.id.lineId));
        // Chips are L1 then L2, as asserted above, so index 1 is L2; hiding it leaves only L1
        // arrivals.
        chips.getChildAt(1).performClick();
        AppDriver.settle();
        assertTrue(LinesTest.texts(arrivals, R.id.lineId).stream().allMatch("L1"::equals));
        // the stop opens in a maps app
        main.findViewById(R.id.btn_map).performClick();
        Intent maps = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());

        // (b) the star saves it
        assertEquals(R.drawable.ic_star, favouriteIcon(main));
        main.findViewById(R.id.btn_favorite).performClick();
        AppDriver.settle();
        assertEquals(R.drawable.ic_favorite_selected, favouriteIcon(main));

        // (c) the Favourites tab lists it
        main.findViewById(R.id.favoritesFragmentNavigation).performClick();
        AppDriver.settle();
        assertEquals(List.of("101 - Plaça Major"), LinesTest.texts(main.findViewById(R.id.list_sheet_favorites), R.id.text_line_name));

        // (d) after the app is started again, the home sheet lists it and the star shows it saved
        Activity again = AppDriver.startToMain().get();
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, homeSheetState(again));
        RecyclerView sheet = again.findViewById(R.id.list_sheet_favorites);
        assertEquals(List.of("101 - Plaça Major"), LinesTest.texts(sheet, R.id.text_line_name));
        sheet.getChildAt(0).findViewById(R.id.lineContent).performClick();
        AppDriver.settle();
        assertTrue(StartTest.currentFragment(again) instanceof StopDetailFragment);
        assertEquals(R.drawable.ic_favorite_selected, favouriteIcon(again));
    }

    @Test
    public void emptyFavouritesLeadToTheLinesTab() throws Exception {
        // No favourite is saved in this test, so the Favourites tab shows its clNoFavs empty view,
        // whose tap is expected to switch to RoutesFragment.
        Activity main = AppDriver.startToMain().get();
        main.findViewById(R.id.favoritesFragmentNavigation).performClick();
        AppDriver.settle();
        main.findViewById(R.id.clNoFavs).performClick();
        AppDriver.settle();
        assertTrue(StartTest.currentFragment(main) instanceof com.bratevio.tus.ui.routes.routesList.RoutesFragment);
    }
}
