/*
 * Polls a list of tier servers every 15 seconds on a background daemon thread, parses the JSON
 * array of players into PlayerTierData objects and replaces a shared cache keyed by lower-case
 * username. fetchPlayersBody handles failover between endpoints and remembers the last one that
 * answered. refreshTiers builds a whole new map before it touches the cache, so a failed fetch or
 * a malformed entry leaves the previous data in place. Other code reads the cache directly or
 * through findByPrefix.
 */
package com.ixvirio.pvptierstagger.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ClientModInitializer;

public class XylarchTierTaggerClient implements ClientModInitializer {

    /**
     * Keys are always lower-case usernames, and the values are replaced as a whole on each
     * refresh. The cache is written by the poller thread and read by other threads, so it is a
     * concurrent map.
     */
    public static final Map<String, PlayerTierData> TIER_CACHE = new ConcurrentHashMap<>();
    /**
     * The tier servers, tried in this order. The system property tiertagger.apiUrls, comma-separated
     * in failover order, replaces them.
     */
    public static final List<String> API_URLS = System.getProperty("tiertagger.apiUrls") != null
            ? List.of(System.getProperty("tiertagger.apiUrls").split("\\s*,\\s*")) : List.of(
            "https://tiers-primary.example/api/players",
            "https://tiers-mirror.example/api/players"
    );
    /**
     * This is an index into API_URLS. It is volatile so the next poll starts at the endpoint that
     * last returned a valid array.
     */
    private static volatile int activeEndpoint = 0;

    private static final HttpClient HTTP_CLIENT = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(5))
            .build();

    @Override
    public void onInitializeClient() {
        TierTaggerCommands.register();

        // Because the thread is a daemon, it does not keep the JVM alive on exit. The first
        // refresh runs at once, and refreshTiers catches its own exceptions so that no failure
        // stops the fixed-rate schedule.
        Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread t = new Thread(r, "tier-tagger-poller");
                    t.setDaemon(true);
                    return t;
                })
                .scheduleAtFixedRate(XylarchTierTaggerClient::refreshTiers, 0, 15, TimeUnit.SECONDS);
    }

    public static PlayerTierData findByPrefix(String query) {
        // Null or empty queries return null at once. Otherwise the lower-cased query is first
        // tried as an exact key.
        if (query == null || query.isEmpty()) return null;
        String q = query.toLowerCase();
        PlayerTierData exact = TIER_CACHE.get(q);
        if (exact != null) return exact;

        // shortest name starting with the query wins
        PlayerTierData best = null;
        // When there is no exact match, the shortest username starting with the query wins. For
        // example, "ab" against abcd and abc returns abc. If two names have the same length, the
        // one the map iterates first is kept.
        for (Map.Entry<String, PlayerTierData> e : TIER_CACHE.entrySet()) {
            if (e.getKey().startsWith(q)) {
                if (best == null || e.getKey().length() < best.username.length()) best = e.getValue();
            }
        }
        return best;
    }

    private static String fetchPlayersBody() throws Exception {
        Exception last = null;
        int count = API_URLS.size();
        // try endpoints starting from the last one that worked
        for (int i = 0; i < count; i++) {
            // The loop wraps around the list. With two URLs and activeEndpoint 1, it tries index 1
            // and then index 0, and every endpoint is tried once per call.
            int idx = (activeEndpoint + i) % count;
            String url = API_URLS.get(idx);
            try {
                HttpRequest req = HttpRequest.newBuilder(URI.create(url))
                        .timeout(Duration.ofSeconds(8))
                        .GET()
                        .build();
                HttpResponse<String> res = HTTP_CLIENT.send(req, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
                if (res.statusCode() / 100 != 2) throw new IllegalStateException("HTTP " + res.statusCode() + " from " + url);
                String body = res.body();
                JsonElement parsed = JsonParser.parseString(body);
                // A response counts as success only if it is 2xx and its body is a JSON array.
                // Anything else falls through to the next endpoint.
                if (!parsed.isJsonArray()) throw new IllegalStateException("Unexpected payload from " + url);
                activeEndpoint = idx;
                return body;
            } catch (Exception e) {
                last = e;
                System.err.println("[XylarchTierTagger] Mirror failed: " + url + " (" + e.getMessage() + ")");
            }
        }
        // The error from the last endpoint tried is thrown. The fallback message applies only when
        // API_URLS is empty.
        throw last != null ? last : new IllegalStateException("No tier endpoint configured");
    }

    private static void refreshTiers() {
        try {
            // The body is parsed again here, although fetchPlayersBody has already checked that it
            // is an array.
            JsonArray arr = JsonParser.parseString(fetchPlayersBody()).getAsJsonArray();
            Map<String, PlayerTierData> next = new HashMap<>();

            for (JsonElement el : arr) {
                JsonObject obj = el.getAsJsonObject();
                // Each entry must have a username and a tiers object whose values carry a rank. If
                // either is missing, an exception ends the whole refresh before the cache changes.
                String username = obj.get("username").getAsString();
                PlayerTierData data = new PlayerTierData(username);

                if (obj.has("region") && !obj.get("region").isJsonNull()) data.region = obj.get("region").getAsString();
                if (obj.has("last_tested") && !obj.get("last_tested").isJsonNull()) data.lastTested = obj.get("last_tested").getAsString();
                if (obj.has("uuid") && !obj.get("uuid").isJsonNull()) data.uuid = obj.get("uuid").getAsString();

                JsonObject tiersObj = obj.getAsJsonObject("tiers");
                for (String gamemode : tiersObj.keySet()) {
                    String rank = tiersObj.getAsJsonObject(gamemode).get("rank").getAsString();
                    data.tiers.put(gamemode, rank);
                }
                // If two entries differ only in letter case, the later one replaces the earlier.
                next.put(username.toLowerCase(), data);
            }

            // drop players no longer listed, then update the rest
            TIER_CACHE.keySet().retainAll(next.keySet());
            TIER_CACHE.putAll(next);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
