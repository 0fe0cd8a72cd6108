/* Stand-in for Minecraft's Formatting (intermediary class_124): only the constant this mod uses. */
package net.minecraft;

public enum class_124 {
    field_1080
}
