/*
 * Handles the leaderboard sync payload on the client by opening a PhoneScreen filled with the
 * payload's three per-game score lists.
 */
package com.example.createmobile.client;

import com.example.createmobile.client.screen.PhoneScreen;
import com.example.createmobile.network.SyncLeaderboardPayload;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientPayloadHandler {

    public static void handleSyncLeaderboard(final SyncLeaderboardPayload payload, final IPayloadContext context) {
        // Payload handlers may run off the main thread, so the screen change is queued onto the
        // client thread, where setScreen is allowed.
        context.enqueueWork(() -> {
            Minecraft.getInstance().setScreen(new PhoneScreen(
                    payload.scores2048(),
                    payload.scoresTetris(),
                    payload.scoresSnake()
            ));
        });
    }
}
