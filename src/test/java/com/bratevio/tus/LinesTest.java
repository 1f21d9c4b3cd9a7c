/*
 * Walks the Lines tab: the sorted, searchable line list and the service-day dialog a line opens.
 * It also covers the directions for each day type, a route's trajectory on a map and in a list,
 * and a stop detail that fails once the server is stopped. The texts helper lays a RecyclerView
 * out at a fixed size so its rows exist, then reads one TextView from each row. openDays builds on
 * it to reach the dialog tagged ServiceDaysDialog, and a rotation test recreates the activity to
 * check that the dialog and its choice survive.
 */
package com.bratevio.tus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.bratevio.tus.ui.routes.directions.DirectionsFragment;
import com.bratevio.tus.ui.routes.directions.ServiceDaysDialog;
import com.bratevio.tus.ui.routes.stopDetail.StopDetailFragment;
import com.bratevio.tus.ui.routes.trajectory.TrajectoryFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinesTest {
    @Rule
    public final StandIn server = new StandIn();

    /**
     * Measuring and laying out at exactly 1080 by 4000 px makes the list bind the rows that fit,
     * so rows below 4000 px would be missing from the result. Each text is trimmed.
     */
    static List<String> texts(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString().trim());
        return out;
    }


    /** Opens the Lines tab, taps the line at the given row and returns the service-day dialog's view. */
    static View openDays(Activity main, int row) {
        main.findViewById(R.id.routesFragmentNavigation).performClick();
        AppDriver.settle();
        RecyclerView lines = main.findViewById(R.id.linesListView);
        // Called only for its layout, since without it the list has no child rows for getChildAt
        // to return.
        texts(lines, R.id.idLineLabel);
        lines.getChildAt(row).performClick();
        AppDriver.settle();
        // The dialog is fetched by tag from the activity's support fragment manager, and its views
        // come from its own window's decor view.
        DialogFragment days = (DialogFragment) ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("ServiceDaysDialog");
        return days.getDialog().getWindow().getDecorView();
    }

    @Test
    public void holidayLineOffersOnlyHolidaysAndSplitsItsRoutes() throws Exception {
        Activity main = AppDriver.startToMain().get();
        View dialog = openDays(main, 3);   // F1, sorted last
        // F1 runs only on holidays, so the workday and Saturday buttons are disabled and
        // tvUnavailable gives the matching message.
        assertTrue(!dialog.findViewById(R.id.btn_workdays).isEnabled() && !dialog.findViewById(R.id.btn_saturdays).isEnabled());
        assertEquals(main.getString(R.string.no_working_days_saturdays), ((TextView) dialog.findViewById(R.id.tvUnavailable)).getText().toString());
        dialog.findViewById(R.id.btn_holidays).performClick();
        AppDriver.settle();
        assertEquals(List.of("Plaça Major - Campus Universitari (fs)"), texts(main.findViewById(R.id.oneWayDirectionsListView), R.id.directionNameLabel));
        assertEquals(List.of("Campus Universitari - Plaça Major (fs)"), texts(main.findViewById(R.id.returnDirectionsListView), R.id.directionNameLabel));
    }

    @Test
    public void theServiceDayChoiceOutlivesARotation() throws Exception {
        org.robolectric.android.controller.ActivityController<Activity> controller = AppDriver.startToMain();
        openDays(controller.get(), 0);
        // recreate destroys and rebuilds the activity as a configuration change does. The dialog
        // is then looked up by tag in the new activity, so it must have been restored, and its
        // workday tap must still load the directions.
        controller.recreate();
        AppDriver.settle();
        Activity main = controller.get();
        DialogFragment days = (DialogFragment) ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("ServiceDaysDialog");
        days.getDialog().findViewById(R.id.btn_workdays).performClick();
        AppDriver.settle();
        assertEquals(List.of("Can Deu - Sant Julià"), texts(main.findViewById(R.id.oneWayDirectionsListView), R.id.directionNameLabel));
    }

    @Test
    public void lineToDirectionsToTrajectoryToStop() throws Exception {
        Activity main = AppDriver.startToMain().get();
        main.findViewById(R.id.routesFragmentNavigation).performClick();
        AppDriver.settle();

        // (a) the lines, in line-number order, then the local search
        RecyclerView lines = main.findViewById(R.id.linesListView);
        assertEquals(List.of("L1", "L2", "L4", "F1"), texts(lines, R.id.idLineLabel));
        ((EditText) main.findViewById(R.id.search_text)).setText("campus");
        AppDriver.settle();
        // The search "campus" keeps L4 and F1 in sorted order, and it is cleared below so openDays
        // taps row 0, which is L1.
        assertEquals(List.of("L4", "F1"), texts(lines, R.id.idLineLabel));
        ((EditText) main.findViewById(R.id.search_text)).setText("");
        AppDriver.settle();

        // (b) a line opens its directions after the service-day choice
        View dialog = openDays(main, 0);
        assertTrue(StartTest.currentFragment(main) instanceof DirectionsFragment);
        assertTrue(dialog.findViewById(R.id.btn_workdays).isEnabled());
        assertTrue(dialog.findViewById(R.id.btn_saturdays).isEnabled());
        dialog.findViewById(R.id.btn_workdays).performClick();
        AppDriver.settle();
        RecyclerView oneWay = main.findViewById(R.id.oneWayDirectionsListView);
        RecyclerView back = main.findViewById(R.id.returnDirectionsListView);
        assertEquals(List.of("Can Deu - Sant Julià"), texts(oneWay, R.id.directionNameLabel));
        assertEquals(List.of("Sant Julià - Can Deu"), texts(back, R.id.directionNameLabel));

        // (c) a route opens its trajectory: its stops on the map, with their line, and in the list
        oneWay.getChildAt(0).performClick();
        AppDriver.settle();
        Fragment trajectory = StartTest.currentFragment(main);
        assertTrue(trajectory instanceof TrajectoryFragment);
        SupportMapFragment mapFragment = (SupportMapFragment) trajectory.getChildFragmentManager().findFragmentById(R.id.mapViewTrajectory);
        // The trajectory map arrives through getMapAsync, and the settle below runs that callback
        // along with the other pending work.
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(m -> map[0] = m);
        AppDriver.settle();
        // Markers are counted by distinct title, so repeated markers for one stop count once; the
        // five match the five stops listed below.
        assertEquals(5, map[0].getMarkers().stream().map(m -> m.getTitle()).distinct().count());
        assertEquals(5, map[0].getPolylines().size());
        RecyclerView stops = main.findViewById(R.id.trajectoryStopList);
        assertEquals(List.of("106 - Can Deu", "104 - Parc Catalunya", "101 - Plaça Major", "103 - Rambla", "107 - Sant Julià"), texts(stops, R.id.stop_name));

        // a stop opens its detail; with the server gone its departures fail, and the screen says so
        server.server.stop();
        // Row 2 is 101 - Plaça Major, and its departures are requested after the server was
        // stopped, so that request fails.
        stops.getChildAt(2).performClick();
        AppDriver.settle();
        assertTrue(StartTest.currentFragment(main) instanceof StopDetailFragment);
        // The failure surfaces as the dialog tagged GenericMessageDialog, whose tvMsg must hold
        // the imposibledatos string.
        DialogFragment error = (DialogFragment) ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("GenericMessageDialog");
        assertEquals(main.getString(R.string.imposibledatos), ((TextView) error.getDialog().findViewById(R.id.tvMsg)).getText().toString());
    }
}
