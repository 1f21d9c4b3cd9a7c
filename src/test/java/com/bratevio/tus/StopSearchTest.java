/*
 * Robolectric tests of the two ways from the main screen to a stop's detail: the search field's
 * autocomplete and the QR scanner. scan opens the scanner from the toolbar, checks that a
 * CaptureActivity was started for a result, and feeds back the scanned text as the SCAN_RESULT
 * extra of an OK result. A scanned id that is a stop opens its detail; one that is not leaves the
 * search screen and shows a message dialog.
 */
package com.bratevio.tus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.bratevio.tus.ui.routes.stopDetail.StopDetailFragment;
import com.bratevio.tus.ui.stop_seach.StopSearchFragment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StopSearchTest {
    @Rule
    public final StandIn server = new StandIn();

    static String openStopName(Activity main) {
        // Fails first if the detail fragment is not showing, so stop_name is read from the right
        // screen.
        assertTrue(StartTest.currentFragment(main) instanceof StopDetailFragment);
        return ((TextView) main.findViewById(R.id.stop_name)).getText().toString();
    }

    /** The QR item opens the scanner; the host hands back what the camera read. */
    static void scan(Activity main, String contents) {
        shadowOf(main).clickMenuItem(R.id.item_qr);
        AppDriver.settle();
        assertTrue(StartTest.currentFragment(main) instanceof StopSearchFragment);
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scanner.intent.getComponent().getClassName());
        // receiveResult delivers the result to the activity as if the scanner had returned it,
        // under the same request as the intent started.
        shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
        AppDriver.settle();
    }

    @Test
    public void typingPartOfANameAndPickingItOpensTheStop() throws Exception {
        Activity main = AppDriver.startToMain().get();
        shadowOf(main).clickMenuItem(R.id.item_search);
        AppDriver.settle();
        AutoCompleteTextView field = main.findViewById(R.id.addressOriginEditText);
        field.setText("ramb");
        AppDriver.settle();
        // Lowercase "ramb" matches "103 - Rambla", so matching ignores case, and no other stop
        // matches.
        assertEquals(1, field.getAdapter().getCount());
        assertEquals("103 - Rambla", field.getAdapter().getItem(0));
        // The listener is called directly with a null parent and position 0, the single
        // suggestion.
        field.getOnItemClickListener().onItemClick(null, field, 0, 0);
        AppDriver.settle();
        assertEquals("103 - Rambla", openStopName(main));
    }

    @Test
    public void aScannedStopUrlOpensThatStop() throws Exception {
        Activity main = AppDriver.startToMain().get();
        // The stop id comes from the URL's id parameter: 105 opens Hospital Taulí.
        scan(main, "https://www.transit.example/parada?id=105");
        assertEquals("105 - Hospital Taulí", openStopName(main));
    }

    @Test
    public void aScannedCodeOfNoStopSaysSo() throws Exception {
        Activity main = AppDriver.startToMain().get();
        // No stop has id 999, so the search screen stays and a dialog fragment shows
        // stop_selected_no_exist_msg.
        scan(main, "https://www.transit.example/parada?id=999");
        assertTrue(StartTest.currentFragment(main) instanceof StopSearchFragment);
        // Takes the first DialogFragment among the activity's fragments; the test expects exactly
        // this message dialog to be there.
        DialogFragment message = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        assertEquals(main.getString(R.string.stop_selected_no_exist_msg),
                ((TextView) message.getDialog().getWindow().getDecorView().findViewById(R.id.tvMsg)).getText().toString());
    }
}
