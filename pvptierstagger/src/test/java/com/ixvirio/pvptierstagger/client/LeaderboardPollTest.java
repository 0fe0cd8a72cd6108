/*
 * Runs the real poller against a local HTTP server and checks how refreshTiers fills and replaces
 * TIER_CACHE. A refused port is listed first, so the first poll has to fail over to the second
 * URL. Later refreshes are invoked by reflection with a changed payload in the volatile players
 * field, which the server thread reads on each request.
 */
package com.ixvirio.pvptierstagger.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.function.UnaryOperator;

import org.junit.jupiter.api.Test;

class LeaderboardPollTest {
    private static final String STEVE = "{\"username\": \"Steve\", \"uuid\": \"8c3a1f5e-2b7d-4e69-a0c4-5d1e9f7b3a26\","
            + " \"region\": \"EU\", \"last_tested\": \"2026-11-30T18:42:10Z\", \"tiers\": {\"SWORD\": {\"rank\": \"High Tier 2\"}}}";
    private static final String ALEX = "{\"username\": \"Alex\", \"region\": null, \"tiers\": {\"UHC\": {\"rank\": \"Low Tier 2\"}}}";
    private static volatile String players;

    /** A server on a free local port that answers each request under the path with reply(path). */
    static HttpServer serve(String path, UnaryOperator<String> reply) throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            byte[] body = reply.apply(exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static void refresh() throws Exception {
        Method refreshTiers = XylarchTierTaggerClient.class.getDeclaredMethod("refreshTiers");
        refreshTiers.setAccessible(true);
        refreshTiers.invoke(null);
    }

    @Test
    void pollFillsTheCacheFromTheMirrorThatAnswers() throws Exception {
        players = "[" + STEVE + ", " + ALEX + "]";
        HttpServer server = serve("/api/players", path -> players);
        int refused;
        // Binding a socket and closing it at once yields a local port with no listener, so
        // connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            refused = closed.getLocalPort();
        }
        // API_URLS reads this property only once, when XylarchTierTaggerClient is initialized. It
        // therefore has to be set before the class is first used in this JVM.
        System.setProperty("tiertagger.apiUrls", "http://127.0.0.1:" + refused + "/api/players, http://127.0.0.1:"
                + server.getAddress().getPort() + "/api/players");

        new XylarchTierTaggerClient().onInitializeClient();
        // Waits for up to 200 checks of 50 ms each, about ten seconds, for the background thread
        // to store both players.
        for (int i = 0; i < 200 && XylarchTierTaggerClient.TIER_CACHE.size() < 2; i++) Thread.sleep(50);
        PlayerTierData steve = XylarchTierTaggerClient.TIER_CACHE.get("steve");
        assertEquals("High Tier 2", steve.tiers.get("SWORD"));
        assertEquals("EU", steve.region);
        assertEquals("2026-11-30T18:42:10Z", steve.lastTested);
        assertEquals("8c3a1f5e-2b7d-4e69-a0c4-5d1e9f7b3a26", steve.uuid);
        assertEquals("N/A", XylarchTierTaggerClient.TIER_CACHE.get("alex").region);

        players = "[" + STEVE + ", {\"username\": \"Nameless\"}]";
        // The entry without a tiers object throws inside refreshTiers, which ends that refresh
        // before the cache changes, so both earlier keys remain.
        refresh();
        assertEquals(Set.of("steve", "alex"), XylarchTierTaggerClient.TIER_CACHE.keySet());

        players = "[" + STEVE + "]";
        refresh();
        // A successful refresh drops keys that are absent from the new array, through retainAll.
        assertEquals(Set.of("steve"), XylarchTierTaggerClient.TIER_CACHE.keySet());
        server.stop(0);
    }
}
