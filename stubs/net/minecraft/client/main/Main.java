// Stand-in for the host: Minecraft's client entry point net.minecraft.client.main.Main. Here it is the launcher: it
// loads the mods as a client with an integrated server, then runs one command a line (see README.md).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;
import org.lwjgl.glfw.GLFW;

public class Main {
    private static final Map<String, Integer> KEYS = Map.of("UP", GLFW.GLFW_KEY_UP, "DOWN", GLFW.GLFW_KEY_DOWN,
            "LEFT", GLFW.GLFW_KEY_LEFT, "RIGHT", GLFW.GLFW_KEY_RIGHT, "SPACE", GLFW.GLFW_KEY_SPACE, "ESCAPE", GLFW.GLFW_KEY_ESCAPE);
    private final Minecraft minecraft = Minecraft.getInstance();
    private final MinecraftServer server;
    private final PrintStream out;
    private ServerPlayer player;

    public Main(Path worldFolder, PrintStream out) {
        this.server = new MinecraftServer(worldFolder);
        this.out = out;
        minecraft.setSingleplayerServer(server);
        minecraft.setScreen(null);
        minecraft.player = null;
    }

    /**
     * Reads one command per line from standard input. When a command throws, it prints the failure
     * and goes on, and it sends stop at end of input. The game's main instead parses launch
     * options and opens the game window.
     */
    public static void main(String[] args) throws Exception {
        ModLoader.load();
        // The world folder is the first argument, or run/world if there is none. The game takes
        // its directory from the --gameDir option instead.
        Main main = new Main(Path.of(args.length > 0 ? args[0] : "run/world"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!main.command(line)) return;
            } catch (Exception e) {
                System.out.println("Failed: " + line + ": " + e);
            }
        }
        main.command("stop");
    }

    /** Runs one command line; false once the launcher has stopped. */
    public boolean command(String line) throws Exception {
        String[] words = line.trim().split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        if (player == null && List.of("give", "use", "leave").contains(words[0])) {
            out.println("No player has joined: use join NAME first");
            return true;
        }
        switch (words[0]) {
            case "" -> { }
            case "join" -> join(arg);
            case "give" -> give(arg);
            case "use" -> use();
            case "key" -> key(arg.toUpperCase());
            case "tick" -> tick(arg);
            case "show" -> show(Path.of(arg.isEmpty() ? "run/screen.png" : arg));
            case "tabs" -> tabs();
            case "keys" -> keys();
            case "leave" -> leave();
            case "stop" -> {
                server.stopServer();
                out.println("World saved, stopped");
                return false;
            }
            default -> out.println("Unknown command: " + words[0]);
        }
        return true;
    }

    private void join(String name) {
        if (!name.matches("\\w{1,16}")) {
            out.println("join needs a player name of 1 to 16 letters, digits or _");
            return;
        }
        player = server.getPlayerList().getPlayers().stream().filter(p -> p.getScoreboardName().equals(name)).findFirst().orElse(null);
        if (player == null) {
            player = new ServerPlayer(server.overworld(), name);
            server.getPlayerList().placeNewPlayer(player);
            out.println(name + " joined the server");
        }
        minecraft.setScreen(null);
        minecraft.player = new Player(minecraft.level, name);
        minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, player.getItemInHand(InteractionHand.MAIN_HAND));
        out.println("Playing as " + name);
    }

    private void give(String id) {
        Item item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(id)).orElse(null);
        if (item == null) {
            out.println("Unknown item: " + id);
            return;
        }
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        out.println(player.getScoreboardName() + " now holds " + Component.translatable(item.getDescriptionId()).getString()
                + " (" + id + ", stacks to " + item.getDefaultMaxStackSize() + ")");
    }

    private void use() {
        ItemStack stack = minecraft.player.getItemInHand(InteractionHand.MAIN_HAND);
        if (stack.isEmpty()) {
            out.println("Nothing in hand");
            return;
        }
        Object client = stack.getItem().use(minecraft.level, minecraft.player, InteractionHand.MAIN_HAND).getResult();
        Object onServer = stack.getItem().use(player.serverLevel(), player, InteractionHand.MAIN_HAND).getResult();
        out.println("Used " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + ": client " + client + ", server " + onServer);
    }

    private void key(String name) {
        Integer code = KEYS.getOrDefault(name, name.matches("[A-Z0-9]") ? (int) name.charAt(0) : null);
        if (code == null) {
            out.println("Unknown key: " + name + " (UP DOWN LEFT RIGHT SPACE ESCAPE, a letter or a digit)");
        } else if (minecraft.screen == null) {
            out.println("No screen is open");
        } else {
            minecraft.screen.keyPressed(code, 0, 0);
            out.println("Pressed " + name + (minecraft.screen == null ? ": the screen closed" : ""));
        }
    }

    /** Ticks at the game's 20 ticks a second. */
    private void tick(String count) throws InterruptedException {
        if (!count.matches("\\d{0,5}")) {
            out.println("tick takes a number of ticks");
            return;
        }
        int ticks = count.isEmpty() ? 1 : Integer.parseInt(count);
        for (int i = 0; i < ticks; i++) {
            minecraft.tick();
            Thread.sleep(50);
        }
        out.println("Ran " + ticks + " ticks");
    }

    private void show(Path file) throws Exception {
        if (minecraft.screen == null) {
            out.println("No screen is open");
            return;
        }
        GuiGraphics graphics = new GuiGraphics(minecraft.width, minecraft.height);
        minecraft.screen.render(graphics, 0, 0, 0);
        out.println("Screen: " + minecraft.screen.getTitle().getString());
        graphics.drawnStrings.forEach(s -> out.println("  " + s));
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        ImageIO.write(graphics.image, "png", file.toFile());
        out.println("Saved " + file);
    }

    private void tabs() {
        for (CreativeModeTab tab : CreativeModeTabs.allTabs()) {
            ItemStack icon = tab.getIconItem();
            out.println(tab.getDisplayName().getString() + " (" + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + ")"
                    + (icon.isEmpty() ? "" : ", icon " + BuiltInRegistries.ITEM.getKey(icon.getItem())));
            tab.getDisplayItems().forEach(stack -> out.println("  " + BuiltInRegistries.ITEM.getKey(stack.getItem())));
        }
    }

    private void keys() {
        Map<String, StringBuilder> categories = new LinkedHashMap<>();
        for (KeyMapping key : minecraft.keyMappings) {
            categories.computeIfAbsent(key.getCategory(), c -> new StringBuilder(Component.translatable(c).getString() + ":"))
                    .append("\n  ").append(Component.translatable(key.getName()).getString()).append(": ")
                    .append(key.getTranslatedKeyMessage().getString());
        }
        categories.values().forEach(out::println);
    }

    private void leave() {
        server.getPlayerList().remove(player);
        out.println(player.getScoreboardName() + " left the server");
        player = null;
        minecraft.player = null;
        minecraft.setScreen(null);
    }
}
