package com.bratevio.tus;

import com.bratevio.tus.stub.TransitServer;
import java.time.Clock;
import org.junit.rules.ExternalResource;

/** The stand-in server on a free loopback port for one test, with the app's address setting pointing at it. */
public final class StandIn extends ExternalResource {
    /** Monday 14 December 2026, 10:00 in Sabadell: the moment the tests' expected departures are worked out for. */
    public static final Clock MONDAY_10 = Clock.fixed(
            java.time.ZonedDateTime.of(2026, 12, 14, 10, 0, 0, 0, java.time.ZoneId.of("Europe/Madrid")).toInstant(),
            java.time.ZoneId.of("UTC"));

    private final Clock clock;
    public TransitServer server;
    public String url;

    public StandIn() {
        this(Clock.systemUTC());
    }

    public StandIn(Clock clock) {
        this.clock = clock;
    }

    @Override
    protected void before() throws Throwable {
        server = new TransitServer(clock);
        url = server.start(0);
        System.setProperty(TransitServer.SETTING, url);
    }

    @Override
    protected void after() {
        System.clearProperty(TransitServer.SETTING);
        server.stop();
    }
}
