/*
 * Stand-in host, not the game: the shortest stand-in that does the game's and Fabric Loader's part
 * in starting this mod, and no more. It reads fabric.mod.json, creates the entrypoints and calls
 * them as Fabric Loader does, sets up the stand-in client, fires the client command event as
 * joining a world does, and then reads lines from standard input until they end:
 *   /<command>      a chat command, run through the dispatcher
 *   tab /<partial>  what the dispatcher suggests for a partial command
 *   menu            Mod Menu's "Configure" screen of the mod
 *   click <label>   presses the widget with that label, or the first whose label starts with it
 *   type <text>     types into the focused text field
 *   key <code>      a key press (257 Enter, 256 Escape)
 * After each line an open screen is rendered once and what it draws is printed.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_7157;

public final class StandInGame {
    private final class_310 client = new class_310();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final FabricClientCommandSource chat = new FabricClientCommandSource() {
        @Override
        public void sendFeedback(class_2561 message) {
            System.out.println(message.getString());
        }

        @Override
        public void sendError(class_2561 message) {
            System.out.println("[error] " + message.getString());
        }
    };
    private List<Object> modMenu;

    public static void main(String[] args) throws Exception {
        StandInGame game = new StandInGame();
        game.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            game.handle(line);
            game.render();
        }
    }

    private void start() throws Exception {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(StandInGame.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (Object main : create(entrypoints, "main")) ((ModInitializer) main).onInitialize();
        for (Object client : create(entrypoints, "client")) ((ClientModInitializer) client).onInitializeClient();
        modMenu = create(entrypoints, "modmenu");
        // Joining a world: a player list, and the client commands registered with the dispatcher.
        client.networkHandler = new class_634();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
    }

    private static List<Object> create(JsonObject entrypoints, String kind) throws Exception {
        List<Object> created = new ArrayList<>();
        if (entrypoints.has(kind)) {
            for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                created.add(Class.forName(name.getAsString()).getConstructor().newInstance());
            }
        }
        return created;
    }

    private void handle(String line) throws Exception {
        class_437 screen = client.currentScreen;
        String word = line.split(" ", 2)[0];
        String rest = line.substring(word.length()).replaceFirst("^ ", "");
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), chat);
            } else if (word.equals("tab") && rest.startsWith("/")) {
                System.out.println(String.join("  ", dispatcher.getCompletionSuggestions(rest.substring(1), chat).get().getList()));
            } else if (line.equals("menu")) {
                for (Object api : modMenu) client.method_1507(((ModMenuApi) api).getModConfigScreenFactory().create(null));
            } else if (screen == null && List.of("click", "type", "key").contains(word)) {
                System.out.println("No screen is open.");
            } else if (word.equals("click")) {
                click(screen, rest);
            } else if (word.equals("type")) {
                if (screen.focused() instanceof class_342 field) field.type(rest);
                else System.out.println("No text field has the focus.");
            } else if (word.equals("key")) {
                screen.method_25404(Integer.parseInt(rest), 0, 0);
            } else {
                System.out.println("Lines: /<command>, tab /<partial command>, menu, click <label>, type <text>, key <code>");
            }
        } catch (CommandSyntaxException e) {
            System.out.println("[error] " + e.getMessage());
        }
    }

    private static void click(class_437 screen, String label) {
        class_339 target = screen.children().stream().filter(w -> w.label().equals(label)).findFirst()
                .orElse(screen.children().stream().filter(w -> w.label().startsWith(label)).findFirst().orElse(null));
        if (target == null) {
            System.out.println("No widget labelled \"" + label + "\".");
        } else {
            target.press();
        }
    }

    private void render() {
        class_437 screen = client.currentScreen;
        if (screen == null) return;
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0f);
        System.out.println("[screen: " + screen.title().getString() + "]");
        context.drawn.forEach(line -> System.out.println("  " + line));
    }
}
