/*
 * Defines a payload that carries three tables of player name to best score, one each for 2048,
 * Tetris and Snake. PhoneItem fills it straight from LeaderboardSavedData's getters.
 */
package com.example.createmobile.network;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Keys are player names as passed to addScore; values are each player's best accepted score.
 */
public record SyncLeaderboardPayload(
        Map<String, Integer> scores2048,
        Map<String, Integer> scoresTetris,
        Map<String, Integer> scoresSnake
) implements CustomPacketPayload {

    // 使用 createmobile 命名空间
    public static final Type<SyncLeaderboardPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("createmobile", "sync_leaderboard"));

    /**
     * Each map is written as an entry count followed by string/int pairs, and the maps go in
     * constructor order. Decoding builds a new HashMap for each, so entry order is not kept.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncLeaderboardPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.map(HashMap::new, ByteBufCodecs.STRING_UTF8, ByteBufCodecs.INT), SyncLeaderboardPayload::scores2048,
            ByteBufCodecs.map(HashMap::new, ByteBufCodecs.STRING_UTF8, ByteBufCodecs.INT), SyncLeaderboardPayload::scoresTetris,
            ByteBufCodecs.map(HashMap::new, ByteBufCodecs.STRING_UTF8, ByteBufCodecs.INT), SyncLeaderboardPayload::scoresSnake,
            SyncLeaderboardPayload::new
    );

    /**
     * Lets the network layer match an incoming packet to STREAM_CODEC.
     */
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
