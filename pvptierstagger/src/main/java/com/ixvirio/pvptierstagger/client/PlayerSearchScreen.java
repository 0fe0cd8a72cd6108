/*
 * Shows a lookup screen where a typed player name is matched against
 * XylarchTierTaggerClient.TIER_CACHE and the match is drawn as a profile card. Widgets built in
 * method_25426 feed doSearch, which sets either result or status. method_25394 then redraws from
 * those two fields every frame, taking points, title and rank from TierStats, the avatar from
 * SkinFetcher, and per-mode icons and labels from TierFormat. Closing returns to the screen that
 * opened this one.
 */
package com.ixvirio.pvptierstagger.client;

import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_7532;
import net.minecraft.class_8685;

/**
 * Xylarch-styled player profile lookup ("search a player").
 *
 * Searches the current leaderboard snapshot ({@link XylarchTierTaggerClient#TIER_CACHE})
 * and renders a profile card: avatar/username, a derived rank title, region and
 * total points, plus every gamemode tier.
 */
public class PlayerSearchScreen extends class_437 {

    /**
     * Drawing order of the tier grid; its ten entries fill two columns of five rows.
     */
    private static final List<String> GAMEMODES = List.of(
            "VANILLA", "SWORD", "NETHPOT", "UHC", "POT", "SMP", "MACE", "AXE", "DIASMP", "CART");

    /**
     * Labels printed beside each icon; a gamemode missing from this map would print its raw key.
     */
    private static final Map<String, String> DISPLAY = Map.ofEntries(
            Map.entry("VANILLA", "Vanilla"), Map.entry("SWORD", "Sword"), Map.entry("NETHPOT", "Netherite OP"),
            Map.entry("UHC", "UHC"), Map.entry("POT", "Pot"), Map.entry("SMP", "SMP"),
            Map.entry("MACE", "Mace"), Map.entry("AXE", "Axe"), Map.entry("DIASMP", "Diamond SMP"),
            Map.entry("CART", "Minecart TNT"));

    private static final int WHITE = 0xFFFFFFFF;
    private static final int GREY = 0xFFAAAAAA;
    private static final int DARK_GREY = 0xFF666666;
    private static final int GOLD = 0xFFFFD700;
    private static final int RED = 0xFFFF6666;

    /**
     * Opaque colors keyed by TierFormat.shortLabel output; a label not listed draws white, and an
     * unranked mode draws dark grey instead.
     */
    private static final Map<String, Integer> TIER_COLOR = Map.ofEntries(
            Map.entry("HT1", 0xFFFFD700), Map.entry("LT1", 0xFFD4AF37),
            Map.entry("HT2", 0xFFF0E68C), Map.entry("LT2", 0xFFB6B300),
            Map.entry("HT3", 0xFFE8A2BD), Map.entry("LT3", 0xFFB86FAE),
            Map.entry("HT4", 0xFFCD5C5C), Map.entry("LT4", 0xFF9E9E9E),
            Map.entry("HT5", 0xFF8FA8C8), Map.entry("LT5", 0xFF8A8A8A));

    private final class_437 parent;
    private class_342 searchField;
    /**
     * doSearch sets result and status together: a match clears status, and every non-match path
     * sets result to null.
     */
    private PlayerTierData result;
    private String status = "";

