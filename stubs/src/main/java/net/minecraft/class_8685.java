/* Stand-in for Minecraft's SkinTextures (intermediary class_8685): names the skin texture. */
package net.minecraft;

public record class_8685(String texture) {
}
