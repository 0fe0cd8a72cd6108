/* Stand-in for Minecraft's EntityRenderer (intermediary class_897), whose label method an older mixin hooks. */
package net.minecraft;

public class class_897 {
}
