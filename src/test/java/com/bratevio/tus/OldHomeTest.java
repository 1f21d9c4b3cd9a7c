/*
 * Tests the older home screen, Principal, and its settings screen. start builds any screen from an
 * explicit intent through setup and then settles, and the other test classes reuse it. The test
 * dumps Principal's view tree to find the menu entry and an alert title, and walks the tree for a
 * loaded slider image. It then follows settings to theme and language changes, checking that each
 * one reopens Principal with the new value.
 */
package com.bratevio.tus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.test.core.app.ApplicationProvider;
import com.bratevio.tus.ajustes.AjustesActivity;
import com.bratevio.tus.utils.preferences.PreferencesManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {
    @Rule
    public final StandIn server = new StandIn();

    /** The host starts an older screen by explicit intent. */
    static Activity start(Class<? extends Activity> screen) {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views exist when the caller looks them up.
        Activity a = Robolectric.buildActivity(screen, new Intent(ApplicationProvider.getApplicationContext(), screen)).setup().get();
        AppDriver.settle();
        return a;
    }

    /**
     * A depth-first search that returns true at the first slider image view whose drawable is set;
     * views that are not groups end the recursion.
     */
    static boolean sliderImageLoaded(View v) {
        if (v.getId() == R.id.daimajia_slider_image && ((android.widget.ImageView) v).getDrawable() != null) return true;
        // The instanceof test in the loop condition stops the cast for views that are not groups,
        // which then have no children to visit.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (sliderImageLoaded(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void principalShowsItsMenuAndAlertsAndItsSettingsAreApplied() throws Exception {
        Activity principal = start(Principal.class);
        String tree = AppDriver.dump(principal.getWindow().getDecorView());
        assertTrue(tree, tree.contains(principal.getString(R.string.menu_arrival_times)));
        assertTrue(tree, tree.contains("Obres a la Rambla"));
        assertTrue("the alert's image loaded from the stand-in", sliderImageLoaded(principal.getWindow().getDecorView()));

        shadowOf(principal).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(principal).getNextStartedActivity();
        assertEquals(AjustesActivity.class.getName(), settings.getComponent().getClassName());
        Activity ajustes = Robolectric.buildActivity(AjustesActivity.class, settings).setup().get();
        ViewGroup temas = ajustes.findViewById(R.id.contenedor_temas);
        // Child 1 of the theme container is the second theme, which is stored as "2".
        temas.getChildAt(1).performClick();   // the second theme
        assertEquals("2", PreferencesManager.geTema(ajustes));
        // Choosing a theme is expected to start Principal again, which must be built from that
        // intent to pick up the stored theme.
        Intent back = shadowOf(ajustes).getNextStartedActivity();
        assertEquals(Principal.class.getName(), back.getComponent().getClassName());
        Activity again = Robolectric.buildActivity(Principal.class, back).setup().get();
        assertEquals("2", ((TusAplicacion) again.getApplication()).getTema());

        // the language: English, applied to the Principal it reopens
        shadowOf(again).clickMenuItem(R.id.action_settings);
        ajustes = Robolectric.buildActivity(AjustesActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        ((android.widget.Spinner) ajustes.findViewById(R.id.spinner1)).setSelection(3, false);
        AppDriver.settle();
        assertEquals("en", PreferencesManager.getIdioma(ajustes));
        // Built from the intent the language change started, so the dump reads the English menu
        // text.
        Activity english = Robolectric.buildActivity(Principal.class, shadowOf(ajustes).getNextStartedActivity()).setup().get();
        String tree2 = AppDriver.dump(english.getWindow().getDecorView());
        assertTrue(tree2, tree2.contains("Arrival times"));
    }
}
