/* Stand-in for Minecraft's MinecraftServer, the target of the template's example mixin. */
package net.minecraft.server;

public class MinecraftServer {
}
