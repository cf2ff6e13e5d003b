// Stand-in for the host: NeoForge's net.neoforged.neoforge.network.PacketDistributor, between the local client and
// the integrated server.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        NetworkRegistry.receive(payload, true, minecraft.getSingleplayerServer().getPlayerList().getPlayer(minecraft.player.getUUID()));
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Ignores the given player on a client dist and handles at once, with no network trip.
        NetworkRegistry.receive(payload, false, FMLEnvironment.dist == Dist.CLIENT ? Minecraft.getInstance().player : player);
    }
}
