// Stand-in for the shop's backend: the local server that replaces the real servers. It listens on
// a free loopback port, points the app at itself through the system property "obvorio.server",
// and logs each request line (and each SMS code) to System.out.
// It has a main: `java ... com.obvorio.server.LocalServer` starts it and waits until killed.
package com.obvorio.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class LocalServer {

    /** The setting that replaces the scheme and host of every base URL in the app. */
    public static final String PROPERTY = "obvorio.server";

    private final HttpServer http;
    private final Store store;
    private final String url;
    private final Http.Router router = new Http.Router();

    private LocalServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(url);
        AccountEndpoints accounts = new AccountEndpoints(store);
        accounts.addTo(router);
        new CatalogEndpoints(store).addTo(router);
        new JdEndpoints(store).addTo(router);
        new OrderEndpoints(store, accounts).addTo(router);
        new RefundEndpoints(store, accounts).addTo(router);
        new WalletEndpoints(store, accounts).addTo(router);
        new PromotionEndpoints(store, accounts).addTo(router);
        http.createContext("/", router);
    }

    /** Starts a server with a freshly seeded store on 127.0.0.1 (a free port) and sets obvorio.server to its URL. */
    public static LocalServer start() {
        try {
            LocalServer server = new LocalServer();
            server.http.start();
            System.setProperty(PROPERTY, server.url);
            Http.log("listening on " + server.url);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** e.g. http://127.0.0.1:41234 */
    public String url() {
        return url;
    }

    public Store store() {
        return store;
    }

    /** True when no request is open and none was answered in the last given milliseconds. */
    public boolean quietFor(long millis) {
        return router.open.get() == 0 && System.currentTimeMillis() - router.lastAnswer >= millis;
    }

    /** Stops at once; clears obvorio.server if it still points here. */
    public void stop() {
        http.stop(0);
        if (url.equals(System.getProperty(PROPERTY))) System.clearProperty(PROPERTY);
        Http.log("stopped " + url);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }
}
