/* Stand-in for Minecraft's PlayerLikeEntity (intermediary class_11890), the entity a player render state is made from. */
package net.minecraft;

public class class_11890 {
}
