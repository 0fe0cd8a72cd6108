/*
 * Turns per-gamemode tier strings into styled text components for nametags and the profile screen.
 * shortLabel reduces a tier string to a label such as HT3, which keys the color table, while
 * rankScore orders tiers so the best two enabled ones can be chosen. Each tier becomes a chunk
 * made of a gamemode glyph in the tier icon font plus its colored label. assemble then joins the
 * chunk to the player's name, with a separator, on the side the config selects.
 */
package com.ixvirio.pvptierstagger.client;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

public class TierFormat {

    // ── Resource-pack font ────────────────────────────────────────────────────
    private static final class_2960 TIER_ICON_FONT =
            tiertag$identifier("xylarch-tier-tagger", "tier_icons");

    // The (namespace, path) constructor is not public, so it is reached via reflection.
    private static class_2960 tiertag$identifier(String namespace, String path) {
        // Runs once during static initialization; a reflection failure is rethrown unchecked and
        // so fails initialization of TierFormat.
        try {
            Constructor<class_2960> ctor = class_2960.class.getDeclaredConstructor(String.class, String.class);
            ctor.setAccessible(true);
            return ctor.newInstance(namespace, path);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to construct Identifier(" + namespace + ", " + path + ")", e);
        }
    }

    // ── Gamemode icon glyphs (private-use unicode) ───────────────────────────
    // \uF000–\uF009 are rendered through the tier icon font, one per gamemode.
    private static final Map<String, String> MODE_ICON = Map.ofEntries(
            Map.entry("VANILLA", "\uF000"),
            Map.entry("SWORD",   "\uF001"),
            Map.entry("NETHPOT", "\uF002"),
            Map.entry("UHC",     "\uF003"),
            Map.entry("POT",     "\uF004"),
            Map.entry("SMP",     "\uF005"),
            Map.entry("MACE",    "\uF006"),
            Map.entry("AXE",     "\uF007"),
            Map.entry("DIASMP",  "\uF008"),
            Map.entry("CART",    "\uF009")
    );

    private static final String FALLBACK_ICON = "\u2726"; // ✦

    // ── Tier labels + colors ─────────────────────────────────────────────────
    public static String shortLabel(String rank) {
        // A null value or one starting with "No Rank" means unranked and yields null. Otherwise
        // the first word picks HT for "High" and LT for any other word, and the third word is
        // appended as is; a string with fewer than three words throws.
        if (rank == null || rank.startsWith("No Rank")) return null;
        String[] p = rank.split(" ");
        return (p[0].equals("High") ? "HT" : "LT") + p[2];
    }

    private static int rankScore(String rank) {
        if (rank == null || rank.startsWith("No Rank")) return Integer.MIN_VALUE;
        String[] p = rank.split(" ");
        int t = Integer.parseInt(p[2]);
        boolean high = p[0].equals("High");
        // Better tiers score higher, and High beats Low within a tier. For example, tier 1 High
        // gives (10-1)*2+1 = 19, tier 1 Low gives 18 and tier 2 High gives 17, so scores stay in
        // strict order.
        return (10 - t) * 2 + (high ? 1 : 0);
    }

    /**
     * Bare RGB without alpha; this table is separate from the search screen's own colors and
     * applies only to chunks built here.
     */
    private static final Map<String, Integer> TIER_COLOR = Map.ofEntries(
            Map.entry("LT5", 0x8A8A8A), Map.entry("HT5", 0x8FA8C8), Map.entry("LT4", 0x9E9E9E), Map.entry("HT4", 0xCD7F32),
            Map.entry("LT3", 0xB8732E), Map.entry("HT3", 0xE8A33D), Map.entry("LT2", 0xB6B6C0),
            Map.entry("HT2", 0xF0F0F5), Map.entry("LT1", 0xD4AF37), Map.entry("HT1", 0xFFD700)
    );
    private static final int DEFAULT_COLOR = 0xFFFFFF;

    private static int tierColor(String shortLabel) {
        return TIER_COLOR.getOrDefault(shortLabel, DEFAULT_COLOR);
    }

