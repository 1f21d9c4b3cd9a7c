/*
 * Robolectric tests that drive the app's older screens (nearby stops, points of sale, route
 * planning and a stop's walking route) from a user placed on the Rambla before each test. Each
 * test clicks views, picks rows in list dialogs and checks what the app launches: the next
 * activity, the stops it keeps on the application, and the maps intents' query parameters. tapTo
 * and next follow the launched activity; choosePosition and pickInDialog click a row of the latest
 * dialog; mapOf returns a screen's GoogleMap. The application's queue of started intents is shared
 * by every step, so it is cleared before each click whose launch is checked.
 */
package com.bratevio.tus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.bratevio.tus.clases.Parada;
import com.bratevio.tus.comollegar.ComoLlegar;
import com.bratevio.tus.infolineas.MenuInfoLineas;
import com.bratevio.tus.paradascercanas.ParadasCercanasLista;
import com.bratevio.tus.paradascercanas.ParadasCercanasMapa;
import com.bratevio.tus.puntosdeventa.PuntosRecargaLista;
import com.bratevio.tus.puntosdeventa.PuntosRecargaMapa;
import com.bratevio.tus.tiemposllegada.FichaParada;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OldPlacesTest {
    /**
     * A fresh StandIn per test starts a TransitServer before the test, points the
     * TransitServer.SETTING system property at its URL and clears that property and stops the
     * server afterwards.
     */
    @Rule
    public final StandIn server = new StandIn();

    /**
     * getApplicationContext is generic, so this assignment casts the application to TusAplicacion;
     * the tests read the app's stop list and selected stop through it.
     */
    private final TusAplicacion app = ApplicationProvider.getApplicationContext();

    /** The user stands on the Rambla (transit-data.json): stop 103 Rambla is nearest, then 101 Plaça Major. */
    @Before
    public void userOnTheRambla() {
        AppDriver.allowLocation();
        HomeTest.placeUserAt(41.5465, 2.1082);
    }

    /** Opens an older screen from the one given, as a tap on one of its buttons does, and lets it load. */
    Activity tapTo(Activity from, int button) throws Exception {
        // Without this clear, an intent left over from an earlier step could be the one followed
        // instead of the one this click launches.
        shadowOf(app).clearNextStartedActivities();
        from.findViewById(button).performClick();
        AppDriver.settle();
        return next();
    }

    /**
     * Settles after building the next started activity so that what the new screen loads on start
     * is in place before the caller inspects it.
     */
    static Activity next() throws Exception {
        Activity a = AppDriver.followStarted().get();
        AppDriver.settle();
        return a;
    }

    /**
     * Row indexes in the position dialog: row 0 takes the device's current location and row 2 the
     * last position used; row 1 is not used by these tests.
     */
    static final int CURRENT_POSITION = 0, LAST_USED_POSITION = 2;

    /** A choice of Localizar's position dialog. */
    static void choosePosition(int choice) {
        // The position dialog is an androidx AlertDialog, unlike the framework dialogs that
        // pickInDialog casts to, so using the wrong helper throws ClassCastException.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // A freshly built row view is passed, with position and id both set to the chosen index.
        choices.performItemClick(choices.getAdapter().getView(choice, null, choices), choice, choice);
        AppDriver.settle();
    }

    static GoogleMap mapOf(Activity screen) {
        SupportMapFragment fragment = (SupportMapFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.map);
        // A one-element array lets the lambda hand back the map; m[0] stays null if the callback
        // has not run by the time settle returns.
        GoogleMap[] m = new GoogleMap[1];
        fragment.getMapAsync(g -> m[0] = g);
        AppDriver.settle();
        return m[0];
    }

    @Test
    public void nearbyStopsComeNearestFirstAndOpenTheirDetailFromListAndMap() throws Exception {
        Activity principal = OldHomeTest.start(Principal.class);   // it loads the stops
        // Cleared here because choosePosition starts the list and next() must follow that launch.
        shadowOf(app).clearNextStartedActivities();
        principal.findViewById(R.id.paradasLayout).performClick();
        choosePosition(CURRENT_POSITION);
        Activity list = next();
        assertTrue(list instanceof ParadasCercanasLista);

        // The app keeps the nearby stops it computed: ten of them, with 103 Rambla nearest and 101
        // Plaça Major next, as the @Before position implies.
        List<Parada> nearby = app.getParadas();
        assertEquals(10, nearby.size());
        assertEquals(103, nearby.get(0).getId());
        assertEquals(101, nearby.get(1).getId());
        // Each distance must be no greater than the next; equal neighbours pass.
        for (int i = 1; i < nearby.size(); i++) assertTrue(nearby.get(i - 1).getDistancia() <= nearby.get(i).getDistancia());
        String tree = AppDriver.dump(list.getWindow().getDecorView());
        assertTrue(tree, tree.indexOf("103 - Rambla") < tree.indexOf("101 - Plaça Major"));

        // The screen's root layout holds the map button as child 0 and the list as child 1, so
        // this test depends on that order.
        android.view.ViewGroup screen = (android.view.ViewGroup) ((android.view.ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        ListView rows = (ListView) screen.getChildAt(1);
        shadowOf(app).clearNextStartedActivities();
        // Row 1 is the second nearest stop, 101, so the detail opened and the selected stop must
        // both refer to it.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertEquals(FichaParada.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(101, app.getParadaSeleccionada().getId());

        // the map: the position and the ten stops; a stop's window opens its detail
        screen.getChildAt(0).performClick();
        Activity map = next();
        assertTrue(map instanceof ParadasCercanasMapa);
        GoogleMap googleMap = mapOf(map);
        // Eleven markers: the ten nearby stops plus one for the user's position.
        assertEquals(11, googleMap.getMarkers().size());
        // Stop markers are titled with the stop id as text, so "103" finds the Rambla.
        Marker rambla = googleMap.getMarkers().stream().filter(m -> "103".equals(m.getTitle())).findFirst().get();
        shadowOf(app).clearNextStartedActivities();
        googleMap.tapInfoWindow(rambla);
        assertEquals(FichaParada.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        assertEquals(103, app.getParadaSeleccionada().getId());
    }

    @Test
    public void pointsOfSaleNearestFirstInListAndMapWithTheirWalkingRoute() throws Exception {
        // Principal is started before the menu so that whatever it loads on start is available to
        // the screens reached from MenuInfoLineas.
        OldHomeTest.start(Principal.class);
        Activity menu = OldHomeTest.start(MenuInfoLineas.class);
        shadowOf(app).clearNextStartedActivities();
        menu.findViewById(R.id.puntosdeventa).performClick();
        choosePosition(CURRENT_POSITION);
        Activity list = next();
        assertTrue(list instanceof PuntosRecargaLista);
        ListView rows = list.findViewById(R.id.listapuntos);
        // Three points of sale, nearest first: Estanc Rambla at row 0 and Quiosc Estació at row 2.
        assertEquals(3, rows.getAdapter().getCount());
        String first = AppDriver.dump(rows.getAdapter().getView(0, null, rows));
        assertTrue(first, first.contains("Estanc Rambla") && first.contains("Rambla, 45"));
        assertTrue(AppDriver.dump(rows.getAdapter().getView(2, null, rows)).contains("Quiosc Estació"));
        shadowOf(app).clearNextStartedActivities();
        // The route button of row 0 opens a maps.google.com URL whose daddr is that shop's
        // position as "lat,lng".
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.llegar).performClick();
        Intent walk = shadowOf(list).getNextStartedActivity();
        assertEquals("maps.google.com", walk.getData().getHost());
        assertEquals("41.5462,2.1083", walk.getData().getQueryParameter("daddr"));

        Activity map = tapTo(list, R.id.mapat);
        assertTrue(map instanceof PuntosRecargaMapa);
        GoogleMap googleMap = mapOf(map);
        List<String> titles = googleMap.getMarkers().stream().map(Marker::getTitle).collect(Collectors.toList());
        assertEquals(4, titles.size());   // the position and the three points
        assertTrue(titles.toString(), titles.contains("Oficina d'atenció TUS"));
        // Tapping a shop's marker opens a framework AlertDialog whose negative button starts the
        // walking route.
        googleMap.tapMarker(googleMap.getMarkers().stream().filter(m -> "Quiosc Estació".equals(m.getTitle())).findFirst().get());
        android.app.AlertDialog shop = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(app).clearNextStartedActivities();
        shop.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle(10);
        // The longitude is expected as "2.105", with no trailing zero.
        assertEquals("41.5447,2.105", shadowOf(map).getNextStartedActivity().getData().getQueryParameter("daddr"));
    }

    /** Picks an entry of the older screens' list dialogs (android.app.AlertDialog). */
    static void pickInDialog(int position) {
        ListView choices = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, position);
        AppDriver.idle(10);
    }

    @Test
    public void howToGetThereOpensTheMapsRouteFromTheChosenPlacesOrTheUsersPosition() throws Exception {
        Activity principal = OldHomeTest.start(Principal.class);
        ComoLlegar route = (ComoLlegar) tapTo(principal, R.id.comoLlegarLayout);
        route.findViewById(R.id.imagenorigen).performClick();
        // Row 0 is the user's location; the expected saddr below is the @Before position.
        pickInDialog(0);   // my location
        route.findViewById(R.id.imagendestino).performClick();
        pickInDialog(3);   // Hospital Taulí
        shadowOf(app).clearNextStartedActivities();
        // The route goes to the Google Maps app with dirflg "r", the maps app's flag for public
        // transport, while the stop sheet further down asks for "w", walking.
        route.findViewById(R.id.boton).performClick();
        AppDriver.settle();
        Intent maps = shadowOf(app).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());
        assertEquals("41.5465,2.1082", maps.getData().getQueryParameter("saddr"));
        assertEquals("41.5587,2.1106", maps.getData().getQueryParameter("daddr"));
        assertEquals("r", maps.getData().getQueryParameter("dirflg"));

        // the same places the other way round: the user's position becomes the destination
        route.findViewById(R.id.intercambiar).performClick();
        route.findViewById(R.id.boton).performClick();
        AppDriver.settle();
        maps = shadowOf(app).getNextStartedActivity();
        assertEquals("41.5587,2.1106", maps.getData().getQueryParameter("saddr"));
        assertEquals("41.5465,2.1082", maps.getData().getQueryParameter("daddr"));

        // a typed street goes to the maps app with the town added
        ((android.widget.TextView) route.findViewById(R.id.campo2)).setText("Rambla 45");
        route.findViewById(R.id.boton).performClick();
        maps = shadowOf(app).getNextStartedActivity();
        assertEquals("41.5587,2.1106", maps.getData().getQueryParameter("saddr"));
        assertEquals("Rambla 45, Sabadell, Barcelona", maps.getData().getQueryParameter("daddr"));

        // a stop's walking route from where the user is
        app.setParadaSeleccionada(OldArrivalsTest.placaMajor());
        Activity ficha = OldHomeTest.start(FichaParada.class);
        // From a stop sheet, choosing the current position gives a walking route from the user's
        // position (41.5465,2.1082) to stop 101's coordinates.
        ficha.findViewById(R.id.comollegarLayout).performClick();
        choosePosition(CURRENT_POSITION);
        Intent walk = shadowOf(app).getNextStartedActivity();
        assertEquals("41.5465,2.1082", walk.getData().getQueryParameter("saddr"));
        assertEquals("41.5487,2.1074", walk.getData().getQueryParameter("daddr"));
        assertEquals("w", walk.getData().getQueryParameter("dirflg"));
    }

    @Test
    public void withoutLocationTheUserIsToldAndTheLastUsedPositionServesOnceThereIsOne() throws Exception {
        Activity principal = OldHomeTest.start(Principal.class);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // With location turned off, asking for the current position only shows the
        // imposible_localizar toast.
        shadowOf(lm).setLocationEnabled(false);
        shadowOf(app).clearNextStartedActivities();
        principal.findViewById(R.id.paradasLayout).performClick();
        choosePosition(CURRENT_POSITION);
        assertEquals(app.getString(R.string.imposible_localizar), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        principal.findViewById(R.id.paradasLayout).performClick();
        // No position has been used yet, so the last-used choice shows no_anteriores.
        choosePosition(LAST_USED_POSITION);
        assertEquals(app.getString(R.string.no_anteriores), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Both failed attempts together launched nothing, since the queue was cleared just before
        // them.
        org.junit.Assert.assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(lm).setLocationEnabled(true);
        principal.findViewById(R.id.paradasLayout).performClick();
        // This successful use of the Rambla position is what makes a last-used position exist.
        choosePosition(CURRENT_POSITION);
        assertTrue(next() instanceof ParadasCercanasLista);
        HomeTest.placeUserAt(41.5587, 2.1106);   // moved on to the hospital; the last used position is still the Rambla
        principal.findViewById(R.id.paradasLayout).performClick();
        choosePosition(LAST_USED_POSITION);
        assertTrue(next() instanceof ParadasCercanasLista);
        // The list was computed from the last-used Rambla position, not the hospital, so 103 is
        // still nearest.
        assertEquals(103, app.getParadas().get(0).getId());
    }
}
