/*
 * Loads the mod as a dedicated server and checks three things in order on one server and player.
 * No key mappings are registered. A score packet received from a placed player reaches the
 * overworld's snake leaderboard. Using the phone on the server answers CONSUME.
 */
package com.example.createmobile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.example.createmobile.init.ModItems;
import com.example.createmobile.network.SubmitScorePayload;
import com.example.createmobile.saveddata.LeaderboardSavedData;

import net.minecraft.client.KeyMapping;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DedicatedServerTest {
    @Test
    void aDedicatedServerLoadsNoClientCodeAndKeepsScores(@TempDir Path world) throws Exception {
        // The distribution is set before ModLoader.load so that every distribution check made
        // while loading sees a dedicated server.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        ModLoader.load();
        List<KeyMapping> mappings = new ArrayList<>();
        // The event is posted after loading with an empty list. If the list is still empty
        // afterwards, no listener added a mapping on this distribution.
        ModLoader.postEvent(new RegisterKeyMappingsEvent(mappings));
        assertTrue(mappings.isEmpty());

        MinecraftServer server = new MinecraftServer(world);
        ServerPlayer player = new ServerPlayer(server.overworld(), "Hal");
        server.getPlayerList().placeNewPlayer(player);
        // The payload goes straight to NetworkRegistry.receive with the player as sender, with no
        // client involved. The expected map then keys the score 30 by the name Hal.
        NetworkRegistry.receive(new SubmitScorePayload("snake", 30), true, player);
        assertEquals(Map.of("Hal", 30), LeaderboardSavedData.get(server.overworld()).getScoresSnake());

        // The phone is placed in the main hand first because use is called for that hand.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PHONE));
        assertEquals(InteractionResult.CONSUME, ModItems.PHONE.get().use(server.overworld(), player, InteractionHand.MAIN_HAND).getResult());
    }
}
