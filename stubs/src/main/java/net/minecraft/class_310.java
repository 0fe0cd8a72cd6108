/*
 * Stand-in for Minecraft's MinecraftClient (intermediary class_310): the one client, its open
 * screen, the network handler of the world it has joined and its skin provider. Members with
 * intermediary names are the ones this mod calls; the plain ones are for the stand-in host.
 */
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.concurrent.CompletableFuture;

public class class_310 {
    private static class_310 instance;
    private final SkinProvider skinProvider = new SkinProvider();
    /** The open screen, or null in the game. */
    public class_437 currentScreen;
    /** Set on joining a world. */
    public class_634 networkHandler;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Shows a screen (initialising it as the game does), or none for null. */
    public void method_1507(class_437 screen) {
        currentScreen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public SkinProvider method_1582() {
        return skinProvider;
    }

    /** Stand-in for the game's player skin provider. */
    public static class SkinProvider {
        /** The skin textures of a profile: the stand-in names them after the profile. */
        public CompletableFuture<class_8685> method_52863(GameProfile profile) {
            return CompletableFuture.completedFuture(new class_8685("skin of " + profile.name() + " (" + profile.id() + ")"));
        }
    }
}
