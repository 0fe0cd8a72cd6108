/*
 * Adds a per-instance player name field to class_10055 and exposes it through TierDataAccessor, so
 * the renderer mixin can read it from the state.
 */
package com.ixvirio.pvptierstagger.client.mixin;

import com.ixvirio.pvptierstagger.client.TierDataAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Environment(EnvType.CLIENT)
@Mixin(class_10055.class)
public abstract class PlayerEntityRenderStateMixin implements TierDataAccessor {

    @Unique
    private String tiertag$playerName;

    @Override
    public String tiertag$getPlayerName() {
        return tiertag$playerName;
    }

    @Override
    public void tiertag$setPlayerName(String name) {
        this.tiertag$playerName = name;
    }
}
