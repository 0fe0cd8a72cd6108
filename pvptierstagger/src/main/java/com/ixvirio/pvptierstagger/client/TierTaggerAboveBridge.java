package com.ixvirio.pvptierstagger.client;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_5250;

/**
 * Carries a tag-only name to LabelAboveMixin, which stacks it above the name line during
 * method_4213. Keyed by the render state instance (WeakHashMap) so an entry goes away once the
 * render state is dropped.
 */
public final class TierTaggerAboveBridge {
	/**
	 * The map is wrapped in a synchronized view because set and get may run on different threads.
	 * Weak keys hold entries by render state identity and equality, never keeping a state alive.
	 */
	private static final Map<Object, class_5250> PENDING =
		Collections.synchronizedMap(new WeakHashMap<>());

	private TierTaggerAboveBridge() {
	}

	/** Stores the tag component for the given render state. */
	public static void set(Object renderState, class_5250 tagOnly) {
		// A second set for the same state replaces the earlier tag rather than adding a second
		// line.
		PENDING.put(renderState, tagOnly);
	}

	/** Removes any pending entry for the given render state. */
	public static void clear(Object renderState) {
		PENDING.remove(renderState);
	}

	/** Called by LabelAboveMixin; returns null when nothing is pending for this instance. */
	public static class_5250 get(Object renderState) {
		return PENDING.get(renderState);
	}
}
