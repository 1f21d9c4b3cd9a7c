/*
 * Robolectric test that the Twitter screen shows the news text served by the StandIn server and
 * that its home (up) menu item finishes the activity.
 */
package com.bratevio.tus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {
    @Rule
    public final StandIn server = new StandIn();

    @Test
    public void showsTheStandInsNewsAndGoesBack() {
        Activity twitter = OldHomeTest.start(Twitter.class);
        assertEquals("Avui la L4 reforça el servei fins al Campus.", ((TextView) twitter.findViewById(R.id.textView1)).getText().toString());
        shadowOf(twitter).clickMenuItem(android.R.id.home);
        assertTrue(twitter.isFinishing());
    }
}