    public PlayerSearchScreen(class_437 parent) {
        super(class_2561.method_43470("Xylarch Player Search"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The field and the Search button share row y=40: the 140-wide field starts 100 left of
        // center and the 56-wide button starts at +44, leaving a 4-pixel gap.
        int cx = this.field_22789 / 2;
        this.searchField = new class_342(this.field_22793, cx - 100, 40, 140, 20, class_2561.method_43470("Player name"));
        this.searchField.method_1880(16);
        this.searchField.method_47404(class_2561.method_43470("Player name..."));
        // Callbacks from the field run a quiet search (explicit=false), so the card updates while
        // typing without error messages; the Search button and Enter pass true.
        this.searchField.method_1863(t -> doSearch(false));
        this.method_37063(this.searchField);
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Search"), b -> doSearch(true))
                .method_46434(cx + 44, 40, 56, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> method_25419())
                .method_46434(cx - 60, this.field_22790 - 30, 120, 20).method_46431());
        this.method_25395(this.searchField);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 257 || keyCode == 335) { // Enter / KP Enter
            doSearch(true);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * explicit only changes which messages appear: an empty query shows text only when explicit,
     * and a miss is reported only when explicit or the query has at least 3 characters, so typing
     * "ab" with no match shows nothing.
     */
    private void doSearch(boolean explicit) {
        String query = this.searchField.method_1882().trim();
        if (query.isEmpty()) {
            this.result = null;
            this.status = explicit ? "Type a player name first." : "";
            return;
        }
        // An empty cache is treated as the leaderboard not yet loaded, so no lookup is attempted.
        if (XylarchTierTaggerClient.TIER_CACHE.isEmpty()) {
            this.result = null;
            this.status = "Loading leaderboard from xylarchtiers...";
            return;
        }

        // The exact lookup uses the lowercased query; findByPrefix is asked for a partial match
        // only when that misses.
        PlayerTierData data = XylarchTierTaggerClient.TIER_CACHE.get(query.toLowerCase());
        if (data == null) {
            data = XylarchTierTaggerClient.findByPrefix(query);
        }
        if (data == null) {
            this.result = null;
            this.status = (explicit || query.length() >= 3)
                    ? "\"" + query + "\" is not ranked on xylarchtiers." : "";
        } else {
            this.result = data;
            this.status = "";
        }
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        int cx = this.field_22789 / 2;
        ctx.method_27534(this.field_22793, class_2561.method_43470("Xylarch Tier Profile"), cx, 18, WHITE);

        // Status is drawn at y=68, the same row as the card's top edge, which works because
        // doSearch never leaves both status and result set.
        if (!status.isEmpty()) {
            ctx.method_27534(this.field_22793, class_2561.method_43470(status), cx, 68, RED);
        }
        if (result == null) return;

        PlayerTierData d = result;
        // Recomputed every frame; globalRank copies and sorts the whole cache on each call.
        int points = TierStats.totalPoints(d);
        String title = TierStats.title(points);
        int rank = TierStats.globalRank(d);

        // Profile card
        int pw = 280;
        int ph = 196;
        int px = cx - pw / 2;
        int py = 68;
        // A dark translucent fill first, then four 1-pixel lines for the top, bottom, left and
        // right borders.
        ctx.method_25294(px, py, px + pw, py + ph, 0xEE101018);
        ctx.method_25294(px, py, px + pw, py + 1, 0x66FFFFFF);
        ctx.method_25294(px, py + ph - 1, px + pw, py + ph, 0x66FFFFFF);
        ctx.method_25294(px, py, px + 1, py + ph, 0x66FFFFFF);
        ctx.method_25294(px + pw - 1, py, px + pw, py + ph, 0x66FFFFFF);

        // Avatar
        int ax = px + 12;
        int ay = py + 12;
        int as = 48;
        // Called every frame; the first call for a name starts a background fetch, and the avatar
        // appears once a later frame finds it cached.
        class_8685 skin = SkinFetcher.get(d.username, d.uuid);
        if (skin != null) {
            class_7532.method_52722(ctx, skin, ax, ay, as);
        } else {
            // Placeholder box while the skin is loading or unavailable
            ctx.method_25294(ax, ay, ax + as, ay + as, 0xFF303040);
            // Shows "..." while a fetch for the name is pending and "?" once nothing is pending
            // and no skin is available.
            ctx.method_27534(this.field_22793,
                    class_2561.method_43470(SkinFetcher.isLoading(d.username) ? "..." : "?"),
                    ax + as / 2, ay + as / 2 - 4, GREY);
        }

        // Name + title
        int ix = ax + as + 12;
        ctx.method_27535(this.field_22793, class_2561.method_43470(d.username), ix, py + 14, WHITE);
        // titleColor returns bare RGB, so the alpha byte is ORed in to make the text opaque.
        ctx.method_27535(this.field_22793, class_2561.method_43470(title), ix, py + 26, TierStats.titleColor(title) | 0xFF000000);
        ctx.method_27535(this.field_22793, class_2561.method_43470("Region: " + d.region), ix, py + 40, GREY);
        // globalRank returns 0 when the name is not in the cache, which is shown as N/A.
        ctx.method_27535(this.field_22793,
                class_2561.method_43470("Points: " + points + "   Rank: " + (rank > 0 ? "#" + rank : "N/A")), ix, py + 52, GOLD);

        // Tiers
        int ty = py + 72;
        ctx.method_27535(this.field_22793, class_2561.method_43470("Rankings:"), px + 12, ty, WHITE);
        ty += 12;
        int col = 0;
        int row = 0;
        for (String gm : GAMEMODES) {
            String tier = d.tiers.get(gm);
            String label = TierFormat.shortLabel(tier);
            int color = label != null ? TIER_COLOR.getOrDefault(label, WHITE) : DARK_GREY;
            class_5250 line = class_2561.method_43470("")
                    .method_10852(TierFormat.iconFor(gm))
                    .method_10852(class_2561.method_43470(" " + DISPLAY.getOrDefault(gm, gm) + ": " + (label != null ? label : "-")));
            // Columns are 132 wide and rows 12 tall, and the column advances after 5 rows. For
            // example, MACE (index 6) lands at column 1, row 1: x = px+144, y = ty+12.
            int lx = px + 12 + col * 132;
            int ly = ty + row * 12;
            ctx.method_27535(this.field_22793, line, lx, ly, color);
            row++;
            if (row == 5) {
                row = 0;
                col++;
            }
        }

        // Pinned 14 pixels above the card's bottom edge.
        ctx.method_27535(this.field_22793, class_2561.method_43470("Last tested: " + shortDate(d.lastTested)),
                px + 12, py + ph - 14, GREY);
    }

    private static String shortDate(String raw) {
        // Keeps the text before the first 'T', so an ISO-style date-time shrinks to its date part.
        // With no 'T', or a 'T' at index 0, the string is returned whole, which lets the default
        // "N/A" pass through.
        if (raw == null || raw.isEmpty()) return "N/A";
        int t = raw.indexOf('T');
        return t > 0 ? raw.substring(0, t) : raw;
    }

    @Override
    public void method_25419() {
        // The Back button ends here, reopening the saved parent screen when the client is
        // available.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
