/*
 * Resolves a player's skin textures for the avatar without blocking the caller. get tries the live
 * player list first, then a per-name cache. Otherwise it starts one background chain that turns
 * the name into a UUID over HTTP and passes that UUID to the client's skin provider. CACHE and
 * PENDING are keyed by the lowercased name and shared across threads: PENDING marks an in-flight
 * fetch, which isLoading reports, and that fetch writes CACHE and clears its mark when it
 * completes. Callers poll get and see the skin once a later call finds it cached.
 */
package com.ixvirio.pvptierstagger.client;

import com.mojang.authlib.GameProfile;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_8685;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SkinFetcher {
    private static final Logger LOGGER = LoggerFactory.getLogger("XylarchTierTagger/SkinFetcher");
    /**
     * Each entry holds a skin, which may be null, and an absolute expiry time in epoch
     * milliseconds.
     */
    private static final Map<String, Entry> CACHE = new ConcurrentHashMap<>();
    /**
     * Used as a concurrent set: a key is present only while its fetch is running.
     */
    private static final Map<String, Boolean> PENDING = new ConcurrentHashMap<>();
    /**
     * Successes stay for 600,000 ms (10 minutes) and failures for 30,000 ms.
     */
    private static final long SUCCESS_TTL_MS = 10 * 60 * 1000L;
    private static final long FAILURE_TTL_MS = 30 * 1000L;
    private static final HttpClient HTTP = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(5))
            .build();

    private SkinFetcher() {}

    private record Entry(class_8685 skin, long expiresAt) {
        boolean expired() {
            // Uses strict greater-than, so an entry still counts as valid in the exact millisecond
            // it expires.
            return System.currentTimeMillis() > expiresAt;
        }
    }

    public static class_8685 get(String username, String ignoredApiUuid) {
        if (username == null || username.isBlank()) {
            return null;
        }

        String key = username.toLowerCase(Locale.ROOT);
        class_310 client = class_310.method_1551();
        if (client == null) {
            return null;
        }

        // A player visible on the current server already carries textures; using them refreshes
        // the cache for 10 minutes and skips all network work.
        class_640 online = getOnlineEntry(client, username);
        if (online != null) {
            class_8685 textures = online.method_52810();
            if (textures != null) {
                CACHE.put(key, new Entry(textures, System.currentTimeMillis() + SUCCESS_TTL_MS));
                return textures;
            }
        }

        Entry cached = CACHE.get(key);
        // A cached entry is served only while unexpired and holding a skin; a failure entry with a
        // null skin falls through to the pending check.
        if (cached != null && !cached.expired() && cached.skin() != null) {
            return cached.skin();
        }

        // putIfAbsent claims the key atomically, so concurrent callers start at most one fetch per
        // name; the others get whatever stale skin was cached.
        if (PENDING.putIfAbsent(key, Boolean.TRUE) != null) {
            return cached != null ? cached.skin() : null;
        }

        // supplyAsync runs the blocking HTTP lookup on the common ForkJoin pool, and thenCompose
        // then chains the client's own skin fetch for that UUID.
        CompletableFuture.supplyAsync(() -> lookupUuid(username)).thenCompose(uuid -> {
            if (uuid == null) {
                return CompletableFuture.completedFuture(Optional.<class_8685>empty());
            }

            class_310 mc = class_310.method_1551();
            if (mc == null) {
                return CompletableFuture.completedFuture(Optional.<class_8685>empty());
            }

            try {
                GameProfile profile = new GameProfile(uuid, username);
                // Any failure from the provider becomes an empty Optional, so whenComplete always
                // sees the same result shape.
                return mc.method_1582()
                        .method_52863(profile)
                        .thenApply(Optional::ofNullable)
                        .exceptionally(error -> {
                            LOGGER.debug("Failed to fetch skin for {} via Minecraft skin provider", username, error);
                            return Optional.<class_8685>empty();
                        });
            } catch (Throwable error) {
                LOGGER.debug("Failed to start skin fetch for {}", username, error);
                return CompletableFuture.completedFuture(Optional.<class_8685>empty());
            }
        }).whenComplete((textures, error) -> {
            try {
                if (error != null || textures == null || textures.isEmpty()) {
                    // On failure, the skin seen at call time (possibly null) is kept, now expiring
                    // in 30 seconds.
                    CACHE.put(key, new Entry(cached != null ? cached.skin() : null, System.currentTimeMillis() + FAILURE_TTL_MS));
                    return;
                }

                CACHE.put(key, new Entry(textures.get(), System.currentTimeMillis() + SUCCESS_TTL_MS));
            } finally {
                // The pending mark is dropped even if CACHE.put throws, so a later get can retry.
                PENDING.remove(key);
            }
        });

        // Returns at once with the stale skin or null; the new result shows up on a later call.
        return cached != null ? cached.skin() : null;
    }

    private static class_640 getOnlineEntry(class_310 client, String username) {
        try {
            // A missing network handler means there is no server connection, so there is no player
            // list to read.
            class_634 network = client.method_1562();
            if (network == null) {
                return null;
            }
            return network.method_2874(username);
        } catch (Throwable error) {
            LOGGER.debug("Could not inspect online player entry for {}", username, error);
            return null;
        }
    }

    /**
     * Returns true only while a fetch for the name is in flight; the search screen uses this to
     * choose its placeholder.
     */
    public static boolean isLoading(String username) {
        if (username == null) {
            return false;
        }
        return PENDING.containsKey(username.toLowerCase(Locale.ROOT));
    }

    public static void clear() {
        // A fetch still running when this is called will later write its result into CACHE again.
        CACHE.clear();
        PENDING.clear();
    }

    private static UUID lookupUuid(String username) {
        try {
            String encoded = URLEncoder.encode(username, StandardCharsets.UTF_8);
            // The system property tiertagger.profileApi, the base that the name is appended to,
            // points the lookup elsewhere.
            String base = System.getProperty("tiertagger.profileApi", "https://api.mojang.com/users/profiles/minecraft/");
            HttpRequest request = HttpRequest.newBuilder(URI.create(base + encoded))
                    .timeout(Duration.ofSeconds(8))
                    .header("Accept", "application/json")
                    .header("User-Agent", "Xylarch-Tier-Tagger/5.0.2")
                    .GET()
                    .build();

            HttpResponse<String> response = HTTP.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            // A non-200 status or an empty body counts as "no such player".
            if (response.statusCode() != 200 || response.body() == null || response.body().isBlank()) {
                LOGGER.debug("Mojang name lookup failed for {} with HTTP {}", username, response.statusCode());
                return null;
            }

            String id = extractJsonString(response.body(), "id");
            String name = extractJsonString(response.body(), "name");
            // The returned name must match the query ignoring case, so a response for a different
            // name is rejected.
            if (id == null || name == null || !username.equalsIgnoreCase(name)) {
                return null;
            }

            return parseUuid(id);
        } catch (Throwable error) {
            LOGGER.debug("Exception while resolving Mojang UUID for {}", username, error);
            return null;
        }
    }

    private static String extractJsonString(String json, String field) {
        // Finds the first occurrence of the quoted key, then the next colon, and returns the
        // characters between the next two double quotes, taken verbatim with no unescaping. For
        // example, {"id":"ab12","name":"Foo"} with field name returns Foo.
        String token = "\"" + field + "\"";
        int key = json.indexOf(token);
        if (key < 0) {
            return null;
        }

        int colon = json.indexOf(':', key + token.length());
        if (colon < 0) {
            return null;
        }

        int firstQuote = json.indexOf('"', colon + 1);
        if (firstQuote < 0) {
            return null;
        }

        int secondQuote = json.indexOf('"', firstQuote + 1);
        if (secondQuote < 0) {
            return null;
        }

        return json.substring(firstQuote + 1, secondQuote);
    }

    private static UUID parseUuid(String raw) {
        if (raw == null || raw.isBlank()) {
            return null;
        }

        try {
            // A 32-character compact id is regrouped 8-4-4-4-12 with dashes before parsing. Any
            // other length is passed to UUID.fromString unchanged, and a malformed value yields
            // null.
            String normalized = raw.replace("-", "");
            if (normalized.length() != 32) {
                return UUID.fromString(raw);
            }

            return UUID.fromString(normalized.substring(0, 8) + "-" + normalized.substring(8, 12) + "-" +
                    normalized.substring(12, 16) + "-" + normalized.substring(16, 20) + "-" + normalized.substring(20));
        } catch (IllegalArgumentException error) {
            return null;
        }
    }
}
