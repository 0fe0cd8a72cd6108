/* Stand-in for Minecraft's PlayerEntityRenderer (intermediary class_1007), whose render-state and label methods the mixins hook. */
package net.minecraft;

public class class_1007 {
}
