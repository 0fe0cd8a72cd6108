/*
 * Checks that SkinFetcher returns a skin at once for a name in the client's player list. For any
 * other name it looks the player up through the profile API set by the tiertagger.profileApi
 * property, which here is a local HTTP server.
 */
package com.ixvirio.pvptierstagger.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sun.net.httpserver.HttpServer;

import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_8685;

import org.junit.jupiter.api.Test;

class SkinFetcherTest {
    /**
     * The first call must return null while the lookup runs; the loop then waits up to 200 × 50
     * ms, about 10 s, for isLoading to clear.
     */
    static class_8685 later(String name) throws InterruptedException {
        assertNull(SkinFetcher.get(name, null));
        for (int i = 0; i < 200 && SkinFetcher.isLoading(name); i++) Thread.sleep(50);
        return SkinFetcher.get(name, null);
    }

    @Test
    void skinComesFromThePlayerListOrTheLookupAndTheSkinProvider() throws Exception {
        class_310 client = new class_310();
        client.networkHandler = new class_634();
        client.networkHandler.add(new class_640(ClientMixinsTest.profile("Steve"), new class_8685("steve.png")));
        assertEquals("steve.png", SkinFetcher.get("Steve", null).texture());

        String base = "/users/profiles/minecraft/";
        HttpServer server = LeaderboardPollTest.serve(base, path -> "{\"id\": \"d41b7c926e034f8ab5d72c9e0a1f6b84\", \"name\": \""
                + (path.endsWith("Impostor") ? "Someone" : path.substring(base.length())) + "\"}");
        System.setProperty("tiertagger.profileApi", "http://127.0.0.1:" + server.getAddress().getPort() + base);
        assertEquals("skin of Alex (d41b7c92-6e03-4f8a-b5d7-2c9e0a1f6b84)", later("Alex").texture());
        // The server answers Impostor with another name, and no skin results.
        assertNull(later("Impostor"));
        server.stop(0);
    }
}
