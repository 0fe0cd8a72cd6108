/*
 * Holds one leaderboard player: a fixed username, a gamemode-to-tier-string map, and region,
 * last-tested and uuid values with defaults.
 */
package com.ixvirio.pvptierstagger.client;

import java.util.HashMap;
import java.util.Map;

public class PlayerTierData {
    public final String username;
    public final Map<String, String> tiers = new HashMap<>();
    public String region = "N/A";
    public String lastTested = "N/A";
    public String uuid = null;

    public PlayerTierData(String username) {
        this.username = username;
    }
}
