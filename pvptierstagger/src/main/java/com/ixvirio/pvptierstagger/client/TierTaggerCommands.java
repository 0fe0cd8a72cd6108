/*
 * Registers the client-side /tiertagger command tree, which changes the shared TierTaggerConfig
 * singleton and reports back to the player who typed it. The position subcommands and the
 * per-gamemode toggle write through setPosition or setEnabled, and each of those saves the config
 * file at once. The list subcommand only reads. Each handler returns 1 when the command succeeded
 * and 0 when it was rejected.
 */
package com.ixvirio.pvptierstagger.client;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

public class TierTaggerCommands {
    /**
     * These are the only names the gamemode command accepts, and they are also what list prints
     * and what tab completion offers. They match the names TierTaggerConfig adds by default and
     * the toggles on the config screen.
     */
    private static final List<String> GAMEMODES = List.of(
            "VANILLA", "SWORD", "NETHPOT", "UHC", "POT",
            "SMP", "MACE", "AXE", "DIASMP", "CART"
    );

    public static void register() {
        // The tree is handed to the callback rather than built directly, so it is added whenever
        // the client's command dispatcher is set up, not only once at startup.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // In the gamemode branch, the literal "list" sits beside the free-form "mode" word, so
            // "list" runs listGamemodes instead of being read as a mode. The mode text is
            // upper-cased before setGamemode checks it, so typing "sword true" toggles SWORD.
            dispatcher.register(ClientCommandManager.literal("tiertagger")
                    .then(ClientCommandManager.literal("position")
                            .then(ClientCommandManager.literal("left")
                                    .executes(ctx -> setPosition(ctx.getSource(), TierTaggerConfig.Position.LEFT)))
                            .then(ClientCommandManager.literal("right")
                                    .executes(ctx -> setPosition(ctx.getSource(), TierTaggerConfig.Position.RIGHT)))
                            .then(ClientCommandManager.literal("above")
                                    .executes(ctx -> setPosition(ctx.getSource(), TierTaggerConfig.Position.ABOVE))))
                    .then(ClientCommandManager.literal("gamemode")
                            .then(ClientCommandManager.literal("list")
                                    .executes(TierTaggerCommands::listGamemodes))
                            .then(ClientCommandManager.argument("mode", StringArgumentType.word())
                                    .suggests(TierTaggerCommands::suggestGamemodes)
                                    .then(ClientCommandManager.argument("enabled", BoolArgumentType.bool())
                                            .executes(ctx -> setGamemode(ctx.getSource(),
                                                    StringArgumentType.getString(ctx, "mode").toUpperCase(Locale.ROOT),
                                                    BoolArgumentType.getBool(ctx, "enabled"))))))
            );
        });
    }

    /**
     * The new position is stored and written to disk by the config setter before the confirmation
     * message is sent. This handler cannot fail, so it always returns 1.
     */
    private static int setPosition(FabricClientCommandSource source, TierTaggerConfig.Position position) {
        TierTaggerConfig.get().setPosition(position);
        source.sendFeedback(class_2561.method_43470("[TierTagger] Posisi tag di-set ke " + position.name()));
        return 1;
    }

    private static int setGamemode(FabricClientCommandSource source, String mode, boolean enabled) {
        // Unknown names are rejected before anything is written, so the config map never gets keys
        // outside GAMEMODES through this command. In that case the handler returns 0 and sends an
        // error instead of feedback.
        if (!GAMEMODES.contains(mode)) {
            source.sendError(class_2561.method_43470("[TierTagger] Gamemode gak dikenal: " + mode +
                    " (pakai /tiertagger gamemode list)"));
            return 0;
        }
        TierTaggerConfig.get().setEnabled(mode, enabled);
        source.sendFeedback(class_2561.method_43470("[TierTagger] " + mode + " tier display: " +
                (enabled ? "ON" : "OFF")));
        return 1;
    }

    /**
     * Builds a single multi-line message with one row per mode. Modes that have no entry in the
     * config show as ON, because isEnabled defaults to true.
     */
    private static int listGamemodes(CommandContext<FabricClientCommandSource> ctx) {
        TierTaggerConfig cfg = TierTaggerConfig.get();
        StringBuilder sb = new StringBuilder("[TierTagger] Status gamemode:");
        for (String mode : GAMEMODES) {
            sb.append("\n ").append(mode).append(": ").append(cfg.isEnabled(mode) ? "ON" : "OFF");
        }
        ctx.getSource().sendFeedback(class_2561.method_43470(sb.toString()));
        return 1;
    }

    private static CompletableFuture<Suggestions> suggestGamemodes(
            CommandContext<FabricClientCommandSource> ctx,
            SuggestionsBuilder builder
    ) {
        // Every name is offered whatever has been typed so far, because this method applies no
        // prefix filter.
        GAMEMODES.forEach(builder::suggest);
        return builder.buildFuture();
    }
}
