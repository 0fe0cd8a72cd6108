/*
 * Checks that TierTaggerConfig.get writes defaults when no config file exists, and that each
 * setter saves at once.
 */
package com.ixvirio.pvptierstagger.client;

import static com.ixvirio.pvptierstagger.client.TierTaggerCommandsTest.CONFIG_FILE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class TierTaggerConfigTest {
    /**
     * Reads the file anew on each call, so asserts see what was written, not the in-memory config.
     */
    static TierTaggerConfig saved() throws IOException {
        return new Gson().fromJson(Files.readString(CONFIG_FILE), TierTaggerConfig.class);
    }

    @Test
    void defaultsAreWrittenWhenThereIsNoFileAndChangesAreSaved() throws IOException {
        Files.deleteIfExists(CONFIG_FILE);
        TierTaggerConfig config = TierTaggerConfig.get();
        // Defaults are LEFT, with all ten gamemodes on.
        assertEquals(TierTaggerConfig.Position.LEFT, saved().position);
        assertEquals(10, saved().enabledGamemodes.size());
        assertTrue(saved().enabledGamemodes.values().stream().allMatch(on -> on));

        // No explicit save is called; the setters alone must write the file.
        config.setPosition(TierTaggerConfig.Position.ABOVE);
        config.setEnabled("MACE", false);
        assertEquals(TierTaggerConfig.Position.ABOVE, saved().position);
        assertFalse(saved().isEnabled("MACE"));
    }
}
