/*
 * Robolectric test of the app's start: AppDriver.startToMain runs the launcher through the splash
 * to MainActivity, then the test checks the five bottom tabs in their order and the toolbar's
 * search, QR and bell items. A click on the routes tab must show RoutesFragment, whose view model
 * is then obtained through ViewModelProvider. currentFragment is also used by StopSearchTest to
 * see which destination is showing.
 */
package com.bratevio.tus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import com.bratevio.tus.ui.MainActivity;
import com.bratevio.tus.ui.routes.routesList.RoutesFragment;
import com.bratevio.tus.ui.routes.routesList.RoutesViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The destination shown is the primary navigation fragment of the NavHostFragment's child
     * manager, not a fragment of the activity's own manager.
     */
    static Fragment currentFragment(Activity main) {
        NavHostFragment host = (NavHostFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_navigation);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void launcherShowsSplashThenMainScreenWithTabsAndToolbar() throws Exception {
        Activity main = AppDriver.startToMain().get();
        assertTrue(main instanceof MainActivity);

        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        Menu items = tabs.getMenu();
        assertEquals(5, items.size());
        int[] ids = {R.id.homeFragmentNavigation, R.id.routesFragmentNavigation, R.id.favoritesFragmentNavigation,
            R.id.howToGetThereFragmentNavigation, R.id.moreFragmentNavigation};
        // Ids are compared index by index, so reordering the tabs fails this test.
        for (int i = 0; i < ids.length; i++) assertEquals(ids[i], items.getItem(i).getItemId());

        Menu toolbar = ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.main_bar)).getMenu();
        assertNotNull(toolbar.findItem(R.id.item_search));
        assertNotNull(toolbar.findItem(R.id.item_qr));
        assertNotNull(toolbar.findItem(R.id.item_bell));

        // a tab opens its screen, whose view model comes from the Hilt graph (it has no no-argument constructor)
        main.findViewById(R.id.routesFragmentNavigation).performClick();
        AppDriver.settle();
        Fragment routes = currentFragment(main);
        assertTrue(routes instanceof RoutesFragment);
        // ViewModelProvider returns the instance already held in the fragment's store if the
        // fragment created one, otherwise it builds one with the fragment's default factory.
        assertNotNull(new ViewModelProvider(routes).get(RoutesViewModel.class));
    }
}
