package com.bratevio.tus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import com.bratevio.tus.clases.Alerta;
import com.bratevio.tus.servicios.ServicioAlertas;
import com.bratevio.tus.servicios.ServicioNotificacion;
import com.bratevio.tus.utils.bd.BDHelper;
import com.bratevio.tus.utils.preferences.PreferencesManager;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldAlertsTest {
    // Monday 10:00 (transit-data.json): at Plaça Major, line 2 (L2) is due in 3 minutes
    @Rule
    public final StandIn server = new StandIn(StandIn.MONDAY_10);

    // The alerts keep only an hour and minute of today's date, so the phone's zone puts its clock near noon, away from midnight
    private final java.util.TimeZone zone = java.util.TimeZone.getDefault();

    /** A zone in which the phone's clock reads near noon now, whatever the hour of the run. */
    static java.util.TimeZone zoneNearNoon() {
        // The offset is 12 minus the UTC hour, so the local hour is always 12. At 21:40 UTC the
        // offset is -9 and the local time is 12:40. Offsets stay within -11 to +12.
        int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        return java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(12 - utcHour));
    }

    @org.junit.Before
    public void clockNearNoon() {
        // TimeZone.setDefault is JVM-wide, so every alert date and Date.getHours in these tests
        // reads in this zone.
        java.util.TimeZone.setDefault(zoneNearNoon());
    }

    @org.junit.After
    public void restoreZone() {
        // @After runs even when the test fails, so a failed test still leaves the original zone
        // for later tests.
        java.util.TimeZone.setDefault(zone);
    }

    /** An alert for line 2 at Plaça Major, the given minutes ahead, active from a minute ago. */
    static void storeAlert(int minutesAhead) {
        Context ctx = ApplicationProvider.getApplicationContext();
        OldHomeTest.start(Principal.class);   // the old home creates the notification channel
        // Created a minute ago so it is already active, and with today's date the hour and minute
        // stay on the same day near noon.
        Alerta alerta = new Alerta(7, 101, "Plaça Major", minutesAhead, new Date(System.currentTimeMillis() - 60_000),
                new ArrayList<>(List.of("2")), new ArrayList<>(List.of("1", "2")));
        // The alert is also stored under the code "7" in preferences, matching the alert's first
        // argument, which the later lookups by "7" use.
        new BDHelper(ctx).anadirAlerta(alerta, 1);
        PreferencesManager.setCodigoAlerta(ctx, "7");
    }

    static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow keeps every notification posted so far, so the tests can count them.
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void alertServiceSchedulesTheCheckWhichNotifiesADueLine() {
        storeAlert(4);
        // Only onCreate runs here; it is expected to set an alarm, which the test checks exists
        // without firing it.
        Robolectric.buildService(ServicioAlertas.class).create();
        AlarmManager alarms = (AlarmManager) ApplicationProvider.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getNextScheduledAlarm() != null);

        // The check service is created directly instead of through the alarm. settle runs the main
        // looper so its response handling and notification complete.
        Robolectric.buildService(ServicioNotificacion.class).create();
        AppDriver.settle();
        assertEquals(1, notifications().size());
        String text = String.valueOf(notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
        assertTrue(text, text.contains("2") && text.contains("Plaça Major") && text.contains("3 min"));
    }

    @Test
    public void anAlertSetOnAStopStartsTheForegroundServiceWhoseAlarmedCheckNotifiesAndOpensTheOldHome() throws Exception {
        // Principal is started first because it creates the notification channel that the arrival
        // notice is checked against.
        OldHomeTest.start(Principal.class);
        Context ctx = ApplicationProvider.getApplicationContext();
        ((TusAplicacion) ctx).setParadaSeleccionada(new com.bratevio.tus.clases.Parada(101, "Plaça Major", 2.1074, 41.5487, 0,
                new ArrayList<>(List.of("1", "2")), new ArrayList<>(List.of("1", "2"))));
        // The alert screen is opened after the selected stop is put on the application object.
        android.app.Activity ficha = OldHomeTest.start(com.bratevio.tus.tiemposllegada.FichaAlerta.class);
        ficha.findViewById(R.id.selecLinea).performClick();
        // The latest dialog is the line chooser opened by the click above.
        androidx.appcompat.app.AlertDialog lines = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView choices = lines.getListView();
        choices.setItemChecked(1, true);   // the user ticks line 2
        // setItemChecked does not call the click listener, so it is called by hand with position
        // 1, which is line "2" in the stop's list of "1" and "2".
        choices.getOnItemClickListener().onItemClick(choices, null, 1, 1);
        lines.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertEquals("2", ((android.widget.TextView) ficha.findViewById(R.id.selecLinea)).getText().toString());
        ((android.widget.NumberPicker) ficha.findViewById(R.id.numberPicker1)).setValue(4);
        ficha.findViewById(R.id.editHora).performClick();   // from a minute ago, so that the first check goes ahead
        android.app.TimePickerDialog from = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // With the clock near noon, a minute back is still today, since 12:00 minus one minute is
        // 11:59.
        java.time.LocalTime before = java.time.LocalTime.now().minusMinutes(1);
        from.updateTime(before.getHour(), before.getMinute());
        from.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ((android.widget.Switch) ficha.findViewById(R.id.hacerprincipalswitch)).setChecked(true);   // keep it in my alerts
        // Clearing earlier services makes the next started service the one this save starts.
        shadowOf(ficha.getApplication()).clearStartedServices();
        ficha.findViewById(R.id.boton).performClick();
        // settle only runs the main looper, so the wait gives the worker thread time to finish the
        // database write.
        Thread.sleep(1000);   // the screen saves the alert on a worker thread
        AppDriver.settle();
        assertEquals(1, new BDHelper(ctx).getAlertas().size());
        android.content.Intent foreground = shadowOf(ficha.getApplication()).getNextStartedService();
        assertEquals(com.bratevio.tus.servicios.foreground.MyAlertForegroundService.class.getName(), foreground.getComponent().getClassName());
        // startCommand passes flags 0 and start id 1, running the service as a started service
        // would.
        Robolectric.buildService(com.bratevio.tus.servicios.foreground.MyAlertForegroundService.class, foreground).create().startCommand(0, 1);
        AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getNextScheduledAlarm() != null);

        // the alarm's receiver starts the check
        new com.bratevio.tus.servicios.foreground.CheckAlertReceiver().onReceive(ctx,
                new android.content.Intent(ctx, com.bratevio.tus.servicios.foreground.CheckAlertReceiver.class));
        // The receiver is expected to start the check service, whose intent is taken from the
        // started-service queue.
        android.content.Intent check = shadowOf(ficha.getApplication()).getNextStartedService();
        assertEquals(com.bratevio.tus.servicios.foreground.CheckAlertService.class.getName(), check.getComponent().getClassName());
        Robolectric.buildService(com.bratevio.tus.servicios.foreground.CheckAlertService.class, check).create().startCommand(0, 1);
        AppDriver.settle();
        // beside the foreground services' own notices, one on the old home's channel
        List<Notification> arrivals = notifications().stream().filter(n -> Principal.CHANNEL_ID.equals(n.getChannelId())).toList();
        assertEquals(1, arrivals.size());
        // Unlike the first test's EXTRA_TEXT, this notice carries its message in the big-text
        // extra.
        String text = String.valueOf(arrivals.get(0).extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
        assertTrue(text, text.contains("2") && text.contains("Plaça Major") && text.contains("3 min"));
        // The saved intent of the notification's PendingIntent shows which screen a tap opens.
        android.content.Intent tap = shadowOf(arrivals.get(0).contentIntent).getSavedIntent();
        assertEquals(Principal.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void myAlertsListOpensAndDeletesAnAlert() throws Exception {
        storeAlert(4);
        android.app.Activity mine = OldHomeTest.start(com.bratevio.tus.tiemposllegada.TiemposLlegadaMisAlertas.class);
        android.widget.ListView list = mine.findViewById(R.id.listaFavoritas);
        assertEquals(1, list.getAdapter().getCount());
        // The row is built straight from the adapter, outside any layout, and its listeners are
        // still wired, so clicks on it act as taps.
        android.view.View row = list.getAdapter().getView(0, null, list);
        // Clearing earlier activities makes the next started activity the one opened by the row
        // click.
        shadowOf(mine.getApplication()).clearNextStartedActivities();
        row.performClick();
        android.content.Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(com.bratevio.tus.tiemposllegada.FichaAlerta.class.getName(), open.getComponent().getClassName());
        assertEquals("7", open.getStringExtra("alerta"));
        // saved again with its hour untouched, the alert keeps that hour
        Date stored = new BDHelper(mine).getAlerta("7").getDesde();
        // Built with the row's intent so the screen loads alert "7" before it is saved unchanged.
        android.app.Activity edit = Robolectric.buildActivity(com.bratevio.tus.tiemposllegada.FichaAlerta.class, open).setup().get();
        edit.findViewById(R.id.boton).performClick();
        Thread.sleep(1000);   // the screen saves the alert on a worker thread
        AppDriver.settle();
        Date saved = new BDHelper(mine).getAlerta("7").getDesde();
        assertEquals(stored.getHours() + ":" + stored.getMinutes(), saved.getHours() + ":" + saved.getMinutes());

        // The delete icon of the same detached row asks for confirmation, and the positive button
        // deletes the alert.
        row.findViewById(R.id.iconoBorrar).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertEquals(0, new BDHelper(mine).getAlertas().size());
        // The list is looked up again to confirm that the adapter was refreshed after the
        // deletion, not just the database.
        assertEquals(0, ((android.widget.ListView) mine.findViewById(R.id.listaFavoritas)).getAdapter().getCount());
    }

    @Test
    public void noLineNearNoNotification() {
        storeAlert(10);
        Robolectric.buildService(ServicioNotificacion.class).create();
        AppDriver.settle();
        assertEquals(0, notifications().size());
    }
}
