// Stand-in for the app's servers (the main API and times API named in di/AppModule.kt, and the operator's site for
// alerts, banners and points of sale): one small local HTTP server that computes its answers from transit-data.json,
// keyed the way the app asks (the opaque query strings are matched as they are). Run alone with
//   mvn -B -Pserver test        (port 8080, or -Dtus.server.port=N)
// and point the app at it with the JVM system property tus.server=http://127.0.0.1:PORT.
package com.bratevio.tus.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import fi.iki.elonen.NanoHTTPD;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import javax.imageio.ImageIO;

public final class TransitServer {
    public static final String SETTING = "tus.server";
    static final ZoneId ZONE = ZoneId.of("Europe/Madrid");
    private static final int NEXT_PER_ROUTE = 3;
    private static final int HORIZON_MINUTES = 120;
    /** The main and times APIs, which take the app's Basic credentials; the operator's site and the older REST don't. */
    private static final java.util.regex.Pattern API_PATHS = java.util.regex.Pattern.compile("/(line|stops|shape|getdeparturetimes/)");

    private final JsonObject data;
    private final Clock clock;
    private final Gson gson = new com.google.gson.GsonBuilder().serializeNulls().create();
    private NanoHTTPD server;

    public TransitServer(Clock clock) {
        this.clock = clock;
        try (InputStreamReader in = new InputStreamReader(
                Objects.requireNonNull(TransitServer.class.getResourceAsStream("/transit-data.json"), "transit-data.json"),
                StandardCharsets.UTF_8)) {
            data = gson.fromJson(in, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts on the loopback address (port 0: a free one) and returns the address to give the app. NanoHTTPD, not the
     * JDK's server, as it takes request lines that a real web server takes and the JDK's refuses (a raw '|').
     */
    public String start(int port) throws IOException {
        server = new NanoHTTPD("127.0.0.1", port) {
            @Override
            public Response serve(IHTTPSession session) {
                return handle(session);
            }

            @Override
            protected boolean useGzipWhenAccepted(Response r) {
                return false;
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        return "http://127.0.0.1:" + server.getListeningPort();
    }

    /** Replaces one section of the data (alerts, banners, …) while running, as another data file would. */
    public void set(String section, JsonElement value) {
        data.add(section, value);
    }

    public void stop() {
        if (server != null) server.stop();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("tus.server.port", "8080"));
        String url = new TransitServer(Clock.system(ZONE)).start(port);
        System.out.println("[server] stand-in server at " + url + " (set -D" + SETTING + "=" + url + " for the app)");
    }

    private NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession ex) {
        String path = ex.getUri();
        String query = ex.getQueryParameterString();
        try {
            if (path.startsWith("/images/")) {
                return image(path);
            }
            if (path.equals("/Siri/SiriWS.asmx")) {
                int length = Integer.parseInt(ex.getHeaders().getOrDefault("content-length", "0"));
                String request = new String(ex.getInputStream().readNBytes(length), StandardCharsets.UTF_8);
                return send(200, "text/xml; charset=utf-8", soap(request).getBytes(StandardCharsets.UTF_8));
            }
            if (API_PATHS.matcher(path).lookingAt() && !authorized(ex)) {
                return send(401, "text/plain", "unauthorized".getBytes(StandardCharsets.UTF_8));
            }
            JsonElement answer = answer(path, query);
            if (answer == null) return send(404, "text/plain", ("no data for " + path).getBytes(StandardCharsets.UTF_8));
            return send(200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            return send(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private boolean authorized(NanoHTTPD.IHTTPSession ex) {
        JsonObject c = data.getAsJsonObject("credentials");
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (c.get("user").getAsString() + ":" + c.get("password").getAsString()).getBytes(StandardCharsets.ISO_8859_1));
        return expected.equals(ex.getHeaders().get("authorization"));
    }

    JsonElement answer(String path, String query) {
        JsonObject queries = data.getAsJsonObject("queries");
        switch (path) {
            case "/line":
                return queries.get("line").getAsString().equals(query) ? lines() : null;
            case "/stops":
                return queries.get("stops").getAsString().equals(query) ? stops() : null;
            case "/shape": {
                JsonElement name = query == null ? null : queries.getAsJsonObject("shape").get(query);
                return name == null ? null : direction(name.getAsString());
            }
            case "/webservice/rest/avisosca":
                return data.get("alerts");
            case "/webservice/rest/banners":
                return data.get("banners");
            case "/webservice/rest/paradas":
                return oldStops();
            case "/webservice/rest/lineas":
                return oldLines(false);
            case "/webservice/rest/colores":
                return oldLines(true);
            case "/webservice/rest/trayectos":
                return oldRoutes(query);
            case "/webservice/rest/horariostrayectos":
                return lineStates(query);
            case "/twitter/index.php":
                return data.get("news");
            case "/index.php/ca/":
                return "option=com_transporte&view=puntosventa&format=json".equals(query) ? data.get("pointsOfSale") : null;
            default:
                if (path.startsWith("/getdeparturetimes/")) {
                    JsonObject o = new JsonObject();
                    o.add("departureTimes", departureTimes(path.substring("/getdeparturetimes/".length())));
                    return o;
                }
                return null;
        }
    }

    private JsonArray lines() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.addProperty("id", l.get("id").getAsInt());
            JsonArray routes = new JsonArray();
            for (JsonElement r : l.getAsJsonArray("routes")) {
                JsonObject route = new JsonObject();
                route.addProperty("routeCode", r.getAsJsonObject().get("code").getAsString());
                route.addProperty("routeId", r.getAsJsonObject().get("id").getAsInt());
                route.addProperty("routeDescription", r.getAsJsonObject().get("description").getAsString());
                route.addProperty("routeName", l.get("name").getAsString());
                routes.add(route);
            }
            line.add("routes", routes);
            line.addProperty("code", l.get("name").getAsString());
            line.addProperty("color", l.get("color").getAsString());
            line.addProperty("executor", 1);
            line.addProperty("name", l.get("name").getAsString());
            line.addProperty("description", l.get("description").getAsString());
            line.add("agencies", agencies());
            line.addProperty("type", 3);
            line.addProperty("textColor", l.get("textColor").getAsString());
            line.addProperty("url", "");
            out.add(line);
        }
        return out;
    }

    /** A line's id in the older services: the number for L lines (their type "0" adds the L), the name for F lines. */
    static String oldId(String name) {
        return name.startsWith("F") ? name : name.replaceFirst("^L", "");
    }

    /** Lines that serve a stop, as the older REST lists them ("corres"). */
    private JsonArray corres(int stopId) {
        JsonArray out = new JsonArray();
        for (JsonElement le : data.getAsJsonArray("lines")) {
            String name = oldId(le.getAsJsonObject().get("name").getAsString());
            for (JsonElement re : le.getAsJsonObject().getAsJsonArray("routes")) {
                if (re.getAsJsonObject().getAsJsonArray("stops").toString().matches(".*\\b" + stopId + "\\b.*")
                        && !out.toString().contains('"' + name + '"')) out.add(name);
            }
        }
        return out;
    }

    private JsonObject oldStop(JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.get("id").getAsString());
        o.addProperty("name", s.get("name").getAsString());
        o.addProperty("latitude", s.get("lat").getAsString());
        o.addProperty("longitude", s.get("lon").getAsString());
        o.add("corres", corres(s.get("id").getAsInt()));
        return o;
    }

    /** The older REST "paradas": every stop with its lines. */
    private JsonArray oldStops() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("stops")) out.add(oldStop(e.getAsJsonObject()));
        return out;
    }

    /** The older REST "lineas", or its "colores" (the same lines keyed id_linea, with tipo "0" for L lines). */
    private JsonArray oldLines(boolean colours) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty(colours ? "id_linea" : "id", oldId(l.get("name").getAsString()));
            if (!colours) o.addProperty("name", l.get("description").getAsString());
            o.addProperty("color", l.get("color").getAsString());
            o.addProperty("fontcolor", l.get("textColor").getAsString());
            o.addProperty("tipo", l.get("name").getAsString().startsWith("F") ? "1" : "0");
            out.add(o);
        }
        return out;
    }

    /** The older REST "trayectos?id_linea=": a line's routes with their shape and stops. */
    private JsonArray oldRoutes(String query) {
        String line = query == null ? "" : query.replaceFirst("^id_linea=", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            if (!oldId(l.get("name").getAsString()).equals(line)) continue;
            for (JsonElement re : l.getAsJsonArray("routes")) {
                JsonObject r = re.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id_linea", line);
                o.addProperty("id", r.get("id").getAsString());
                o.addProperty("name", r.get("description").getAsString());
                // the data file may say how the real service sometimes writes a route: with no start time, or with its
                // coordinates and stops as JSON text inside a string
                boolean noStart = data.has("oldRoutesWithoutStart") && data.get("oldRoutesWithoutStart").getAsBoolean();
                boolean asText = data.has("oldRoutesAsText") && data.get("oldRoutesAsText").getAsBoolean();
                if (noStart) o.add("inicio", com.google.gson.JsonNull.INSTANCE);
                else o.addProperty("inicio", r.getAsJsonObject("timetable").get("first").getAsString());
                o.addProperty("fin", r.getAsJsonObject("timetable").get("last").getAsString());
                JsonArray coords = new JsonArray();
                JsonArray stops = new JsonArray();
                for (JsonElement id : r.getAsJsonArray("stops")) {
                    JsonObject s = stop(id.getAsInt());
                    JsonObject c = new JsonObject();
                    c.addProperty("Latitude", s.get("lat").getAsDouble());
                    c.addProperty("Longitude", s.get("lon").getAsDouble());
                    coords.add(c);
                    stops.add(oldStop(s));
                }
                if (asText) {
                    o.addProperty("coords", coords.toString());
                    o.addProperty("paradas", stops.toString());
                } else {
                    o.add("coords", coords);
                    o.add("paradas", stops);
                }
                out.add(o);
            }
        }
        return out;
    }

    /**
     * The older REST "horariostrayectos?id_parada=&lineas=a|b": for each line asked, in order, whether it runs at the
     * stop now by its timetables: 1 running, 2 no service there today, 3 not started yet, 4 finished for the day.
     */
    private JsonArray lineStates(String query) {
        String stop = "", lines = "";
        for (String kv : (query == null ? "" : query).split("&")) {
            String[] p = kv.split("=", 2);
            String v = p.length > 1 ? java.net.URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "";
            if (p[0].equals("id_parada")) stop = v;
            if (p[0].equals("lineas")) lines = v;
        }
        ZonedDateTime now = ZonedDateTime.now(clock).withZoneSameInstant(ZONE);
        int minute = now.toLocalTime().toSecondOfDay() / 60;
        String day = serviceDay(now);
        JsonArray out = new JsonArray();
        for (String name : lines.split("\\|")) {
            if (name.isEmpty()) continue;
            int first = Integer.MAX_VALUE, last = -1;
            for (JsonElement le : data.getAsJsonArray("lines")) {
                if (!oldId(le.getAsJsonObject().get("name").getAsString()).equals(name)) continue;
                for (JsonElement re : le.getAsJsonObject().getAsJsonArray("routes")) {
                    JsonObject r = re.getAsJsonObject();
                    int index = stopIndex(r, stop);
                    if (index < 0 || !runsOn(r, day)) continue;
                    JsonObject t = r.getAsJsonObject("timetable");
                    int offset = index * t.get("minutesBetweenStops").getAsInt();
                    first = Math.min(first, minuteOf(t, "first") + offset);
                    last = Math.max(last, minuteOf(t, "last") + offset);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("linea", name);
            o.addProperty("estado", last < 0 ? 2 : minute < first ? 3 : minute > last ? 4 : 1);
            out.add(o);
        }
        return out;
    }

    private JsonArray agencies() {
        JsonObject a = new JsonObject();
        a.addProperty("agencyId", 1);
        a.addProperty("agencyName", "TUS Sabadell");
        JsonArray out = new JsonArray();
        out.add(a);
        return out;
    }

    private JsonObject stop(int id) {
        for (JsonElement e : data.getAsJsonArray("stops")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new IllegalStateException("route names unknown stop " + id);
    }

    private JsonArray stops() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("stops")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject stop = new JsonObject();
            stop.addProperty("id", s.get("id").getAsInt());
            stop.addProperty("totemType", 0);
            stop.addProperty("code", s.get("id").getAsString());
            stop.addProperty("city", s.get("city").getAsString());
            stop.addProperty("timezone", ZONE.getId());
            stop.addProperty("description", s.get("name").getAsString());
            stop.add("agencies", agencies());
            stop.addProperty("type", 0);
            stop.addProperty("url", "");
            stop.addProperty("executor", 1);
            stop.addProperty("name", s.get("name").getAsString());
            stop.addProperty("zoneId", "1");
            stop.addProperty("latitude", s.get("lat").getAsDouble());
            stop.addProperty("longitude", s.get("lon").getAsDouble());
            stop.addProperty("isFavoriteStop", false);
            out.add(stop);
        }
        return out;
    }

    private JsonObject direction(String lineName) {
        for (JsonElement e : data.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            if (!l.get("name").getAsString().equals(lineName)) continue;
            JsonObject d = new JsonObject();
            JsonArray routes = new JsonArray();
            for (JsonElement r : l.getAsJsonArray("routes")) routes.add(routeDirection(l, r.getAsJsonObject()));
            d.add("routes", routes);
            d.addProperty("code", lineName);
            d.addProperty("color", l.get("color").getAsString());
            d.addProperty("executor", 1);
            d.addProperty("name", lineName);
            d.addProperty("description", l.get("description").getAsString());
            d.addProperty("id", l.get("id").getAsInt());
            d.addProperty("type", 3);
            d.addProperty("textColor", l.get("textColor").getAsString());
            d.addProperty("url", "");
            return d;
        }
        return null;
    }

    private JsonObject routeDirection(JsonObject line, JsonObject r) {
        JsonObject rd = new JsonObject();
        rd.addProperty("app", 1);
        rd.addProperty("mainRoute", 1);
        rd.addProperty("code", r.get("code").getAsString());
        rd.addProperty("directionId", r.get("code").getAsString().endsWith("1") ? "1" : "2");
        rd.addProperty("bunching", 0);
        rd.addProperty("lineId", line.get("id").getAsInt());
        rd.addProperty("description", r.get("description").getAsString());
        rd.addProperty("active", 1);
        rd.addProperty("google", 1);
        rd.addProperty("executor", 1);
        rd.addProperty("name", line.get("name").getAsString());
        rd.addProperty("id", r.get("id").getAsInt());
        JsonArray ids = r.getAsJsonArray("stops");
        JsonArray stops = new JsonArray();
        double distance = 0;
        for (int i = 0; i < ids.size(); i++) {
            JsonObject s = stop(ids.get(i).getAsInt());
            JsonObject sd = new JsonObject();
            sd.addProperty("totemType", 0);
            sd.addProperty("stopSequence", i + 1);
            sd.addProperty("code", s.get("id").getAsString());
            if (i > 0) distance += meters(stop(ids.get(i - 1).getAsInt()), s);
            sd.addProperty("distance", Math.round(distance));
            sd.addProperty("city", s.get("city").getAsString());
            sd.addProperty("timezone", ZONE.getId());
            sd.addProperty("latitude", s.get("lat").getAsDouble());
            sd.addProperty("description", s.get("name").getAsString());
            sd.addProperty("type", 0);
            sd.addProperty("url", "");
            sd.addProperty("reference", s.get("id").getAsInt());
            sd.addProperty("executor", 1);
            // the shape from this stop half way to the next one
            JsonArray shapes = new JsonArray();
            shapes.add(shapePoint(r, i * 2 + 1, s.get("lat").getAsDouble(), s.get("lon").getAsDouble()));
            if (i + 1 < ids.size()) {
                JsonObject n = stop(ids.get(i + 1).getAsInt());
                shapes.add(shapePoint(r, i * 2 + 2, (s.get("lat").getAsDouble() + n.get("lat").getAsDouble()) / 2,
                        (s.get("lon").getAsDouble() + n.get("lon").getAsDouble()) / 2));
            }
            sd.add("shapes", shapes);
            sd.addProperty("name", s.get("name").getAsString());
            sd.addProperty("zoneId", "1");
            sd.addProperty("shapesStopId", s.get("id").getAsInt());
            sd.addProperty("id", s.get("id").getAsInt());
            sd.addProperty("longitude", s.get("lon").getAsDouble());
            stops.add(sd);
        }
        rd.add("stops", stops);
        return rd;
    }

    private static JsonObject shapePoint(JsonObject route, int sequence, double lat, double lon) {
        JsonObject p = new JsonObject();
        p.addProperty("sequence", sequence);
        p.addProperty("shapeId", route.get("id").getAsInt());
        p.addProperty("lon", lon);
        p.addProperty("id", route.get("id").getAsInt() * 1000 + sequence);
        p.addProperty("lat", lat);
        return p;
    }

    private static double meters(JsonObject a, JsonObject b) {
        double dLat = Math.toRadians(b.get("lat").getAsDouble() - a.get("lat").getAsDouble());
        double dLon = Math.toRadians(b.get("lon").getAsDouble() - a.get("lon").getAsDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.get("lat").getAsDouble()))
                * Math.cos(Math.toRadians(b.get("lat").getAsDouble())) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Whether the route runs on the given service day. */
    private static boolean runsOn(JsonObject route, String day) {
        return route.getAsJsonArray("days").toString().contains('"' + day + '"');
    }

    /** The stop's position on the route, or -1. */
    private static int stopIndex(JsonObject route, String stopCode) {
        JsonArray ids = route.getAsJsonArray("stops");
        for (int i = 0; i < ids.size(); i++) if (ids.get(i).getAsString().equals(stopCode)) return i;
        return -1;
    }

    /** A time of the route's timetable ("first" or "last"), in minutes of the day. */
    private static int minuteOf(JsonObject timetable, String field) {
        return LocalTime.parse(timetable.get(field).getAsString()).toSecondOfDay() / 60;
    }

    /** The service day of a date: workdays Monday to Friday, saturdays, holidays on Sunday. */
    static String serviceDay(ZonedDateTime now) {
        DayOfWeek d = now.getDayOfWeek();
        return d == DayOfWeek.SUNDAY ? "holidays" : d == DayOfWeek.SATURDAY ? "saturdays" : "workdays";
    }

    /**
     * The next departures at a stop from now, by the timetables of the routes that serve it today: a trip leaves
     * the route's first stop every 'every' minutes from 'first' to 'last' and reaches the stop at position i
     * i * minutesBetweenStops later. At most three per route within two hours, soonest first.
     */
    JsonArray departureTimes(String stopCode) {
        ZonedDateTime now = ZonedDateTime.now(clock).withZoneSameInstant(ZONE);
        int nowSeconds = now.toLocalTime().toSecondOfDay();
        String day = serviceDay(now);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement le : data.getAsJsonArray("lines")) {
            JsonObject l = le.getAsJsonObject();
            for (JsonElement re : l.getAsJsonArray("routes")) {
                JsonObject r = re.getAsJsonObject();
                if (!runsOn(r, day)) continue;
                int index = stopIndex(r, stopCode);
                if (index < 0 || index == r.getAsJsonArray("stops").size() - 1) continue;   // no stop here, or the trip ends here
                JsonObject t = r.getAsJsonObject("timetable");
                int first = minuteOf(t, "first");
                int last = minuteOf(t, "last");
                int every = t.get("every").getAsInt();
                int offset = index * t.get("minutesBetweenStops").getAsInt();
                int taken = 0;
                for (int start = first; start <= last && taken < NEXT_PER_ROUTE; start += every) {
                    int secondsAway = (start + offset) * 60 - nowSeconds;
                    if (secondsAway < 0 || secondsAway > HORIZON_MINUTES * 60) continue;
                    found.add(departure(l, r, stopCode, start, start + offset, secondsAway));
                    taken++;
                }
            }
        }
        found.sort(Comparator.comparingInt(o -> o.get("departureTime").getAsInt()));
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return out;
    }

    private JsonObject departure(JsonObject line, JsonObject route, String stopCode, int startMinute, int atMinute, int secondsAway) {
        JsonArray ids = route.getAsJsonArray("stops");
        String destination = stop(ids.get(ids.size() - 1).getAsInt()).get("name").getAsString();
        String name = line.get("name").getAsString();
        JsonObject d = new JsonObject();
        d.addProperty("vehicleId", name + "-" + startMinute);
        d.addProperty("departureTime", secondsAway);
        d.addProperty("lineCode", name);
        d.addProperty("lineState", 0);
        d.addProperty("roundedDepartureTime", secondsAway < 60 ? "Now" : (secondsAway / 60) + " min");
        d.addProperty("routeId", route.get("id").getAsString());
        d.addProperty("routeCode", route.get("code").getAsString());
        d.addProperty("stopCode", stopCode);
        d.addProperty("timeStamp", String.valueOf(clock.millis()));
        d.addProperty("updatedTime", hhmm(ZonedDateTime.now(clock).withZoneSameInstant(ZONE).toLocalTime().toSecondOfDay() / 60));
        d.addProperty("lineNumber", line.get("id").getAsString());
        d.addProperty("routeDescr", route.get("description").getAsString());
        d.addProperty("routeDest", destination);
        d.addProperty("route", route.get("code").getAsString());
        d.addProperty("tripName", destination);
        d.addProperty("GTFSTripId", route.get("code").getAsString() + "-" + hhmm(startMinute));
        d.addProperty("theoricTime", hhmm(atMinute));
        d.addProperty("tripStart", hhmm(startMinute));
        d.addProperty("online", "0");
        d.addProperty("lineColor", line.get("color").getAsString().substring(1));
        d.addProperty("textColor", line.get("textColor").getAsString().substring(1));
        d.addProperty("vehicleCode", name + "-" + startMinute);
        d.addProperty("lineName", name);
        d.addProperty("isActivated", true);
        return d;
    }

    private static String hhmm(int minuteOfDay) {
        return String.format("%02d:%02d", minuteOfDay / 60 % 24, minuteOfDay % 60);
    }

    // ---- SOAP (the older version's SIRI service): replies in the shapes the older screens walk ----

    private static String tag(String xml, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<(?:\\w+:)?" + name + "(?:\\s[^>]*)?>([^<]*)<").matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String el(String name, String value) {
        return "<" + name + ">" + esc(value) + "</" + name + ">";
    }

    private static final java.time.format.DateTimeFormatter SIRI = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

    /** How many SOAP calls it has answered. */
    public volatile int soapCalls;

    String soap(String request) {
        soapCalls++;
        String method = request.contains("GetProductionTimetable") ? "GetProductionTimetable" : "GetStopMonitoring";
        String answer = method.equals("GetStopMonitoring") ? stopMonitoring(tag(request, "MonitoringRef"))
                : productionTimetable(tag(request, "LineRef"), tag(request, "StartTime"));
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result><Answer xmlns=\"http://www.siri.org.uk/siri\">"
                + answer + "</Answer></" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
    }

    /** GetStopMonitoring: four scalar fields, then a MonitoredStopVisit per next departure (the departures above). */
    private String stopMonitoring(String stop) {
        java.time.LocalDateTime now = ZonedDateTime.now(clock).withZoneSameInstant(ZONE).toLocalDateTime().withNano(0);
        StringBuilder sb = new StringBuilder("<StopMonitoringDelivery version=\"1.3\">")
                .append(el("ResponseTimestamp", SIRI.format(now))).append(el("RequestMessageRef", stop))
                .append(el("ValidUntil", SIRI.format(now.plusMinutes(1)))).append(el("Status", "true"));
        for (JsonElement e : departureTimes(stop)) {
            JsonObject d = e.getAsJsonObject();
            int seconds = d.get("departureTime").getAsInt();
            sb.append("<MonitoredStopVisit><MonitoredVehicleJourney>").append(el("LineRef", oldId(d.get("lineName").getAsString())))
                    .append(el("DestinationName", d.get("tripName").getAsString()))
                    .append("<MonitoredCall>").append(el("DistanceFromStop", String.valueOf(seconds * 5)))
                    .append(el("ExpectedArrivalTime", SIRI.format(now.plusSeconds(seconds)))).append("</MonitoredCall>")
                    .append("</MonitoredVehicleJourney></MonitoredStopVisit>");
        }
        return sb.append("</StopMonitoringDelivery>").toString();
    }

    /**
     * GetProductionTimetable: for the day that StartTime names, a frame per route of the line that runs that day
     * (seven scalar fields, then its trips, each with a DatedCall per stop at the times of the route's timetable).
     */
    private String productionTimetable(String lineName, String start) {
        java.time.LocalDate date = start.length() >= 10 ? java.time.LocalDate.parse(start.substring(0, 10))
                : ZonedDateTime.now(clock).withZoneSameInstant(ZONE).toLocalDate();
        String day = serviceDay(date.atStartOfDay(ZONE));
        StringBuilder sb = new StringBuilder("<ProductionTimetableDelivery version=\"2.0\">")
                .append(el("ResponseTimestamp", SIRI.format(ZonedDateTime.now(clock).withZoneSameInstant(ZONE).toLocalDateTime().withNano(0))));
        for (JsonElement le : data.getAsJsonArray("lines")) {
            JsonObject l = le.getAsJsonObject();
            if (!oldId(l.get("name").getAsString()).equals(lineName)) continue;
            for (JsonElement re : l.getAsJsonArray("routes")) {
                JsonObject r = re.getAsJsonObject();
                if (!runsOn(r, day)) continue;
                JsonArray ids = r.getAsJsonArray("stops");
                JsonObject t = r.getAsJsonObject("timetable");
                String destination = stop(ids.get(ids.size() - 1).getAsInt()).get("name").getAsString();
                sb.append("<DatedTimetableVersionFrame>").append(el("RecordedAtTime", date + "T04:00:00.000"))
                        .append(el("VersionRef", "1")).append(el("LineRef", lineName))
                        .append(el("DirectionRef", r.get("id").getAsString())).append(el("DestinationDisplay", destination))
                        .append(el("ValidityCondition", date.toString())).append(el("Monitored", "true"));
                for (int trip = minuteOf(t, "first"), last = minuteOf(t, "last"); trip <= last; trip += t.get("every").getAsInt()) {
                    sb.append("<DatedVehicleJourney>").append(el("DatedVehicleJourneyCode", r.get("code").getAsString() + "-" + hhmm(trip)))
                            .append("<DatedCalls>");
                    for (int i = 0; i < ids.size(); i++) {
                        JsonObject s = stop(ids.get(i).getAsInt());
                        int at = trip + i * t.get("minutesBetweenStops").getAsInt();
                        sb.append("<DatedCall>").append(el("StopPointRef", s.get("id").getAsString()))
                                .append(el("StopPointName", s.get("name").getAsString()))
                                .append(el("AimedArrivalTime", date + "T" + hhmm(at) + ":00.000")).append("</DatedCall>");
                    }
                    sb.append("</DatedCalls></DatedVehicleJourney>");
                }
                sb.append("</DatedTimetableVersionFrame>");
            }
        }
        return sb.append("</ProductionTimetableDelivery>").toString();
    }

    /** A banner's or an alert's image: a solid picture in its colour. */
    private NanoHTTPD.Response image(String path) throws IOException {
        String file = path.substring(1);
        List<JsonElement> owners = new ArrayList<>();
        data.getAsJsonArray("banners").forEach(owners::add);
        data.getAsJsonArray("alerts").forEach(owners::add);
        for (JsonElement e : owners) {
            JsonObject b = e.getAsJsonObject();
            for (String key : new String[] {"image_es", "image_cat", "image"}) {
                if (!b.has(key) || !file.equals(b.get(key).getAsString())) continue;
                BufferedImage img = new BufferedImage(360, 120, BufferedImage.TYPE_INT_RGB);
                int rgb = Integer.parseInt(b.get("color").getAsString().substring(1), 16);
                for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                return send(200, "image/png", png.toByteArray());
            }
        }
        return send(404, "text/plain", "no image".getBytes(StandardCharsets.UTF_8));
    }

    private static NanoHTTPD.Response send(int status, String type, byte[] body) {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.lookup(status), type, new ByteArrayInputStream(body), body.length);
    }
}
