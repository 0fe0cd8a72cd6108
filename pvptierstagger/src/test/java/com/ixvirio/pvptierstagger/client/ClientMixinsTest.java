/*
 * Calls the three client mixin handlers directly, against one cached player and one unknown one,
 * and checks the text they produce. Each test sets the position on the shared
 * TierTaggerConfig.get() instance first, since the handlers read it and an earlier test may have
 * changed it. In ABOVE mode the tag passes through TierTaggerAboveBridge to LabelAboveMixin, whose
 * drawing is checked with a recording queue.
 */
package com.ixvirio.pvptierstagger.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvirio.pvptierstagger.client.mixin.LabelAboveMixin;
import com.ixvirio.pvptierstagger.client.mixin.PlayerEntityRendererMixin;
import com.ixvirio.pvptierstagger.client.mixin.PlayerListHudMixin;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_2561;
import net.minecraft.class_4587;
import net.minecraft.class_640;
import net.minecraft.class_742;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Each handler called as the woven game calls it: on an instance of the mixin, with mixin's callback info. */
class ClientMixinsTest {
    @BeforeAll
    static void cacheSteve() {
        // This runs once before all tests. The rank "High Tier 1" becomes the label HT1, because
        // shortLabel maps "High" to HT and takes the third word.
        TierStatsTest.cache("Steve", "High Tier 1");
    }

    static void call(Object mixin, String handler, Object... args) throws Exception {
        // The mixin classes are abstract, so callers pass an anonymous subclass. The private
        // handler is declared on its superclass, and the first method with a matching name is
        // invoked.
        for (Method method : mixin.getClass().getSuperclass().getDeclaredMethods()) {
            if (method.getName().equals(handler)) {
                method.setAccessible(true);
                method.invoke(mixin, args);
                return;
            }
        }
        throw new NoSuchMethodException(handler);
    }

    static GameProfile profile(String name) {
        return new GameProfile(UUID.randomUUID(), name);
    }

    static class_10055 state(String name) {
        class_10055 state = new class_10055();
        state.field_53337 = class_2561.method_43470(name);
        return state;
    }

    @Test
    void tabListNameIsTaggedForCachedPlayersOnly() throws Exception {
        TierTaggerConfig.get().setPosition(TierTaggerConfig.Position.LEFT);
        CallbackInfoReturnable<class_2561> steve = new CallbackInfoReturnable<>("method_1918", true, class_2561.method_43470("Steve"));
        call(new PlayerListHudMixin() { }, "tiertag$modifyTabName", new class_640(profile("Steve"), null), steve);
        // LEFT puts the tag chunk first: the icon glyph, the label and two trailing spaces, then
        // the "| " separator and the name.
        assertEquals("\uF001HT1  | Steve", steve.getReturnValue().getString());

        class_2561 alex = class_2561.method_43470("Alex");
        CallbackInfoReturnable<class_2561> unknown = new CallbackInfoReturnable<>("method_1918", true, alex);
        call(new PlayerListHudMixin() { }, "tiertag$modifyTabName", new class_640(profile("Alex"), null), unknown);
        // An uncached player makes the handler return before setReturnValue, so the very same Text
        // object comes back.
        assertSame(alex, unknown.getReturnValue());
    }

    @Test
    void nameTagIsTaggedOrTheTagWaitsForTheLineAbove() throws Exception {
        PlayerEntityRendererMixin mixin = new PlayerEntityRendererMixin() { };
        TierTaggerConfig.get().setPosition(TierTaggerConfig.Position.RIGHT);
        class_10055 right = state("Steve");
        call(mixin, "tiertag$captureName", new class_742(profile("Steve")), right, 0f, new CallbackInfo("method_62604", false));
        // RIGHT copies the name and then adds " | " and the tag. Nothing is stashed in the bridge,
        // because the handler clears it and only ABOVE sets it.
        assertEquals("Steve | \uF001HT1  ", right.field_53337.getString());
        assertNull(TierTaggerAboveBridge.get(right));

        TierTaggerConfig.get().setPosition(TierTaggerConfig.Position.ABOVE);
        class_10055 above = state("Steve");
        call(mixin, "tiertag$captureName", new class_742(profile("Steve")), above, 0f, new CallbackInfo("method_62604", false));
        // In ABOVE mode the display name stays as it was, and the tag-only text waits in the
        // bridge.
        assertEquals("Steve", above.field_53337.getString());
        assertEquals("\uF001HT1  ", TierTaggerAboveBridge.get(above).getString());
    }

    @Test
    void waitingTagIsQueuedOneLineAboveTheNameInsteadOfTheVanillaLabel() throws Exception {
        List<String> queued = new ArrayList<>();
        // The recording queue stores each text together with the matrix stack's y translation at
        // the moment it was queued.
        class_11659 queue = (matrices, pos, y, text, seeThrough, light, distance, camera) ->
                queued.add(text.getString() + " at " + matrices.translation()[1]);
        class_4587 matrices = new class_4587();
        class_10055 tagged = state("Steve");
        TierTaggerAboveBridge.set(tagged, class_2561.method_43470("HT1"));
        CallbackInfo drawn = new CallbackInfo("method_4213", true);
        call(new LabelAboveMixin() { }, "tiertag$aboveLine", tagged, matrices, queue, new class_12075(), drawn);
        // The name is expected at the unchanged translation and the tag at a higher offset. The
        // vanilla call is cancelled, and the translation is back at zero afterwards.
        assertEquals(List.of("Steve at 0.0", "HT1 at 0.25875"), queued);
        assertTrue(drawn.isCancelled());
        assertEquals(0f, matrices.translation()[1]);

        CallbackInfo vanilla = new CallbackInfo("method_4213", true);
        call(new LabelAboveMixin() { }, "tiertag$aboveLine", state("Alex"), matrices, queue, new class_12075(), vanilla);
        // A state with nothing in the bridge queues nothing new and leaves the vanilla label call
        // running.
        assertEquals(2, queued.size());
        assertFalse(vanilla.isCancelled());
    }
}
