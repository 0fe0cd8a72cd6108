/*
 * Drives the mod's config and player search screens as a player would: it switches screens through
 * the client, presses widgets found by label, types into the focused field and sends key 257. It
 * then checks the saved config file or the lines a screen draws. The search test fills the tier
 * cache and the player list midway, before its last two queries.
 */
package com.ixvirio.pvptierstagger.client;

import static com.ixvirio.pvptierstagger.client.TierTaggerCommandsTest.CONFIG_FILE;
import static com.ixvirio.pvptierstagger.client.TierTaggerConfigTest.saved;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_8685;

import org.junit.jupiter.api.Test;

/** The screens as the stand-in host drives them: through the client, clicks, typing and keys. */
class ScreensTest {
    private final class_310 client = new class_310();
    private final class_437 game = new class_437(class_2561.method_43470("Mods")) { };

    /**
     * Matches by label prefix, so "SWORD" still finds the button once it reads "SWORD: OFF";
     * orElseThrow fails the test when no child matches.
     */
    static class_339 widget(class_437 screen, String label) {
        return screen.children().stream().filter(w -> w.label().startsWith(label)).findFirst().orElseThrow();
    }

    static List<String> drawn(class_437 screen) {
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0f);
        return context.drawn;
    }

    @Test
    void configScreenSavesEachClickAndOpensTheSearch() throws Exception {
        // With no file the config starts from its defaults, so the position begins at LEFT and the
        // presses below step it to RIGHT, ABOVE and then LEFT.
        Files.deleteIfExists(CONFIG_FILE);
        client.method_1507(new ModMenuIntegration().getModConfigScreenFactory().create(game));
        class_437 config = client.currentScreen;
        for (TierTaggerConfig.Position next : List.of(TierTaggerConfig.Position.RIGHT, TierTaggerConfig.Position.ABOVE,
                TierTaggerConfig.Position.LEFT)) {
            // saved() rereads the file, so this fails unless every press writes the new position
            // at once.
            widget(config, "Posisi Tag").press();
            assertEquals(next, saved().position);
        }
        widget(config, "SWORD").press();
        assertFalse(saved().isEnabled("SWORD"));
        assertEquals("SWORD: OFF", widget(config, "SWORD").label());

        widget(config, "Search Player").press();
        assertTrue(client.currentScreen instanceof PlayerSearchScreen);
        // Back must return the very config instance that opened the search, not a new one.
        widget(client.currentScreen, "Back").press();
        assertSame(config, client.currentScreen);
        widget(config, "Selesai").press();
        assertSame(game, client.currentScreen);
    }

    @Test
    void searchScreenAnswersEachQuery() {
        PlayerSearchScreen search = new PlayerSearchScreen(game);
        client.method_1507(search);
        // An empty field is answered with a prompt instead of a search.
        search.method_25404(257, 0, 0);
        assertTrue(drawn(search).contains("text: Type a player name first."));
        ((class_342) search.focused()).type("ste");
        search.method_25404(257, 0, 0);
        assertTrue(drawn(search).contains("text: Loading leaderboard from xylarchtiers..."));

        // Steve gets SWORD High Tier 2 and MACE Low Tier 3 through the cache helper, whose first
        // rank goes to SWORD and the rest to MACE.
        PlayerTierData steve = TierStatsTest.cache("Steve", "High Tier 2", "Low Tier 3");
        steve.region = "EU";
        steve.lastTested = "2026-11-30T10:00:00Z";
        TierStatsTest.cache("Alex", "Low Tier 5");
        client.networkHandler = new class_634();
        client.networkHandler.add(new class_640(ClientMixinsTest.profile("Steve"), new class_8685("steve.png")));
        ((class_342) search.focused()).type("x");
        search.method_25404(257, 0, 0);
        assertTrue(drawn(search).contains("text: \"stex\" is not ranked on xylarchtiers."));

        client.method_1507(search);
        ((class_342) search.focused()).type("ste");
        search.method_25404(257, 0, 0);
        // The 36 points are HT2 plus LT3, only the date part of lastTested is shown, and VANILLA,
        // which has no entry, shows -; the full drawn list is the failure message.
        assertTrue(drawn(search).containsAll(List.of("skin: steve.png", "text: Steve", "text: Cadet", "text: Region: EU",
                "text: Points: 36   Rank: #1", "text: \uF001 Sword: HT2", "text: \uF006 Mace: LT3", "text: \uF000 Vanilla: -",
                "text: Last tested: 2026-11-30")), String.join("\n", drawn(search)));
    }
}
