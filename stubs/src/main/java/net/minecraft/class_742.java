/* Stand-in for Minecraft's AbstractClientPlayerEntity (intermediary class_742): a player with a profile. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_742 extends class_11890 {
    private final GameProfile profile;

    public class_742(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }
}
