package com.ixvirio.pvptierstagger.client.mixin;

import com.ixvirio.pvptierstagger.XylarchTierTagger;
import com.ixvirio.pvptierstagger.client.PlayerTierData;
import com.ixvirio.pvptierstagger.client.TierFormat;
import com.ixvirio.pvptierstagger.client.TierTaggerConfig;
import com.ixvirio.pvptierstagger.client.XylarchTierTaggerClient;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5250;
import net.minecraft.class_742;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_897.class)
public abstract class PlayerEntityRendererMixin {

    /**
     * Vertical offset that pushes the tier line above the nametag in ABOVE mode.
     * Increase for more space between the nametag and tier tag,
     * decrease for less space between the nametag and tier tag.
     */
    @Unique
    private static final float tiertag$LINE_STEP = 0.25875f;

    @Shadow
    protected abstract void method_3926(class_1297 entity, class_2561 text, class_4587 matrices,
                                        class_4597 vertexConsumers, int light, float tickDelta);

    @Unique
    private boolean tiertag$rendering = false;

    @ModifyVariable(
        method = "method_3926",
        at = @At("HEAD"),
        argsOnly = true
    )
    private class_2561 tiertag$captureName(class_2561 text, class_1297 entity, class_2561 originalText,
                                     class_4587 matrices, class_4597 vertexConsumers, int light, float tickDelta) {
        // Guards against re-entry while the extra tier line is being drawn.
        if (tiertag$rendering) return text;
        if (!(entity instanceof class_742 player)) return text;
        if (text == null) return text;

        String username = player.method_7334().getName();
        // Cache keys are lower-case usernames, so lookups must lower-case too or mixed-case names
        // miss.
        PlayerTierData data = XylarchTierTaggerClient.TIER_CACHE.get(username.toLowerCase());
        if (data == null) return text;

        TierTaggerConfig config = TierTaggerConfig.get();

        if (config.position == TierTaggerConfig.Position.ABOVE) {
            // Draw the tier tag as a separate nametag line above the server nametag.
            class_5250 tagOnly = TierFormat.buildTagOnly(data.tiers, config);
            // A null tag means there is nothing to draw, so the nametag passes through unchanged.
            if (tagOnly == null) return text;

            // The push/pop pair confines the upward shift to the tier line, so the player's own
            // nametag drawn afterwards stays at its usual height.
            matrices.method_22903();
            matrices.method_46416(0f, tiertag$LINE_STEP, 0f);

            tiertag$rendering = true;
            // The flag must be set before the nested call, because that call re-enters this hook
            // and would otherwise draw the tier line again without end.
            try {
                method_3926(entity, tagOnly, matrices, vertexConsumers, light, tickDelta);
            } finally {
                tiertag$rendering = false;
                matrices.method_22909();
            }

            XylarchTierTagger.LOGGER.debug("[TierTagger] ABOVE mode: tier line drawn above nametag");
            // The original text is returned so the usual nametag still renders below the extra
            // line.
            return text;
        }

        // Other positions: inject into the player's own single-line tag.
        return TierFormat.buildMultiTag(data.tiers, text, config);
    }
}
