package com.ixvirio.pvptierstagger.client.mixin;

import com.ixvirio.pvptierstagger.client.PlayerTierData;
import com.ixvirio.pvptierstagger.client.TierFormat;
import com.ixvirio.pvptierstagger.client.TierTaggerConfig;
import com.ixvirio.pvptierstagger.client.XylarchTierTaggerClient;

import net.minecraft.class_2561;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Modifies the player name in the TAB list to include the tier tag.
 *
 * Hooks method_1918 (getPlayerName) which returns the Text for a PlayerEntry
 * in the tab list. When we have a cached tier for a player, we wrap their name
 * with the tier badges.
 */
@Mixin(class_355.class)
public abstract class PlayerListHudMixin {

    @Inject(method = "method_1918(Lnet/minecraft/class_640;)Lnet/minecraft/class_2561;",
            at = @At("RETURN"), cancellable = true)
    private void tiertag$modifyTabName(class_640 entry, CallbackInfoReturnable<class_2561> cir) {
        String playerName = entry.method_2966().name();
        if (playerName == null) return;

        PlayerTierData data = XylarchTierTaggerClient.TIER_CACHE.get(playerName.toLowerCase());
        if (data == null) return;

        class_2561 original = cir.getReturnValue();
        cir.setReturnValue(TierFormat.buildMultiTag(data.tiers, original, TierTaggerConfig.get()));
    }
}
