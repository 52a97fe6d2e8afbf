package pellavan.in.paladiyadiam;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/** A fresh stand-in server for each test, with the app pointed at it, stopped after the test. */
public final class StandIn extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() throws Exception {
        server = AppDriver.startServer();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public StubServer server() {
        return server;
    }
}
