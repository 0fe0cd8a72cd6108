/*
 * Rewrites the text argument of class_897's method_3926 before the method body runs. When the
 * render state implements TierDataAccessor and holds a player name that has an entry in
 * TIER_CACHE, the text is replaced by TierFormat.buildMultiTag's result. In every other case the
 * original text is returned unchanged.
 */
package com.ixvirio.pvptierstagger.client.mixin;

import com.ixvirio.pvptierstagger.client.PlayerTierData;
import com.ixvirio.pvptierstagger.client.TierDataAccessor;
import com.ixvirio.pvptierstagger.client.TierFormat;
import com.ixvirio.pvptierstagger.client.TierTaggerConfig;
import com.ixvirio.pvptierstagger.client.XylarchTierTaggerClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_2561;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Replaces the name tag text with the tier-formatted tag when the
 * render state carries a player name that has cached tier data.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_897.class)
public abstract class EntityRendererMixin {

    /**
     * Index 2 selects the local slot that holds the text parameter at method entry; print = true
     * makes Mixin print the target's local variable table when it applies.
     */
    @ModifyVariable(
        method = "method_3926",
        at = @At("HEAD"),
        index = 2,
        print = true
    )
    private class_2561 modifyNameTag(class_2561 text, class_10017 state) {
        if (state instanceof TierDataAccessor accessor) {
            String playerName = accessor.tiertag$getPlayerName();
            if (playerName == null) return text;

            // The name is lowercased before lookup, so "Steve" finds an entry cached under
            // "steve". A missing entry keeps the vanilla text.
            PlayerTierData data = XylarchTierTaggerClient.TIER_CACHE.get(playerName.toLowerCase());
            if (data == null) return text;

            return TierFormat.buildMultiTag(data.tiers, text, TierTaggerConfig.get());
        }
        return text;
    }
}
