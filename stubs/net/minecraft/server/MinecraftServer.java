// Stand-in for the host: Minecraft's net.minecraft.server.MinecraftServer: one overworld and its players, no ticking world.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(Path worldFolder) {
        overworld = new ServerLevel(this, worldFolder.resolve("data"));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /** Saves the world: every dirty saved data of the overworld. */
    public void stopServer() {
        overworld.getDataStorage().save();
    }
}
