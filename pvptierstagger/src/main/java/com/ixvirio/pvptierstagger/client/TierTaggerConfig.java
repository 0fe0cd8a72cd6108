/*
 * Holds the mod's client settings, which are the tag position and an on/off flag per gamemode, as
 * one lazily loaded singleton stored as pretty-printed JSON in the loader's config directory.
 * Reads go through get(), and each setter changes the in-memory value and then rewrites the whole
 * file, so callers never save by hand. Load and save failures are printed and never thrown.
 */
package com.ixvirio.pvptierstagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class TierTaggerConfig {
    private static final String[] KNOWN_GAMEMODES = {
            "VANILLA", "SWORD", "NETHPOT", "UHC", "POT",
            "SMP", "MACE", "AXE", "DIASMP", "CART"
    };
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("xylarch-tier-tagger.json");

    private static TierTaggerConfig INSTANCE;

    public Map<String, Boolean> enabledGamemodes = new LinkedHashMap<>();
    public Position position = Position.LEFT;

    public enum Position { LEFT, RIGHT, ABOVE }

    public static synchronized TierTaggerConfig get() {
        // The synchronized check means only the first caller reads the file, and every later
        // caller shares the same instance.
        if (INSTANCE == null) INSTANCE = load();
        return INSTANCE;
    }

    private static TierTaggerConfig load() {
        TierTaggerConfig cfg = null;
        // If the file is missing, cannot be read or has bad syntax, cfg stays null and defaults
        // are used. With defaults the map starts empty, so all ten modes are added, changed
        // becomes true and the broken file is overwritten with valid defaults.
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
                cfg = GSON.fromJson(reader, TierTaggerConfig.class);
            } catch (JsonSyntaxException | IOException e) {
                e.printStackTrace();
            }
        }
        if (cfg == null) cfg = new TierTaggerConfig();
        // A file that sets these fields to null would otherwise cause a NullPointerException later
        // in isEnabled or setEnabled.
        if (cfg.position == null) cfg.position = Position.LEFT;
        if (cfg.enabledGamemodes == null) cfg.enabledGamemodes = new LinkedHashMap<>();

        // add any known gamemode missing from the file, enabled by default
        boolean changed = false;
        for (String mode : KNOWN_GAMEMODES) {
            if (!cfg.enabledGamemodes.containsKey(mode)) {
                cfg.enabledGamemodes.put(mode, true);
                changed = true;
            }
        }
        // The file is rewritten only when defaults were filled in or no file existed, so a
        // complete file is left untouched on load.
        if (changed || !Files.exists(CONFIG_PATH)) cfg.save();
        return cfg;
    }

    public void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isEnabled(String gamemode) {
        // Names missing from the map count as enabled, which matches the default that load gives
        // to new modes.
        return enabledGamemodes.getOrDefault(gamemode, true);
    }

    public void setEnabled(String gamemode, boolean enabled) {
        // Memory is updated before save, so if the write fails the change still applies for this
        // session but is lost on restart.
        enabledGamemodes.put(gamemode, enabled);
        save();
    }

    public void setPosition(Position position) {
        this.position = position;
        save();
    }
}
