/* Stand-in for Minecraft's PlayerListHud (intermediary class_355), whose tab-list name method a mixin wraps. */
package net.minecraft;

public class class_355 {
}
