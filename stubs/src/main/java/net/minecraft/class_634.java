/* Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634): the joined world's player list. */
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_634 {
    private final Map<String, class_640> players = new ConcurrentHashMap<>();

    /** A player joins the list. */
    public void add(class_640 entry) {
        players.put(entry.method_2966().name(), entry);
    }

    /** The list entry of the player with this name, or null. */
    public class_640 method_2874(String name) {
        return players.get(name);
    }
}
