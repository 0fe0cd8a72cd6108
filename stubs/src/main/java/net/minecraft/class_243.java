/* Stand-in for Minecraft's Vec3d (intermediary class_243), the label position handed on to the label queue. */
package net.minecraft;

public class class_243 {
}
