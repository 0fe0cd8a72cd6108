/* Stand-in for Minecraft's CameraRenderState (intermediary class_12075), handed on to the label queue. */
package net.minecraft;

public class class_12075 {
}
