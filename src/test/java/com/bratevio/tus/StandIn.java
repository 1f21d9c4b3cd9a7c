package com.bratevio.tus;

import com.bratevio.tus.stub.TransitServer;
import java.time.Clock;
import org.junit.rules.ExternalResource;

/** The stand-in server on a free loopback port for one test, with the app's address setting pointing at it. */
public final class StandIn extends ExternalResource {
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
