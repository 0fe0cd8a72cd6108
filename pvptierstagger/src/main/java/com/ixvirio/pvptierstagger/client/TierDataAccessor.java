package com.ixvirio.pvptierstagger.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
/**
 * Implemented by the duck-typed mixin on the player render state to carry
 * the player name into renderNameTag via the state object.
 */
public interface TierDataAccessor {
    String tiertag$getPlayerName();
    void   tiertag$setPlayerName(String name);
}
