// Stand-in for the host: Minecraft's net.minecraft.client.Minecraft: a GUI of 854x480 at scale 1, the open screen,
// the local player and the integrated server. Its key mappings stand for the game options' list.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public final int width = 854;
    public final int height = 480;
    public final Level level = new Level(true);
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public Player player;
    public Screen screen;
    private MinecraftServer singleplayerServer;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike the game, the old screen gets no removed() call.
     */
    public void setScreen(Screen screen) {
        if (screen != null) screen.init(this, width, height);
        this.screen = screen;
    }

    public void tick() {
        if (screen != null) screen.tick();
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public void setSingleplayerServer(MinecraftServer server) {
        singleplayerServer = server;
    }
}
