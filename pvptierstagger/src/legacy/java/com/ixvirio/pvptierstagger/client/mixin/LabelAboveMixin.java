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
 * Replaces method_4213 when a tag-only name is pending for the render state, so the optional
 * extra line, the headline and the tag line render as stacked lines above the player's head.
 */
@Mixin(class_1007.class)
public abstract class LabelAboveMixin {

	/** Vertical spacing between consecutive stacked lines. */
	@Unique
	private static final float tiertag$LINE_STEP = 0.25875F;

	@Inject(method = "method_4213", at = @At("HEAD"), cancellable = true)
	private void tiertag$aboveLine(class_10055 state, class_4587 matrices, class_11659 queue, class_12075 cameraState, CallbackInfo ci) {
		class_5250 tagOnly = TierTaggerAboveBridge.get(state);
		if (tagOnly == null) {
			return;
		}
		class_2561 headline = state.field_53337;
		if (headline == null) {
			return;
		}
		boolean seeThrough = !state.field_53334;
		int light = state.field_61820;
		double customNameDistance = state.field_53332;
		// This offset of -10 is applied to every stacked line alike.
		int y = state.field_62758 ? -10 : 0;

		// Push here and pop before cancel so the two line-step translations never leak into the
		// caller's matrix stack.
		matrices.method_22903();
		if (state.field_53525 != null) {
			queue.method_73482(matrices, state.field_53338, y, state.field_53525, seeThrough, light, customNameDistance, cameraState);
			// Shift up only after the extra line is drawn, so with an extra line the headline sits
			// one step higher and the tag two steps higher.
			matrices.method_46416(0.0F, tiertag$LINE_STEP, 0.0F);
		}
		queue.method_73482(matrices, state.field_53338, y, headline, seeThrough, light, customNameDistance, cameraState);
		// Stack the tag line one line-step ABOVE the headline
		matrices.method_46416(0.0F, tiertag$LINE_STEP, 0.0F);
		queue.method_73482(matrices, state.field_53338, y, tagOnly, seeThrough, light, customNameDistance, cameraState);
		matrices.method_22909();
		// Cancelling only after a full draw means any early return above leaves the vanilla label
		// rendering untouched.
		ci.cancel();
	}
}
