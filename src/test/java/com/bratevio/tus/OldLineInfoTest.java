/*
 * Tests the older line-information screens. It walks from the line list to a line's routes, then
 * to a route's stops, its map and a stop's sheet, using OldArrivalsTest.pick for each tap so that
 * every step builds the screen the tap starts. One test switches two StandIn flags so routes
 * arrive in their other form, and checks that the screens read the same. The other checks each
 * stop's passing time and the map's markers.
 */
package com.bratevio.tus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.bratevio.tus.infolineas.InfoLineas;
import com.bratevio.tus.infolineas.InfoLineasParadasMapa;
import com.bratevio.tus.infolineas.MenuInfoLineas;
import com.bratevio.tus.tiemposllegada.FichaParada;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldLineInfoTest {
    @Rule
    public final StandIn server = new StandIn(StandIn.MONDAY_10);

    @Test
    public void routesReadTheSameWithTheirStopsAsTextAndWithoutAStartTime() throws Exception {
        // Both flags are set before Principal starts, so the data loaded from then on takes these
        // forms.
        server.server.set("oldRoutesAsText", new com.google.gson.JsonPrimitive(true));
        server.server.set("oldRoutesWithoutStart", new com.google.gson.JsonPrimitive(true));
        OldHomeTest.start(Principal.class);
        Activity lines = OldHomeTest.start(InfoLineas.class);
        Activity routes = OldArrivalsTest.pick(lines, R.id.listaLineas, "Can Deu - Sant Julià");
        // four routes and the separator row the code inserts after the second
        // no route has a start time: the line is out of service
        assertEquals(routes.getString(R.string.servicionofunciona), ((android.widget.TextView) routes.findViewById(R.id.inicio3)).getText().toString());
        assertEquals(5, ((android.widget.ListView) routes.findViewById(R.id.listaParadas)).getAdapter().getCount());
        // Picking the return route, whose first stop is expected to be 107, Sant Julià.
        Activity stops = OldArrivalsTest.pick(routes, R.id.listaParadas, "Sant Julià - Can Deu (fn)");
        android.widget.ListView rows = stops.findViewById(R.id.listaParadas);
        assertEquals(5, rows.getAdapter().getCount());
        assertTrue(AppDriver.dump(rows.getAdapter().getView(0, null, rows)).contains("107 - Sant Julià"));
    }

    @Test
    public void lineToRouteToStopsTheirTimesAndMap() throws Exception {
        OldHomeTest.start(Principal.class);
        Activity menu = OldHomeTest.start(MenuInfoLineas.class);
        shadowOf(menu.getApplication()).clearNextStartedActivities();
        menu.findViewById(R.id.lineas).performClick();
        Intent toLines = shadowOf(menu).getNextStartedActivity();
        assertEquals(InfoLineas.class.getName(), toLines.getComponent().getClassName());
        // The lines screen is built from the intent the menu click started, so it gets any extras
        // the menu passes.
        Activity lines = Robolectric.buildActivity(InfoLineas.class, toLines).setup().get();
        AppDriver.settle();
        Activity routes = OldArrivalsTest.pick(lines, R.id.listaLineas, "Can Deu - Sant Julià");
        Activity stops = OldArrivalsTest.pick(routes, R.id.listaParadas, "Can Deu - Sant Julià (fn)");
        android.widget.ListView rows = stops.findViewById(R.id.listaParadas);
        assertEquals(5, rows.getAdapter().getCount());
        // each stop with its next passing time from the SOAP timetable
        String first = AppDriver.dump(rows.getAdapter().getView(0, null, rows));
        // The (?s) flag lets .* cross line breaks, and matches needs the whole dump to match, so
        // the pattern requires a quoted hh:mm time after the passing-time view's id.
        assertTrue(first, first.contains("106 - Can Deu") && first.matches("(?s).*#horasdepaso \"\\d\\d:\\d\\d\".*"));

        shadowOf(stops.getApplication()).clearNextStartedActivities();
        // Clearing first makes the next started activity the map opened by this click.
        stops.findViewById(R.id.mapt).performClick();
        Intent toMap = shadowOf(stops).getNextStartedActivity();
        Activity map = Robolectric.buildActivity(InfoLineasParadasMapa.class, toMap).setup().get();
        AppDriver.settle();
        // The map is expected to hold one marker for each of the route's five stops.
        assertEquals(5, OldPlacesTest.mapOf(map).getMarkers().size());

        // pick runs on the stops screen again, and the selected stop's sheet is expected to open.
        assertTrue(OldArrivalsTest.pick(stops, R.id.listaParadas, "Plaça Major") instanceof FichaParada);
    }
}
