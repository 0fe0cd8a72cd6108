/*
 * Builds the settings screen, which has a cycling button for tag position, a two-column grid of
 * boolean toggles for the ten gamemodes, a button that opens PlayerSearchScreen and a button that
 * closes the screen. Every button callback calls a TierTaggerConfig setter, so each click is saved
 * to disk at once. Closing the screen shows the screen that opened it again.
 */
package com.ixvirio.pvptierstagger.client;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;

public class TierTaggerConfigScreen extends class_437 {
    private static final List<String> GAMEMODES = List.of(
            "VANILLA", "SWORD", "NETHPOT", "UHC", "POT",
            "SMP", "MACE", "AXE", "DIASMP", "CART"
    );

    private final class_437 parent;

    public TierTaggerConfigScreen(class_437 parent) {
        super(class_2561.method_43470("TierTagger Config"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        TierTaggerConfig config = TierTaggerConfig.get();
        int centerX = this.field_22789 / 2;
        int y = 40;
        int rowHeight = 22;
        int buttonWidth = 200;

        // The button starts on the saved position and cycles through the three values in array
        // order. Its callback saves the chosen value on every click.
        class_5676<TierTaggerConfig.Position> positionBtn = class_5676.<TierTaggerConfig.Position>method_32606(
                        pos -> class_2561.method_43470("Posisi: " + pos.name())
                )
                .method_32624(new TierTaggerConfig.Position[]{TierTaggerConfig.Position.LEFT,
                        TierTaggerConfig.Position.RIGHT, TierTaggerConfig.Position.ABOVE})
                .method_32619(config.position)
                .method_32617(centerX - buttonWidth / 2, y, buttonWidth, 20,
                        class_2561.method_43470("Posisi Tag"),
                        (button, value) -> config.setPosition(value));
        this.method_37063(positionBtn);
        y += rowHeight + 6;

        // gamemode toggles laid out in two columns
        int colWidth = (buttonWidth / 2) - 4;
        for (int i = 0; i < GAMEMODES.size(); i++) {
            String mode = GAMEMODES.get(i);
            int col = i % 2;
            int row = i / 2;
            // Even indices go in the left column and odd indices in the right. For example, index
            // 3 (UHC) gives col 1 and row 1, so x = centerX + 4 and rowY = 68 + 22 = 90.
            int x = centerX - buttonWidth / 2 + col * (colWidth + 8);
            int rowY = y + row * rowHeight;

            // Each toggle reads its start state from isEnabled, so a mode missing from the map
            // shows as on. The lambda captures this loop's own mode, so each button writes its own
            // key.
            class_5676<Boolean> btn = class_5676.method_32613(config.isEnabled(mode))
                    .method_32617(x, rowY, colWidth, 20,
                            class_2561.method_43470(mode),
                            (button, value) -> config.setEnabled(mode, value));
            this.method_37063(btn);
        }

        int lastRow = (GAMEMODES.size() - 1) / 2;
        // With ten modes the last row is 4, so searchY = 68 + 5 * 22 + 8 = 186, and doneY below
        // becomes 212.
        int searchY = y + (lastRow + 1) * rowHeight + 8;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Search Player"), button -> {
                    // The search screen gets this screen as its parent.
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(new PlayerSearchScreen(this));
                    }
                })
                .method_46434(centerX - buttonWidth / 2, searchY, buttonWidth, 20)
                .method_46431());

        int doneY = searchY + rowHeight + 4;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Selesai"), button -> this.method_25419())
                .method_46434(centerX - buttonWidth / 2, doneY, buttonWidth, 20)
                .method_46431());
    }

    @Override
    public void method_25419() {
        // Without a client there is no screen to switch to, so the close request is ignored.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }
}
