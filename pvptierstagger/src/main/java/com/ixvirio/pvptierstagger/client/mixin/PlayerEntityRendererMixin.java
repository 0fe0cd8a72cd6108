package com.ixvirio.pvptierstagger.client.mixin;

import com.ixvirio.pvptierstagger.XylarchTierTagger;
import com.ixvirio.pvptierstagger.client.PlayerTierData;
import com.ixvirio.pvptierstagger.client.TierFormat;
import com.ixvirio.pvptierstagger.client.TierTaggerAboveBridge;
import com.ixvirio.pvptierstagger.client.TierTaggerConfig;
import com.ixvirio.pvptierstagger.client.XylarchTierTaggerClient;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_2561;
import net.minecraft.class_5250;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies cached tier tags to player render states.
 *
 * For ABOVE we stash the tag-only label in {@link TierTaggerAboveBridge}; {@link LabelAboveMixin}
 * then draws the tag as its OWN line above the name. The name is left completely untouched in
 * ABOVE mode. In every other mode we replace state.displayName so the tag sits on the nametag.
 */
@Mixin(class_1007.class)
public abstract class PlayerEntityRendererMixin {

    @Inject(method = "method_62604(Lnet/minecraft/class_11890;Lnet/minecraft/class_10055;F)V", at = @At("TAIL"))
    private void tiertag$captureName(class_11890 playerLikeEntity, class_10055 state, float tickProgress, CallbackInfo ci) {
        if (!(playerLikeEntity instanceof class_742 player)) {
            XylarchTierTagger.LOGGER.info("[TierTagger-DEBUG] skip: not AbstractClientPlayerEntity ({})", playerLikeEntity.getClass());
            return;
        }

        class_2561 originalDisplayName = state.field_53337;
        if (originalDisplayName == null) {
            XylarchTierTagger.LOGGER.info("[TierTagger-DEBUG] skip: state.displayName is null");
            return;
        }

        // Always clear any stale tag for this state first so it can't linger if the player
        // isn't cached this frame or the position isn't ABOVE.
        TierTaggerAboveBridge.clear(state);

        String playerName = player.method_7334().name();
        PlayerTierData data = XylarchTierTaggerClient.TIER_CACHE.get(playerName.toLowerCase());

        XylarchTierTagger.LOGGER.info("[TierTagger-DEBUG] player={} cacheHit={} cacheSize={}", playerName, data != null, XylarchTierTaggerClient.TIER_CACHE.size());

        if (data == null) return; // no cached tier data for this player

        TierTaggerConfig config = TierTaggerConfig.get();
        XylarchTierTagger.LOGGER.info("[TierTagger-DEBUG] position={}", config.position);

        if (config.position == TierTaggerConfig.Position.ABOVE) {
            class_5250 tagOnly = TierFormat.buildTagOnly(data.tiers, config);
            if (tagOnly != null) {
                // Stash for LabelAboveMixin to draw as its own line; leave the name untouched.
                TierTaggerAboveBridge.set(state, tagOnly);
                XylarchTierTagger.LOGGER.info("[TierTagger-DEBUG] ABOVE mode: tag queued for LabelAboveMixin, name left untouched");
            }
        } else {
            // LEFT / RIGHT — append/prepend the tag onto the nametag.
            state.field_53337 = TierFormat.buildMultiTag(data.tiers, originalDisplayName, config);
            XylarchTierTagger.LOGGER.info("[TierTagger-DEBUG] LEFT/RIGHT mode applied, new displayName={}", state.field_53337.getString());
        }
    }
}
