package com.app.fanytelbusiness;

import server.StubServer;

/**
 * Test support: (re)starts the stub server (stubs/server) with its seed state on the port the
 * app's settings point at (pom.xml: stub.port, app.api.baseUrl, sdk.serverUrl, app.signupUrl).
 */
public final class StubBackend {
    private StubBackend() {
    }

    public static void restart() {
        StubServer.start(Integer.getInteger("stub.port"), 4443);
        System.setProperty("javax.net.ssl.trustStore", StubServer.trustStorePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }
}
