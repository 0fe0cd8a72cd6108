package com.ixvirio.pvptierstagger.client.mixin;

import com.ixvirio.pvptierstagger.client.TierTaggerAboveBridge;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_2561;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders the tier tag as its OWN label line above the player's name.
 *
 * Targets the player renderer's label method (method_4213) at HEAD. When a tag-only label has
 * been queued in {@link TierTaggerAboveBridge}, the optional extra label (field_53525), the name
 * and then the tag are submitted ourselves, each one text line higher than the previous, and the
 * vanilla call is cancelled. Otherwise vanilla renders as usual.
 */
@Mixin(class_1007.class)
public abstract class LabelAboveMixin {

    /** Vertical offset between consecutive label lines (one Minecraft text-line worth). */
    @Unique private static final float tiertag$LINE_STEP = 0.25875f;

    @Inject(method = "method_4213(Lnet/minecraft/class_10055;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V",
            at = @At("HEAD"), cancellable = true)
    private void tiertag$aboveLine(class_10055 state, class_4587 matrices,
                                   class_11659 collector, class_12075 cameraState, CallbackInfo ci) {
        class_5250 tagOnly = TierTaggerAboveBridge.get(state);
        if (tagOnly == null) return; // ABOVE off (set by the feature mixin)

        // Fail CLOSED: if we can't draw the tag, do NOT cancel — let vanilla render the unmodified
        // name (missing tag), so no player ever loses their name.
        class_2561 real = state.field_53337;
        if (real == null) return;

        boolean textBackground = !state.field_53334;
        int brightness = state.field_61820;
        double distance = state.field_53332;
        // Shift the labels when field_62758 is set.
        int originY = state.field_62758 ? -10 : 0;

        matrices.method_22903();
        if (state.field_53525 != null) {
            collector.method_73482(matrices, state.field_53338, originY, state.field_53525,
                    textBackground, brightness, distance, cameraState);
            matrices.method_46416(0f, tiertag$LINE_STEP, 0f);         // step up one line for the name
        }
        collector.method_73482(matrices, state.field_53338, originY, real,
                textBackground, brightness, distance, cameraState);
        matrices.method_46416(0f, tiertag$LINE_STEP, 0f);             // step up one line for the tag
        collector.method_73482(matrices, state.field_53338, originY, tagOnly,
                textBackground, brightness, distance, cameraState);
        matrices.method_22909();

        ci.cancel(); // we drew the label lines ourselves, so skip the vanilla labels
    }
}
