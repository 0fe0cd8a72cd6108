package com.ixvirio.pvptierstagger.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Pure helpers used by {@link PlayerSearchScreen} to build the player
 * profile header card (title, total points, global rank) from the tier data
 * this mod already keeps in memory.
 */
public final class TierStats {

    private TierStats() {}

    /** Points awarded per tier label. */
    public static int tierPoints(String shortLabel) {
        if (shortLabel == null) return 0;
        return switch (shortLabel) {
            case "HT1" -> 60;
            case "LT1" -> 45;
            case "HT2" -> 30;
            case "LT2" -> 20;
            case "HT3" -> 10;
            case "LT3" -> 6;
            case "HT4" -> 4;
            case "LT4" -> 3;
            case "HT5" -> 2;
            case "LT5" -> 1;
            default -> 0;
        };
    }

    /**
     * Unranked and unknown labels count 0; e.g. HT1 + LT3 = 66.
     */
    public static int totalPoints(PlayerTierData data) {
        int sum = 0;
        for (var e : data.tiers.entrySet()) {
            sum += tierPoints(TierFormat.shortLabel(e.getValue()));
        }
        return sum;
    }

    /** Rank title derived from total points. */
    public static String title(int points) {
        if (points >= 400) return "Grandmaster";
        if (points >= 250) return "Master";
        if (points >= 100) return "Ace";
        if (points >= 50) return "Specialist";
        if (points >= 20) return "Cadet";
        if (points >= 10) return "Novice";
        return "Rookie";
    }

    public static int titleColor(String title) {
        return switch (title) {
            case "Grandmaster" -> 0xFFD700;
            case "Master" -> 0xFF5555;
            case "Ace" -> 0xFF9944;
            case "Specialist" -> 0x55FFFF;
            case "Cadet" -> 0x55FF55;
            case "Novice" -> 0xAAAAAA;
            default -> 0x888888;
        };
    }

    /**
     * 1-based global rank by total points across the whole cached leaderboard,
     * or 0 if the player is not in the cache.
     */
    public static int globalRank(PlayerTierData data) {
        // Ties keep cache iteration order, so equal-point players may swap ranks between calls;
        // matching is case-insensitive by username.
        List<PlayerTierData> all = new ArrayList<>(XylarchTierTaggerClient.TIER_CACHE.values());
        all.sort(Comparator.comparingInt(TierStats::totalPoints).reversed());
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).username.equalsIgnoreCase(data.username)) return i + 1;
        }
        return 0;
    }
}
