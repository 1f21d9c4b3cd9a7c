/*
 * Checks that taps on the main screen send analytics events with their parameters. It grants
 * location, starts the app to its main screen, then taps the layers button and the Lines tab,
 * settling after each. It then reads the messages logged under the FirebaseAnalytics tag, and each
 * failing assertion prints the whole logged list.
 */
package com.bratevio.tus;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Rule
    public final StandIn server = new StandIn();

    /**
     * Re-reads every message logged so far under the FirebaseAnalytics tag, in log order, so
     * events logged by the latest settle are included.
     */
    static List<String> events() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void userActionsReachTheAnalyticsServiceWithTheirParameters() throws Exception {
        AppDriver.allowLocation();
        Activity main = AppDriver.startToMain().get();
        main.findViewById(R.id.layers).performClick();
        AppDriver.settle();
        assertTrue(events().toString(), events().contains("event HOME_MAP_LAYER_CHANGED {typemap=SATELLITE}"));

        main.findViewById(R.id.routesFragmentNavigation).performClick();
        AppDriver.settle();
        assertTrue(events().toString(), events().contains("event MAIN_LINES_TAB_CLICKED {}"));
        assertTrue(events().toString(), events().contains("event LINES_SCREEN_VIEWED {}"));
    }
}
