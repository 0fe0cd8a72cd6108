/*
 * Checks TierStats points, titles and global rank against players put in the shared tier cache.
 */
package com.ixvirio.pvptierstagger.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TierStatsTest {
    static PlayerTierData cache(String name, String... ranks) {
        PlayerTierData data = new PlayerTierData(name);
        // The first rank goes to SWORD and every later one to MACE, so a third rank would
        // overwrite the second.
        for (int i = 0; i < ranks.length; i++) data.tiers.put(i == 0 ? "SWORD" : "MACE", ranks[i]);
        // Keyed by the lowercased name; this is how the BRAVO lookup below finds Bravo's rank,
        // even though that object has no tiers.
        XylarchTierTaggerClient.TIER_CACHE.put(name.toLowerCase(), data);
        return data;
    }

    @Test
    void pointsTitleAndRankComeFromTheCache() {
        PlayerTierData alpha = cache("Alpha", "High Tier 1", "Low Tier 3");
        PlayerTierData bravo = cache("Bravo", "High Tier 2");
        PlayerTierData charlie = cache("Charlie", "No Rank");

        assertEquals(66, TierStats.totalPoints(alpha));
        assertEquals("Specialist", TierStats.title(TierStats.totalPoints(alpha)));
        assertEquals("Cadet", TierStats.title(TierStats.totalPoints(bravo)));
        assertEquals("Rookie", TierStats.title(TierStats.totalPoints(charlie)));
        assertEquals(1, TierStats.globalRank(alpha));
        assertEquals(2, TierStats.globalRank(new PlayerTierData("BRAVO")));
        assertEquals(3, TierStats.globalRank(charlie));
        // A name missing from the cache ranks 0.
        assertEquals(0, TierStats.globalRank(new PlayerTierData("Nobody")));
    }
}
