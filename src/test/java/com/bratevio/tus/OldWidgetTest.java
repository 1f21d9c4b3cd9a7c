/*
 * Robolectric test of the home-screen widget under a fixed clock, so the expected estimates and
 * the not-running F1 line stay the same on every run. It saves one favourite stop, creates the
 * widget through ShadowAppWidgetManager, and imitates each button by handing
 * UpdateWidgetService.onReceive an intent with that button's action and the widget id. After each
 * press it reads the TextViews of the widget's current view: the stop name, line, estimate and
 * destination. The server's soapCalls counter shows that the refresh button queries the service
 * again.
 */
package com.bratevio.tus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.bratevio.tus.clases.Parada;
import com.bratevio.tus.utils.bd.BDHelper;
import com.bratevio.tus.widget.MyWidget;
import com.bratevio.tus.widget.UpdateWidgetService;
import com.bratevio.tus.widget.WidgetPop;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class OldWidgetTest {
    /**
     * The StandIn.MONDAY_10 clock fixes the moment the server works its departures out for.
     */
    @Rule
    public final StandIn server = new StandIn(StandIn.MONDAY_10);

    static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /** A tap on one of the widget's buttons: the broadcast its PendingIntent carries. */
    static void press(Context ctx, String action, int widgetId) {
        // The receiver is called directly on a new instance instead of sending a broadcast, then
        // the test settles so work it posts has finished before the view is read.
        new UpdateWidgetService().onReceive(ctx, new Intent(ctx, UpdateWidgetService.class).setAction(action)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        AppDriver.settle();
    }

    @Test
    public void widgetPicksAFavouriteShowsItsEstimatesStepsAndOpensTheApp() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        // Plaça Major with lines 1 and 2, due soon, and F1, which runs on holidays only
        new BDHelper(ctx).anadirFavorita(new Parada(101, "Plaça Major", 2.1074, 41.5487, 0,
                new ArrayList<>(List.of("1", "2", "F1")), new ArrayList<>(List.of("1", "2", "F1"))));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ctx));
        int id = widgets.createWidget(MyWidget.class, R.layout.widget_layout);
        // Until a stop is picked the name field shows the seleccioneParada prompt.
        assertEquals(ctx.getString(R.string.seleccioneParada), text(widgets.getViewFor(id), R.id.nombre_parada));

        // cambio: the favourite-stop picker
        press(ctx, MyWidget.WIDGET_TAG_CAMBIO, id);
        Intent pop = shadowOf((android.app.Application) ctx).getNextStartedActivity();
        assertEquals(WidgetPop.class.getName(), pop.getComponent().getClassName());
        // The picker activity is built with the received intent, so it sees the widget id; with a
        // single favourite saved, confirming the dialog picks Plaça Major.
        Robolectric.buildActivity(WidgetPop.class, pop).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        View widget = widgets.getViewFor(id);
        assertEquals("101 - Plaça Major", text(widget, R.id.nombre_parada));
        // The first row shown is the soonest estimate: L2 in 3 min comes before L1 in 4 min.
        assertEquals("L2", text(widget, R.id.icono));
        assertEquals("3 min", text(widget, R.id.estimacion));
        assertEquals("Creu Alta", text(widget, R.id.destino));

        // derecha / izquierda step through the estimates
        press(ctx, MyWidget.WIDGET_TAG_DERECHA, id);
        String next = text(widgets.getViewFor(id), R.id.icono) + " " + text(widgets.getViewFor(id), R.id.estimacion);
        assertEquals("L1 4 min", next);
        press(ctx, MyWidget.WIDGET_TAG_IZQUIERDA, id);
        assertEquals("L2", text(widgets.getViewFor(id), R.id.icono));
        // the last row: F1, with no bus due, says that it doesn't run today
        for (int i = 0; i < 8 && !"F1".equals(text(widgets.getViewFor(id), R.id.icono)); i++) press(ctx, MyWidget.WIDGET_TAG_DERECHA, id);
        assertEquals("F1", text(widgets.getViewFor(id), R.id.icono));
        assertEquals(ctx.getString(R.string.servicionofunciona), text(widgets.getViewFor(id), R.id.estimacion));

        // actualizar asks the service again
        int calls = server.server.soapCalls;
        press(ctx, MyWidget.WIDGET_TAG_ACTUALIZAR, id);
        assertEquals(calls + 1, server.server.soapCalls);
        assertEquals("101 - Plaça Major", text(widgets.getViewFor(id), R.id.nombre_parada));

        // abrir: the logo opens the app's old home
        shadowOf((android.app.Application) ctx).clearNextStartedActivities();
        press(ctx, MyWidget.WIDGET_TAG_ABRIR, id);
        assertEquals(Principal.class.getName(), shadowOf((android.app.Application) ctx).getNextStartedActivity().getComponent().getClassName());
    }
}
