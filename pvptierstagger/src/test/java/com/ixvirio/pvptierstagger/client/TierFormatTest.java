/*
 * Checks how TierFormat turns a tier map and a config into a name tag. The tag holds the best two
 * enabled, ranked modes, set before the name in the LEFT form, after it in the RIGHT form, or
 * alone as a tag-only text.
 */
package com.ixvirio.pvptierstagger.client;

import static com.ixvirio.pvptierstagger.client.TierTaggerConfig.Position.ABOVE;
import static com.ixvirio.pvptierstagger.client.TierTaggerConfig.Position.LEFT;
import static com.ixvirio.pvptierstagger.client.TierTaggerConfig.Position.RIGHT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;

import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;

class TierFormatTest {
    private static final class_2561 NAME = class_2561.method_43470("Steve");
    private static final Map<String, String> TIERS = Map.of(
            "VANILLA", "High Tier 1", "SWORD", "Low Tier 2", "UHC", "High Tier 2",
            "POT", "No Rank", "MACE", "Low Tier 3");

    /**
     * Listed modes are put as false in enabledGamemodes; the others are left as the new config has
     * them.
     */
    static TierTaggerConfig config(TierTaggerConfig.Position position, String... disabled) {
        TierTaggerConfig config = new TierTaggerConfig();
        config.position = position;
        for (String mode : disabled) config.enabledGamemodes.put(mode, false);
        return config;
    }

    @Test
    void tagsCarryTheBestTwoEnabledRankedModes() {
        // VANILLA HT1 and UHC HT2 outrank SWORD LT2 and MACE LT3, so those two show, best first.
        assertEquals("\uF000HT1  \uF003HT2  | Steve", TierFormat.buildMultiTag(TIERS, NAME, config(LEFT)).getString());
        // With VANILLA off, UHC and SWORD are the best two; unranked POT never shows.
        assertEquals("Steve | \uF003HT2  \uF001LT2  ",
                TierFormat.buildMultiTag(TIERS, NAME, config(RIGHT, "VANILLA")).getString());
        // The tab list in ABOVE mode gets the LEFT form.
        assertEquals("\uF000HT1  \uF003HT2  | Steve", TierFormat.buildMultiTag(TIERS, NAME, config(ABOVE)).getString());
        // The tag-only form has no separator and no name.
        assertEquals("\uF000HT1  \uF003HT2  ", TierFormat.buildTagOnly(TIERS, config(ABOVE)).getString());
    }

    @Test
    void noTagWhenNoEnabledModeIsRanked() {
        Map<String, String> tiers = Map.of("POT", "No Rank", "SWORD", "High Tier 3");
        // SWORD, the only ranked mode, is off, so the name is returned bare.
        assertEquals("Steve", TierFormat.buildMultiTag(tiers, NAME, config(RIGHT, "SWORD")).getString());
        assertNull(TierFormat.buildTagOnly(tiers, config(ABOVE, "SWORD")));
    }
}
