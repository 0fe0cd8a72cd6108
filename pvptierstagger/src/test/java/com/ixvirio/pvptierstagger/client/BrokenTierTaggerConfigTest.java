/*
 * Checks that a config file holding malformed JSON is replaced by defaults: the value from
 * TierTaggerConfig.get() and the file written back both hold LEFT and ten gamemode entries.
 */
package com.ixvirio.pvptierstagger.client;

import static com.ixvirio.pvptierstagger.client.TierTaggerCommandsTest.CONFIG_FILE;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** A class of its own, so that its JVM's first TierTaggerConfig.get() reads the broken file. */
class BrokenTierTaggerConfigTest {
    @Test
    void aBrokenFileIsReplacedByDefaults() throws IOException {
        Files.createDirectories(CONFIG_FILE.getParent());
        // The unquoted RIGHT and the unclosed brace make this invalid JSON.
        Files.writeString(CONFIG_FILE, "{\"position\": RIGHT, \"enabledGamemodes\": {");
        assertEquals(TierTaggerConfig.Position.LEFT, TierTaggerConfig.get().position);
        assertEquals(TierTaggerConfig.Position.LEFT, TierTaggerConfigTest.saved().position);
        assertEquals(10, TierTaggerConfigTest.saved().enabledGamemodes.size());
    }
}
