/*
 * Drives the alerts screen under Robolectric against the StandIn rule's server, checking the bell
 * icon, the list's order and refresh, link opening and the empty case. The helpers read the bell's
 * drawable id, open the screen by clicking the bell menu item and simulate a pull.
 * AppDriver.settle is called after each action before anything is read. A test that changes the
 * server's alerts does so before the step that loads them.
 */
package com.bratevio.tus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.bratevio.tus.ui.alerts.AlertsFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    @Rule
    public final StandIn server = new StandIn();

    /**
     * Returns the resource id the bell item's icon was created from, which tells the badged
     * drawable from the plain one.
     */
    static int bellIcon(Activity main) {
        return shadowOf(((Toolbar) main.findViewById(R.id.main_bar)).getMenu().findItem(R.id.item_bell).getIcon()).getCreatedFromResId();
    }

    static Fragment openAlerts(Activity main) {
        shadowOf(main).clickMenuItem(R.id.item_bell);
        AppDriver.settle();
        return StartTest.currentFragment(main);
    }

    /** What the user's pull on the list does: the spinner turns and the layout calls its refresh listener. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        layout.setRefreshing(true);
        // The layout keeps its listener in a private field with no public getter, so it is read by
        // reflection; if the library renames mListener this throws NoSuchFieldException.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        AppDriver.settle();
    }

    @Test
    public void bellBadgeListNewestFirstRefreshAndLinks() throws Exception {
        Activity main = AppDriver.startToMain().get();
        assertEquals(R.drawable.ic_alert_badget, bellIcon(main));

        assertTrue(openAlerts(main) instanceof AlertsFragment);
        RecyclerView list = main.findViewById(R.id.alertsListView);
        // Checks order as well as content, which by the test name is newest first.
        assertEquals(List.of("Nova línia L4", "Horaris de Nadal", "Obres a la Rambla"), LinesTest.texts(list, R.id.alert_name));

        // The Gson round-trip turns the map into a JsonArray holding one object whose link and
        // image are empty.
        JsonArray alerts = new Gson().fromJson(new Gson().toJson(List.of(
                java.util.Map.of("name", "Servei especial", "message", "Reforç de la L2", "link", "", "image", ""))), JsonArray.class);
        server.server.set("alerts", alerts);
        pull(main.findViewById(R.id.swipe_refresh));
        // Only the new alert remains, so a refresh replaces the rows rather than adding to them;
        // the next line checks that the spinner stopped.
        assertEquals(List.of("Servei especial"), LinesTest.texts(list, R.id.alert_name));
        assertTrue(!((SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh)).isRefreshing());
    }

    @Test
    public void linksOpenInABrowserOrAsPdfCompletedWhenRelative() throws Exception {
        Activity main = AppDriver.startToMain().get();
        openAlerts(main);
        RecyclerView list = main.findViewById(R.id.alertsListView);
        LinesTest.texts(list, R.id.alert_name);
        list.getChildAt(2).findViewById(R.id.alert_url).performClick();
        Intent relative = shadowOf(main.getApplication()).getNextStartedActivity();
        // By the test name, the third row's link is relative and must be opened as a completed
        // absolute address.
        assertEquals("http://www.transit.example/avisos/obres-rambla.html", relative.getDataString());
        list.getChildAt(1).findViewById(R.id.alert_url).performClick();
        Intent pdf = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("https://transit-operator.example/docs/horaris-nadal.pdf", pdf.getDataString());
    }

    @Test
    public void noAlertsShowThePlainBellAndTheEmptyMessage() throws Exception {
        server.server.set("alerts", new JsonArray());
        Activity main = AppDriver.startToMain().get();
        assertEquals(R.drawable.ic_alert_toolbar, bellIcon(main));
        Fragment alerts = openAlerts(main);
        // The empty message is a dialog fragment in the same manager as the alerts screen. The
        // first DialogFragment found is taken, and get() fails the test if there is none.
        DialogFragment message = (DialogFragment) alerts.getParentFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        assertEquals(main.getString(R.string.no_alerts),
                ((TextView) message.getDialog().getWindow().getDecorView().findViewById(R.id.tvMsg)).getText().toString());
        // a pull that finds none still stops the spinner
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh);
        pull(swipe);
        assertTrue(!swipe.isRefreshing());
    }
}
