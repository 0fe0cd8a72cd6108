/*
 * Reads fabric.mod.json from the classpath and checks it against the compiled classes. Every
 * entrypoint class must implement the interface for its key, every listed mixin class must carry
 * @Mixin, and the font's texture file must exist. Resources come from the system class loader, and
 * mixin classes are inspected as bytecode with ASM instead of being loaded.
 */
package com.ixvirio.pvptierstagger.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/** What Fabric Loader reads to start the mod and weave its mixins. */
class ModDescriptorTest {
    static JsonObject read(String resource) throws Exception {
        try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** @Mixin is kept in the class file only, so it is read from there. */
    static boolean carriesMixin(String className) throws Exception {
        boolean[] found = {false};
        // SKIP_CODE avoids parsing method bodies. Only class-level annotations reach
        // visitAnnotation, and returning null skips their values.
        new ClassReader(className).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                found[0] |= descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;");
                return null;
            }
        }, ClassReader.SKIP_CODE);
        return found[0];
    }

    @Test
    void entrypointsImplementTheirInterfacesAndListedMixinsAreMixins() throws Exception {
        JsonObject mod = read("fabric.mod.json");
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        Map<String, Class<?>> types = Map.of("main", ModInitializer.class, "client", ClientModInitializer.class,
                "modmenu", ModMenuApi.class);
        // The key sets must match exactly, so an extra or a missing kind of entrypoint fails here.
        assertEquals(types.keySet(), entrypoints.keySet());
        for (var type : types.entrySet()) {
            for (JsonElement entrypoint : entrypoints.getAsJsonArray(type.getKey())) {
                assertTrue(type.getValue().isAssignableFrom(Class.forName(entrypoint.getAsString())), entrypoint.getAsString());
            }
        }

        int mixins = 0;
        for (JsonElement entry : mod.getAsJsonArray("mixins")) {
            // An entry in the mixins array may be a plain config path, or an object whose config
            // field holds the path.
            JsonObject config = read(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
            for (String side : List.of("mixins", "client")) {
                // A side that a config does not declare is treated as an empty list.
                for (JsonElement name : config.has(side) ? config.getAsJsonArray(side) : List.<JsonElement>of()) {
                    assertTrue(carriesMixin(config.get("package").getAsString() + "." + name.getAsString()), name.getAsString());
                    mixins++;
                }
            }
        }
        // Class names are counted across both sides of all configs, and the descriptor must list
        // four in total.
        assertEquals(4, mixins);

        String font = read("assets/xylarch-tier-tagger/font/tier_icons.json").getAsJsonArray("providers")
                .get(0).getAsJsonObject().get("file").getAsString();
        // The file value has the form namespace:path, and the part after the colon is looked up
        // under the textures folder.
        assertNotNull(ClassLoader.getSystemResource("assets/xylarch-tier-tagger/textures/" + font.split(":")[1]));
    }
}
