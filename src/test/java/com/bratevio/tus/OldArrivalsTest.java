package com.bratevio.tus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListAdapter;
import androidx.test.core.app.ApplicationProvider;
import com.bratevio.tus.clases.Estimacionesrow;
import com.bratevio.tus.clases.Parada;
import com.bratevio.tus.tiemposllegada.FichaParada;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldArrivalsTest {
    // Monday 10:00 in Sabadell (transit-data.json): at Plaça Major, L2 in 3 min, L1 in 4 min
    @Rule
    public final StandIn server = new StandIn(StandIn.MONDAY_10);

    static Parada placaMajor() {
        return new Parada(101, "Plaça Major", 2.1074, 41.5487, 0, new ArrayList<>(List.of("1", "2")), new ArrayList<>(List.of("1", "2")));
    }

    @Test
    public void stopSheetShowsEstimatesFromTheSoapService() throws Exception {
        OldHomeTest.start(Principal.class);   // the old home loads the stops and the lines' colours
        TusAplicacion app = ApplicationProvider.getApplicationContext();
        app.setParadaSeleccionada(placaMajor());
        Activity ficha = OldHomeTest.start(FichaParada.class);
        AppDriver.settle();
        ListAdapter rows = ((PullToRefreshListView) ficha.findViewById(R.id.estimacionesListview)).getRefreshableView().getAdapter();
        assertTrue(rows.getCount() > 0);
        Estimacionesrow first = (Estimacionesrow) rows.getItem(0);
        assertEquals("2", first.getId());
        assertEquals("3 " + ficha.getString(R.string.minutos), first.getEstimacion());
        assertEquals("Creu Alta", first.getDestino());
        // a pull on the list asks the service again: the user's finger drags it down from its top
        int calls = server.server.soapCalls;
        pullDown(ficha.findViewById(R.id.estimacionesListview));
        assertTrue(server.server.soapCalls > calls);

        // the stop becomes a favourite, which the arrival-times screen lists
        ficha.findViewById(R.id.contenido3).performClick();
        Activity favourites = OldHomeTest.start(com.bratevio.tus.tiemposllegada.TiemposLlegada.class);
        assertEquals(1, ((android.widget.ListView) favourites.findViewById(R.id.listaFavoritas)).getAdapter().getCount());
        assertTrue(pick(favourites, R.id.listaFavoritas, "Plaça Major") instanceof FichaParada);
    }

    /** Plaça Major with only the given line chosen: its sheet's timetable button opens HorasPaso, whose times it returns. */
    static android.widget.ListAdapter timetableAtPlacaMajor(TusAplicacion app, String line) {
        app.setParadaSeleccionada(new Parada(101, "Plaça Major", 2.1074, 41.5487, 0, new ArrayList<>(List.of("1", "2")), new ArrayList<>(List.of(line))));
        Activity ficha = OldHomeTest.start(FichaParada.class);
        ficha.findViewById(R.id.horaspasof).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(ficha).getNextStartedActivity();
        Activity horas = org.robolectric.Robolectric.buildActivity(com.bratevio.tus.tiemposllegada.HorasPaso.class, next).setup().get();
        AppDriver.settle();
        return ((android.widget.ListView) horas.findViewById(R.id.listViewHoras)).getAdapter();
    }

    @Test
    public void timetableOfTheStopsLineFromTheSoapService() throws Exception {
        OldHomeTest.start(Principal.class);
        TusAplicacion app = ApplicationProvider.getApplicationContext();
        android.widget.ListAdapter times = timetableAtPlacaMajor(app, "1");
        assertTrue(times.getCount() > 0);
        com.bratevio.tus.clases.HoraPaso firstTrip = (com.bratevio.tus.clases.HoraPaso) times.getItem(0);
        // the first workday trip of L1 leaves Can Deu at 06:00 and reaches Plaça Major, two stops on, at 06:06
        assertEquals("1", firstTrip.getId_linea());
        assertEquals("06:06", firstTrip.getHora());

        // then line 2's timetable at the same stop: its own times, not line 1's again
        firstTrip = (com.bratevio.tus.clases.HoraPaso) timetableAtPlacaMajor(app, "2").getItem(0);
        // L2 leaves Creu Alta at 06:30 and reaches Plaça Major, one stop on, at 06:34
        assertEquals("2", firstTrip.getId_linea());
        assertEquals("06:34", firstTrip.getHora());

        // and line 1's again: its Saturday column too is line 1's (07:06), not line 2's, which has no Saturday service
        android.view.View row = timetableAtPlacaMajor(app, "1").getView(0, null, new android.widget.FrameLayout(app));
        assertEquals("07:06", ((android.widget.TextView) row.findViewById(R.id.sab)).getText().toString());
    }

    @Test
    public void aStopFoundByNameOpensItsSheet() throws Exception {
        OldHomeTest.start(Principal.class);
        Activity search = OldHomeTest.start(com.bratevio.tus.tiemposllegada.TiemposLlegadaBuscarParada.class);
        android.widget.AutoCompleteTextView name = search.findViewById(R.id.nombre_parada);
        android.widget.ListAdapter names = name.getAdapter();
        int rambla = -1;
        for (int i = 0; i < names.getCount(); i++) if (String.valueOf(names.getItem(i)).contains("Rambla")) rambla = i;
        assertTrue(rambla >= 0);
        android.widget.ListView dropDown = new android.widget.ListView(search);   // the list the user picks from
        dropDown.setAdapter(names);
        name.getOnItemClickListener().onItemClick(dropDown, null, rambla, rambla);
        android.content.Intent sheet = org.robolectric.Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(FichaParada.class.getName(), sheet.getComponent().getClassName());
        assertEquals(103, ((TusAplicacion) search.getApplication()).getParadaSeleccionada().getId());

        // or by QR: the scanner screen hands back what it read
        org.robolectric.Shadows.shadowOf(search.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        org.robolectric.Shadows.shadowOf(search.getApplication()).clearNextStartedActivities();
        search.findViewById(R.id.contenido3).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult scanner = org.robolectric.Shadows.shadowOf(search).getNextStartedActivityForResult();
        assertEquals(com.bratevio.tus.utils.scanner.SimpleScannerActivity.class.getName(), scanner.intent.getComponent().getClassName());
        org.robolectric.Shadows.shadowOf(search).receiveResult(scanner.intent, Activity.RESULT_OK,
                new android.content.Intent().putExtra("qr", "https://www.transit.example/parada?id=105"));
        assertEquals(105, ((TusAplicacion) search.getApplication()).getParadaSeleccionada().getId());
    }

    /** The user's finger on the list: down near its top, dragged 200 dp down in steps, then lifted. */
    static void pullDown(android.view.View list) {
        float x = list.getWidth() / 2f, y = 10, dp = list.getResources().getDisplayMetrics().density;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x, y + 20 * dp * i, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y + 200 * dp, 0));
        AppDriver.settle();
    }

    /** Taps the row of the list whose text holds the given words, as the user does. */
    static Activity pick(Activity screen, int list, String words) {
        android.widget.ListView rows = screen.findViewById(list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            android.view.View row = rows.getAdapter().getView(i, null, rows);
            if (AppDriver.dump(row).contains(words)) {
                org.robolectric.Shadows.shadowOf(screen.getApplication()).clearNextStartedActivities();
                if (row.hasOnClickListeners()) row.performClick();
                else rows.performItemClick(row, i, rows.getAdapter().getItemId(i));
                android.content.Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
                Activity a = org.robolectric.Robolectric.buildActivity(activityClass(next), next).setup().get();
                AppDriver.settle();
                return a;
            }
        }
        throw new AssertionError("no row with " + words + " in " + AppDriver.dump(rows));
    }

    @SuppressWarnings("unchecked")
    static Class<Activity> activityClass(android.content.Intent i) {
        try {
            return (Class<Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void lineRouteAndStopLeadToTheStopSheet() throws Exception {
        OldHomeTest.start(Principal.class);
        Activity lines = OldHomeTest.start(com.bratevio.tus.tiemposllegada.TiemposLlegadaSeleccionLinea.class);
        Activity routes = pick(lines, R.id.listaLineas, "Creu Alta - Hospital");
        Activity stops = pick(routes, R.id.listaParadas, "Hospital Taulí - Creu Alta");
        Activity sheet = pick(stops, R.id.listaParadas, "Plaça Major");
        assertTrue(sheet instanceof FichaParada);
        assertEquals(101, ((TusAplicacion) sheet.getApplication()).getParadaSeleccionada().getId());
    }

    @Test
    public void aStopWithNoBusDueShowsNoEstimates() throws Exception {
        OldHomeTest.start(Principal.class);
        TusAplicacion app = ApplicationProvider.getApplicationContext();
        // the service has no buses at all (its data holds no lines)
        app.setParadaSeleccionada(new Parada(108, "Campus Universitari", 2.11, 41.528, 0, new ArrayList<>(List.of("4")), new ArrayList<>(List.of("4"))));
        server.server.set("lines", new com.google.gson.JsonArray());
        Activity ficha = OldHomeTest.start(FichaParada.class);
        ListAdapter rows = ((PullToRefreshListView) ficha.findViewById(R.id.estimacionesListview)).getRefreshableView().getAdapter();
        assertEquals(1, rows.getCount());
        Estimacionesrow only = (Estimacionesrow) rows.getItem(0);
        assertEquals("4", only.getId());
        assertEquals(ficha.getString(R.string.servicionofunciona), only.getEstimacion());

        // lines that run at the stop today but have no bus due: one finished for the day, one not started yet. The
        // phone's zone puts its clock near noon, whatever the hour of the run.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(OldAlertsTest.zoneNearNoon());
        try {
            server.server.set("lines", new com.google.gson.Gson().fromJson("[" + nightLine(8, "00:05", "00:35") + "," + nightLine(9, "23:00", "23:30") + "]",
                    com.google.gson.JsonArray.class));
            OldHomeTest.start(Principal.class);   // the lines' colours again
            app.setParadaSeleccionada(new Parada(101, "Plaça Major", 2.1074, 41.5487, 0, new ArrayList<>(List.of("8", "9")), new ArrayList<>(List.of("8", "9"))));
            ficha = OldHomeTest.start(FichaParada.class);
            rows = ((PullToRefreshListView) ficha.findViewById(R.id.estimacionesListview)).getRefreshableView().getAdapter();
            List<String> states = new ArrayList<>();
            for (int i = 0; i < rows.getCount(); i++) {
                Estimacionesrow row = (Estimacionesrow) rows.getItem(i);
                states.add(row.getId() + " " + row.getEstimacion());
            }
            assertEquals(List.of("8 " + ficha.getString(R.string.servicioterminado), "9 " + ficha.getString(R.string.servicionoempezado)), states);
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** A line of the stand-in's data that runs every day from Plaça Major, its trips leaving between the given times. */
    static String nightLine(int id, String first, String last) {
        return "{id:" + id + ",name:'L" + id + "',description:'',color:'#444444',textColor:'#FFFFFF',routes:[{id:" + id
                + "1,code:'L" + id + "-1',description:'',days:['workdays','saturdays','holidays'],stops:[101,109],"
                + "timetable:{first:'" + first + "',last:'" + last + "',every:30,minutesBetweenStops:3}}]}";
    }
}
