/* Stand-in for Minecraft's TextRenderer (intermediary class_327): the font handed to widgets and drawing calls. */
package net.minecraft;

public class class_327 {
}
