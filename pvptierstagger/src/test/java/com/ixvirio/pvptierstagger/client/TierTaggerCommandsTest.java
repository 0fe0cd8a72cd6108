/*
 * Registers the mod's client commands once into a dispatcher and runs typed commands against a
 * source that records feedback and errors. Each test checks return values, messages and the config
 * file. The tests share the dispatcher and the config file, and joinWorld leaves a default config
 * on disk first, so the unknown-mode test has a file to compare against.
 */
package com.ixvirio.pvptierstagger.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TierTaggerCommandsTest {
    /**
     * Relative to the working folder, matching the config folder FabricLoader reports.
     */
    static final Path CONFIG_FILE = Path.of("config", "xylarch-tier-tagger.json");
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    /**
     * JUnit builds a new instance per test, so these lists start empty in each test.
     */
    private final List<String> feedback = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private final FabricClientCommandSource source = new FabricClientCommandSource() {
        @Override
        public void sendFeedback(class_2561 message) {
            feedback.add(message.getString());
        }

        @Override
        public void sendError(class_2561 message) {
            errors.add(message.getString());
        }
    };

    @BeforeAll
    static void joinWorld() throws Exception {
        Files.deleteIfExists(CONFIG_FILE);
        TierTaggerConfig.get();
        // register() must run before the event fires, because the invoker passes DISPATCHER only
        // to listeners registered by then; the null is the registry access.
        TierTaggerCommands.register();
        ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null);
    }

    @Test
    void positionAndGamemodeAreSaved() throws Exception {
        // 1 is the commands' success result; 0, as below, means refused.
        assertEquals(1, DISPATCHER.execute("tiertagger position right", source));
        assertEquals(1, DISPATCHER.execute("tiertagger gamemode sword false", source));
        String saved = Files.readString(CONFIG_FILE);
        assertTrue(saved.contains("\"position\": \"RIGHT\""), saved);
        assertTrue(saved.contains("\"SWORD\": false"), saved);
        assertEquals(List.of("[TierTagger] Posisi tag di-set ke RIGHT", "[TierTagger] SWORD tier display: OFF"), feedback);
    }

    @Test
    void listRunsInsteadOfBeingReadAsAMode() throws Exception {
        // The list literal is tried before the mode argument, so list runs instead of being parsed
        // as a mode.
        assertEquals(1, DISPATCHER.execute("tiertagger gamemode list", source));
        String[] lines = feedback.get(0).split("\n");
        assertEquals("[TierTagger] Status gamemode:", lines[0]);
        // A header plus one line per mode, ten in all, with CART last.
        assertEquals(11, lines.length);
        assertEquals(" CART: ON", lines[10]);
    }

    @Test
    void unknownModeIsAnErrorAndNothingIsSaved() throws Exception {
        String before = Files.readString(CONFIG_FILE);
        assertEquals(0, DISPATCHER.execute("tiertagger gamemode boxing true", source));
        assertEquals(List.of("[TierTagger] Gamemode gak dikenal: BOXING (pakai /tiertagger gamemode list)"), errors);
        assertTrue(feedback.isEmpty());
        assertEquals(before, Files.readString(CONFIG_FILE));
        assertFalse(TierTaggerConfig.get().enabledGamemodes.containsKey("BOXING"));
    }

    @Test
    void modeSuggestionsOfferEveryGamemode() throws Exception {
        // Every mode comes back in order, not only those starting with the typed s.
        assertEquals(List.of("VANILLA", "SWORD", "NETHPOT", "UHC", "POT", "SMP", "MACE", "AXE", "DIASMP", "CART"),
                DISPATCHER.getCompletionSuggestions("tiertagger gamemode s", source).get().getList());
    }
}
