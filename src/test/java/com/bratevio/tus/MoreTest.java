/*
 * Robolectric tests of the main screen's More tab. They cover the language and theme choices,
 * which restart the main screen and persist to the next start, the social links that start view
 * intents, and the points-of-sale list with its detail dialog. openMore, dialog and choose chain
 * together. Each test opens the tab, optionally picks a spinner option, then follows the restarted
 * activity before it reads the home tab's title or the theme's status-bar colour.
 */
package com.bratevio.tus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.bratevio.tus.ui.custom_views.PointsOfSaleDialog;
import com.bratevio.tus.ui.custom_views.SpinnerDialog;
import com.bratevio.tus.ui.pointsOfSale.PointsOfSaleFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    @Rule
    public final StandIn server = new StandIn();

    /**
     * Returns the same main activity after the tab click; settle lets the fragment change run
     * before callers look up the tab's views.
     */
    static Activity openMore() throws Exception {
        Activity main = AppDriver.startToMain().get();
        main.findViewById(R.id.moreFragmentNavigation).performClick();
        AppDriver.settle();
        return main;
    }

    /**
     * Dialogs shown from the current screen are looked for among its parent fragment manager's
     * fragments. get() throws NoSuchElementException when no fragment of that type is shown.
     */
    static <T extends DialogFragment> View dialog(Activity main, Class<T> type) {
        Fragment screen = StartTest.currentFragment(main);
        DialogFragment d = (DialogFragment) screen.getParentFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get();
        // The dialog's views live in its own window, not the activity's, so lookups must start
        // from this decor view.
        return d.getDialog().getWindow().getDecorView();
    }

    /** Picks an option of the More tab's spinner dialog and returns the main screen it restarts. */
    static Activity choose(Activity main, int label, int option) throws Exception {
        main.findViewById(label).performClick();
        AppDriver.settle();
        View d = dialog(main, SpinnerDialog.class);
        ((Spinner) d.findViewById(R.id.spinner_language)).setSelection(option, false);
        d.findViewById(R.id.bAccept).performClick();
        // Accepting is expected to start a new main activity; callers must inspect this one, since
        // the old instance keeps its earlier language and theme.
        Activity restarted = AppDriver.followStarted().get();
        AppDriver.settle();
        return restarted;
    }

    static String homeTab(Activity main) {
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        return tabs.getMenu().findItem(R.id.homeFragmentNavigation).getTitle().toString();
    }

    static int statusColor(Activity main) {
        TypedValue v = new TypedValue();
        // With resolveRefs true, any reference is followed, so data holds the final colour that
        // the theme test compares with getColor.
        main.getTheme().resolveAttribute(R.attr.app_statusbar, v, true);
        return v.data;
    }

    @Test
    public void languageChoiceRestartsInThatLanguageAndStaysAtTheNextStart() throws Exception {
        Activity main = openMore();
        assertEquals("Home", homeTab(main));
        assertEquals("Inici", homeTab(choose(main, R.id.label_languages, 1)));
        // A fresh start with no restart intent shows that the choice was stored, not just applied
        // once.
        assertEquals("Inici", homeTab(AppDriver.startToMain().get()));
    }

    @Test
    public void themeChoiceRestartsWithThatThemeAndStaysAtTheNextStart() throws Exception {
        Activity main = openMore();
        int violet = main.getColor(R.color.violet_primary);
        // Option 3 of the accessibility spinner is the one expected to give the violet status bar.
        assertEquals(violet, statusColor(choose(main, R.id.label_accessibility, 3)));
        assertEquals(violet, statusColor(AppDriver.startToMain().get()));
    }

    @Test
    public void socialLinksFallBackToTheBrowser() throws Exception {
        Activity main = openMore();
        main.findViewById(R.id.label_twitter).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees the one
        // started by the web label.
        assertEquals("https://twitter.com/tussabadell", shadowOf(main.getApplication()).getNextStartedActivity().getDataString());
        main.findViewById(R.id.label_web).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void pointsOfSaleListAndDialog() throws Exception {
        Activity main = openMore();
        main.findViewById(R.id.label_points_of_sale).performClick();
        AppDriver.settle();
        assertTrue(StartTest.currentFragment(main) instanceof PointsOfSaleFragment);
        RecyclerView list = main.findViewById(R.id.trajectoryStopList);
        assertEquals(List.of("Oficina d'atenció TUS", "Estanc Rambla", "Quiosc Estació"), LinesTest.texts(list, R.id.point_of_sale_name));
        // Child 1 is the second row, the kiosk on the Rambla, whose dialog shows its address.
        list.getChildAt(1).performClick();
        AppDriver.settle();
        View d = dialog(main, PointsOfSaleDialog.class);
        assertEquals("Rambla, 45", ((TextView) d.findViewById(R.id.point_of_sale_direction)).getText().toString());
        d.findViewById(R.id.bAccept).performClick();
        // Accepting the dialog is expected to start a view intent whose data is a map query built
        // from the point's latitude and longitude.
        assertEquals("https://www.google.com/maps?q=41.5462,2.1083", shadowOf(main.getApplication()).getNextStartedActivity().getDataString());
    }
}
