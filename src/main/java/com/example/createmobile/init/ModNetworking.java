/*
 * Server-side handling of score submissions, plus registration of both payload types. A submission
 * is rate-limited per player and checked against the game's known id and score range. It is then
 * stored in the world's leaderboard data, and the server announces any new leader to everyone.
 * Per-player submit timestamps live in a shared concurrent map, and each entry is dropped when its
 * player logs out.
 */
package com.example.createmobile.init;

import static com.example.createmobile.CreateMobileMod.LOGGER;

import com.example.createmobile.CreateMobileMod;
import com.example.createmobile.client.ClientPayloadHandler;
import com.example.createmobile.network.SubmitScorePayload;
import com.example.createmobile.network.SyncLeaderboardPayload;
import com.example.createmobile.saveddata.GameDefinition;
import com.example.createmobile.saveddata.LeaderboardSavedData;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * This annotation picks up only onPlayerLogout; registerPayloads is attached to the mod bus by the
 * mod constructor.
 */
@EventBusSubscriber(modid = CreateMobileMod.MODID)
public class ModNetworking {

    /**
     * Minimum gap between accepted submissions from one player, in milliseconds.
     */
    private static final long MIN_SUBMIT_INTERVAL_MS = 100;
    /**
     * Keyed by player UUID; a concurrent map, since logout events and queued work touch it.
     */
    private static final Map<UUID, Long> lastSubmitTime = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Clears the entry so the map does not grow with every player who has ever joined.
        lastSubmitTime.remove(event.getEntity().getUUID());
    }

    public static void registerPayloads(final RegisterPayloadHandlersEvent event) {
        LOGGER.info("[CreateMobile] Регистрация сетевых пакетов...");
        // Both sides must use the same version string, or the connection is refused.
        final PayloadRegistrar registrar = event.registrar("createmobile").versioned("1.0.0");

        registrar.playToServer(
                SubmitScorePayload.TYPE,
                SubmitScorePayload.STREAM_CODEC,
                (payload, context) -> {
                    // Work is queued onto the server thread because it reads and writes level
                    // saved data.
                    context.enqueueWork(() -> {
                        if (context.player() instanceof ServerPlayer serverPlayer) {
                            UUID playerId = serverPlayer.getUUID();
                            long now = System.currentTimeMillis();
                            Long last = lastSubmitTime.get(playerId);
                            // Example: last submit at 1000 ms and now 1050 ms gives 50 < 100, so
                            // the packet is dropped silently; at 1100 ms it passes.
                            if (last != null && now - last < MIN_SUBMIT_INTERVAL_MS) {
                                return;
                            }
                            // The timestamp is stored before validation, so rejected packets also
                            // count against the rate limit.
                            lastSubmitTime.put(playerId, now);
                            // Unknown ids return null and are rejected with a warning.
                            GameDefinition game = GameDefinition.byId(payload.gameId());
                            if (game == null) {
                                LOGGER.warn("[CreateMobile] Игрок {} прислал неизвестный gameId '{}' - пакет отклонён",
                                        serverPlayer.getScoreboardName(), payload.gameId());
                                return;
                            }

                            int score = payload.score();
                            // Scores are accepted in the range 0 to the game's maxScore inclusive;
                            // anything outside is logged and dropped.
                            if (score < 0 || score > game.maxScore()) {
                                LOGGER.warn("[CreateMobile] Игрок {} прислал недостоверный результат {} для игры '{}' - пакет отклонён",
                                        serverPlayer.getScoreboardName(), score, game.id());
                                return;
                            }

                            ServerLevel serverLevel = serverPlayer.serverLevel();
                            LeaderboardSavedData data = LeaderboardSavedData.get(serverLevel);

                            // addScore reports whether this score made the player the new leader;
                            // only then is a message sent.
                            LeaderboardSavedData.ScoreSubmitResult result = data.addScore(game, serverPlayer.getScoreboardName(), score);
                            if (result.newLeader()) {
                                Component message = Component.translatable(
                                        "message.createmobile.new_leader",
                                        serverPlayer.getDisplayName(),
                                        Component.translatable(game.displayNameKey()),
                                        score
                                );
                                // false sends the message to chat rather than the action bar, for
                                // every online player.
                                serverLevel.getServer().getPlayerList().broadcastSystemMessage(message, false);
                            }
                        }
                    }).exceptionally(e -> {
                        // Logs any exception thrown inside the queued work, then returns null to
                        // complete the stage.
                        LOGGER.error("Failed to handle packet submit_score", e);
                        return null;
                    });
                }
        );
        // ClientPayloadHandler uses client-only classes, so it is referenced only when running on
        // the client distribution.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            registrar.playToClient(
                    SyncLeaderboardPayload.TYPE,
                    SyncLeaderboardPayload.STREAM_CODEC,
                    ClientPayloadHandler::handleSyncLeaderboard
            );
        } else {
            // Dedicated server: the payload type must still be registered, but it is never handled here
            registrar.playToClient(
                    SyncLeaderboardPayload.TYPE,
                    SyncLeaderboardPayload.STREAM_CODEC,
                    (payload, context) -> {
                    }
            );
        }
        LOGGER.info("[CreateMobile] Сетевые пакеты успешно зарегистрированы.");
    }
}
