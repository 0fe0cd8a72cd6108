/*
 * Runs as a Fabric mod entry point that only logs a greeting at startup, and provides a helper
 * building class_2960 values under this mod's namespace through reflection.
 */
package com.ixvirio.pvptierstagger;

import java.lang.reflect.Constructor;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XylarchTierTagger implements ModInitializer {
	/**
	 * Used both as the logger name and as the namespace for every id built below.
	 */
	public static final String MOD_ID = "xylarch-tier-tagger";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {

		LOGGER.info("Hello Fabric world!");

	}

	public static class_2960 id(String path) {
		// The (namespace, path) constructor is not public, so it is called reflectively.
		try {
			Constructor<class_2960> ctor = class_2960.class.getDeclaredConstructor(String.class, String.class);
			ctor.setAccessible(true);
			return ctor.newInstance(MOD_ID, path);
		} catch (ReflectiveOperationException e) {
			// Wraps any reflection failure in an unchecked exception, so callers need no checked
			// handling.
			throw new RuntimeException("Failed to construct Identifier(" + MOD_ID + ", " + path + ")", e);
		}
	}
}
