/*
 * On server-side use, reads the world's leaderboard and sends all three score tables to the player
 * holding the item; the client side sends nothing. Both sides return the held stack without
 * changing it.
 */
package com.example.createmobile.item;

import com.example.createmobile.network.SyncLeaderboardPayload;
import com.example.createmobile.saveddata.LeaderboardSavedData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

public class PhoneItem extends Item {
    public PhoneItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        // Only the server holds the saved data and can send packets. The pattern match also yields
        // the ServerPlayer that sendToPlayer needs, and the ServerLevel cast relies on this level
        // not being client-side.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
            // 关键：利用 level 参数获取存档数据
            LeaderboardSavedData data = LeaderboardSavedData.get((ServerLevel) level);

            // 同步真实的排行榜数据给玩家
            PacketDistributor.sendToPlayer(serverPlayer,
                    new SyncLeaderboardPayload(
                            data.getScores2048(),
                            data.getScoresTetris(),
                            data.getScoresSnake()
                    ));
        }

        // sidedSuccess gives SUCCESS on the client and CONSUME on the server; the stack is
        // returned as is, so nothing is used up.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(usedHand), level.isClientSide());
    }
}