    // ── Component building ────────────────────────────────────────────────────
    private static class_5250 iconText(String gamemode) {
        String glyph = MODE_ICON.get(gamemode);
        if (glyph != null) {
            // The style sets only the font, so the glyph is drawn from the tier icon font.
            return class_2561.method_43470(glyph).method_10862(class_2583.field_24360.method_27704(TIER_ICON_FONT));
        }
        // Vanilla default-font fallback, only ever hit for a gamemode with no
        // PUA glyph assigned above.
        return class_2561.method_43470(FALLBACK_ICON).method_10862(class_2583.field_24360.method_36139(DEFAULT_COLOR));
    }

    /** Public accessor used by the player info screen. */
    public static class_5250 iconFor(String gamemode) {
        return iconText(gamemode);
    }

    /**
     * The chunk is the glyph, then the colored label, then two spaces. Callers filter out unranked
     * values first, so the label is never null here.
     */
    private static class_5250 tierChunk(String gamemode, String rank) {
        String label = shortLabel(rank);
        int color = tierColor(label);
        class_2583 labelStyle = class_2583.field_24360.method_36139(color);
        return class_2561.method_43470("")
                .method_10852(iconText(gamemode))
                .method_10852(class_2561.method_43470(label).method_10862(labelStyle))
                .method_10852(class_2561.method_43470("  "));
    }

    private static class_5250 assemble(class_5250 tagChunk, class_2561 originalName,
                                       TierTaggerConfig.Position position) {
        // With RIGHT the result is name, then " | ", then tags; any other position gives tags,
        // then "| ", then name, and the tags' trailing two spaces supply the gap before the bar.
        class_2583 sepStyle = class_2583.field_24360.method_10977(class_124.field_1080);
        return position == TierTaggerConfig.Position.RIGHT
                ? originalName.method_27661()
                        .method_10852(class_2561.method_43470(" | ").method_10862(sepStyle))
                        .method_10852(tagChunk)
                : class_2561.method_43470("").method_10852(tagChunk)
                        .method_10852(class_2561.method_43470("| ").method_10862(sepStyle))
                        .method_10852(originalName.method_27661());
    }

    private static List<Map.Entry<String, String>> rankedTiers(
            Map<String, String> tiers, TierTaggerConfig config) {
        // Keeps enabled gamemodes that have a real label, sorts them by rankScore from highest to
        // lowest and keeps at most two. The subtraction comparator cannot overflow because
        // unranked MIN_VALUE entries were already filtered out.
        return tiers.entrySet().stream()
                .filter(e -> config.isEnabled(e.getKey()))
                .filter(e -> shortLabel(e.getValue()) != null)
                .sorted((a, b) -> rankScore(b.getValue()) - rankScore(a.getValue()))
                .limit(2).toList();
    }

    // ── Public API ────────────────────────────────────────────────────────────

    /** Full tag: icon + colored tier label + "|" separator attached to name. */
    public static class_5250 buildTag(String gamemode, String rank,
                                      class_2561 originalName, TierTaggerConfig config) {
        // An unranked value or a disabled gamemode leaves the name as it is.
        if (shortLabel(rank) == null || !config.isEnabled(gamemode))
            return originalName.method_27661();
        return assemble(tierChunk(gamemode, rank), originalName, config.position);
    }

    public static class_5250 buildMultiTag(Map<String, String> tiers,
                                           class_2561 originalName, TierTaggerConfig config) {
        List<Map.Entry<String, String>> ranked = rankedTiers(tiers, config);
        // With no enabled ranked tier, the name is returned without a tag.
        if (ranked.isEmpty()) return originalName.method_27661();

        class_5250 chunk = class_2561.method_43470("");
        for (var entry : ranked) chunk.method_10852(tierChunk(entry.getKey(), entry.getValue()));

        // Any position other than RIGHT is forced to LEFT before assembling.
        TierTaggerConfig.Position pos = config.position == TierTaggerConfig.Position.RIGHT
                ? TierTaggerConfig.Position.RIGHT : TierTaggerConfig.Position.LEFT;
        return assemble(chunk, originalName, pos);
    }

    /** Icons + colored tier labels only, without the name or separator. */
    public static class_5250 buildTagOnly(Map<String, String> tiers,
                                          TierTaggerConfig config) {
        List<Map.Entry<String, String>> ranked = rankedTiers(tiers, config);
        // Returns null rather than an empty component when there is nothing to show, so callers
        // must check for null.
        if (ranked.isEmpty()) return null;

        class_5250 chunk = class_2561.method_43470("");
        for (var entry : ranked) chunk.method_10852(tierChunk(entry.getKey(), entry.getValue()));
        return chunk;
    }
}
