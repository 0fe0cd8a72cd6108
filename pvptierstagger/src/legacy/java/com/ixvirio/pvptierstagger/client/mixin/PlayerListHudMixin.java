/*
 * Decorates the text returned by method_1918 with tier tags: it takes the name from the entry's
 * method_2966 result, looks it up in the shared tier cache, and replaces the return value with a
 * version built from the current config.
 */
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

@Mixin(class_355.class)
public abstract class PlayerListHudMixin {

    /**
     * Injecting at RETURN lets the original text be computed first, and cancellable is needed so
     * setReturnValue can replace it.
     */
    @Inject(method = "method_1918", at = @At("RETURN"), cancellable = true)
    private void tiertag$modifyTabName(class_640 entry, CallbackInfoReturnable<class_2561> cir) {
        String playerName = entry.method_2966().getName();
        if (playerName == null) return;

        // The key is lower-cased like the nametag mixin's, so lookups ignore name case.
        PlayerTierData data = XylarchTierTaggerClient.TIER_CACHE.get(playerName.toLowerCase());
        // Players without cached tiers keep their original text.
        if (data == null) return;

        class_2561 original = cir.getReturnValue();
        cir.setReturnValue(TierFormat.buildMultiTag(data.tiers, original, TierTaggerConfig.get()));
    }
}
