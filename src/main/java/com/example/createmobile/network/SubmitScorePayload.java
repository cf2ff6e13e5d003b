/*
 * Defines a custom network payload holding a game id string and an integer score. The codec writes
 * the id as UTF-8 and then the score as an int, and decodes them in that same order through the
 * record constructor.
 */
package com.example.createmobile.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * 提交分数的数据包
 * @param gameId 游戏ID ("2048", "tetris", "snake")
 * @param score  分数
 */
public record SubmitScorePayload(
        String gameId,
        int score
) implements CustomPacketPayload {

    /**
     * The createmobile:submit_score id is what tells this payload apart from the mod's other
     * payloads on the wire.
     */
    public static final Type<SubmitScorePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("createmobile", "submit_score"));

    // 游戏ID使用 STRING_UTF8 编解码
    public static final StreamCodec<FriendlyByteBuf, SubmitScorePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, SubmitScorePayload::gameId,
            ByteBufCodecs.INT, SubmitScorePayload::score,
            SubmitScorePayload::new
    );

    /**
     * Returns the shared TYPE so that the network layer can pick this record's codec.
     */
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
