package com.bratevio.tus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.bratevio.tus.model.domain.Stop;
import com.bratevio.tus.stub.TransitServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {
    @Rule
    public final StandIn server = new StandIn();

    static GoogleMap mapOf(MapView view) {
        GoogleMap[] map = new GoogleMap[1];
        view.getMapAsync(m -> map[0] = m);
        AppDriver.idle(10);
        return map[0];
    }

    @Test
    public void homeMapShowsTheStandInsStops() throws Exception {
        Activity main = AppDriver.startToMain().get();
        GoogleMap map = mapOf(main.findViewById(R.id.mapView));
        List<String> stops = map.getMarkers().stream().map(Marker::getTag).filter(t -> t instanceof Stop)
                .map(t -> ((Stop) t).getName()).collect(Collectors.toList());
        assertEquals(10, stops.size());
        assertTrue(stops.contains("Plaça Major"));
    }

    private static HttpURLConnection get(String url, boolean credentials) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (credentials) {
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                    .encodeToString("YOUR_API_USER:YOUR_API_PASSWORD".getBytes(StandardCharsets.ISO_8859_1)));
        }
        return c;
    }

    private static JsonArray departures(ZonedDateTime at, String stop) throws Exception {
        TransitServer s = new TransitServer(Clock.fixed(at.toInstant(), ZoneId.of("UTC")));
        String url = s.start(0);
        try (InputStream in = get(url + "/getdeparturetimes/" + stop, true).getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class).getAsJsonArray("departureTimes");
        } finally {
            s.stop();
        }
    }

    @Test
    public void departuresFollowTheClockAndTheServiceDay() throws Exception {
        ZoneId madrid = ZoneId.of("Europe/Madrid");
        // Monday 10:00: L2 towards Creu Alta passes Plaça Major at 10:03 (06:48 + 15 min trips), then L1 at 10:04
        JsonObject first = departures(ZonedDateTime.of(2026, 12, 14, 10, 0, 0, 0, madrid), "101").get(0).getAsJsonObject();
        assertEquals("L2", first.get("lineName").getAsString());
        assertEquals("3 min", first.get("roundedDepartureTime").getAsString());
        assertEquals("Creu Alta", first.get("tripName").getAsString());
        // half a minute after that bus: L1 towards Can Deu (10:04) is imminent
        first = departures(ZonedDateTime.of(2026, 12, 14, 10, 3, 30, 0, madrid), "101").get(0).getAsJsonObject();
        assertEquals("L1", first.get("lineName").getAsString());
        assertEquals("Now", first.get("roundedDepartureTime").getAsString());
        // Sunday: only the holiday line runs
        JsonArray sunday = departures(ZonedDateTime.of(2026, 12, 13, 10, 0, 0, 0, madrid), "101");
        for (int i = 0; i < sunday.size(); i++) assertEquals("F1", sunday.get(i).getAsJsonObject().get("lineName").getAsString());
        assertTrue(sunday.size() > 0);
        // the app's credentials are required
        assertEquals(401, get(server.url + "/getdeparturetimes/101", false).getResponseCode());
    }
}
