/*
 * Keeps a best score per player for each of three games, in one map per game, and persists them as
 * compound tags named Scores2048, ScoresTetris and ScoresSnake. addScore is the only shown method
 * that changes the maps and marks the data dirty. It also reports whether the submitter has just
 * taken first place. get returns the board from the overworld's storage.
 */
package com.example.createmobile.saveddata;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

public class LeaderboardSavedData extends SavedData {
    private final Map<String, Integer> scores2048 = new HashMap<>();
    private final Map<String, Integer> scoresTetris = new HashMap<>();
    private final Map<String, Integer> scoresSnake = new HashMap<>();

    /**
     * These return the internal maps themselves, not copies.
     */
    public Map<String, Integer> getScores2048() { return scores2048; }
    public Map<String, Integer> getScoresTetris() { return scoresTetris; }
    public Map<String, Integer> getScoresSnake() { return scoresSnake; }

    // 提交分数结果：包含是否接受，以及是否刚刚产生了新王者
    public record ScoreSubmitResult(boolean accepted, boolean newLeader) {
        public static final ScoreSubmitResult REJECTED = new ScoreSubmitResult(false, false);
    }

    /**
     * The switch covers all three constants. A new game would need its own map, a case here, and
     * matching tags in load and save.
     */
    private Map<String, Integer> mapFor(GameDefinition game) {
        return switch (game) {
            case GAME_2048 -> scores2048;
            case TETRIS -> scoresTetris;
            case SNAKE -> scoresSnake;
        };
    }

    // 查找某张表的当前王者（分数最高者）
    private static String leaderOf(Map<String, Integer> map) {
        // Returns null for an empty map. On a tie, max keeps the first entry met, so the result
        // follows HashMap iteration order.
        return map.entrySet().stream()
                .max(Map.Entry.comparingByValue())
                .map(Map.Entry::getKey)
                .orElse(null);
    }

    /**
     * 尝试记录一个新成绩。只有更高分才记录。
     */
    public ScoreSubmitResult addScore(GameDefinition game, String playerName, int score) {
        Map<String, Integer> targetMap = mapFor(game);
        // An absent player counts as 0, so a first score must be above 0 to be recorded.
        int currentBest = targetMap.getOrDefault(playerName, 0);

        // 只允许更高的才记录
        if (score <= currentBest) {
            return ScoreSubmitResult.REJECTED;
        }

        // The leader is read before the put so that it reflects the board prior to this score.
        String previousLeader = leaderOf(targetMap);
        targetMap.put(playerName, score);
        // Without setDirty, the new score would not be written by save.
        this.setDirty();

        String newLeader = leaderOf(targetMap);
        // Example: with {A=100, B=80}, B submits 120, the previous leader is A and the new one is
        // B, so the result is true. If A then submits 150, the previous leader is already A, so it
        // is false. The first score on an empty board is true, because the previous leader is
        // null.
        boolean becameNewLeader = newLeader != null
                && newLeader.equals(playerName)
                && !playerName.equals(previousLeader);

        return new ScoreSubmitResult(true, becameNewLeader);
    }

    public static LeaderboardSavedData load(CompoundTag tag, HolderLookup.Provider provider) {
        LeaderboardSavedData data = new LeaderboardSavedData();

        // A missing tag reads as an empty compound, so an absent section loads as an empty map.
        CompoundTag tag2048 = tag.getCompound("Scores2048");
        for (String key : tag2048.getAllKeys()) {
            data.scores2048.put(key, tag2048.getInt(key));
        }

        CompoundTag tagTetris = tag.getCompound("ScoresTetris");
        for (String key : tagTetris.getAllKeys()) {
            data.scoresTetris.put(key, tagTetris.getInt(key));
        }

        CompoundTag tagSnake = tag.getCompound("ScoresSnake");
        for (String key : tagSnake.getAllKeys()) {
            data.scoresSnake.put(key, tagSnake.getInt(key));
        }

        return data;
    }

    @Override
    public @NotNull CompoundTag save(@NotNull CompoundTag tag, HolderLookup.Provider provider) {
        CompoundTag tag2048 = new CompoundTag();
        // Each player name becomes a key in the game's compound.
        scores2048.forEach(tag2048::putInt);
        tag.put("Scores2048", tag2048);

        CompoundTag tagTetris = new CompoundTag();
        scoresTetris.forEach(tagTetris::putInt);
        tag.put("ScoresTetris", tagTetris);

        CompoundTag tagSnake = new CompoundTag();
        scoresSnake.forEach(tagSnake::putInt);
        tag.put("ScoresSnake", tagSnake);

        return tag;
    }

    /**
     * Uses the no-argument constructor when nothing is stored and load when a saved tag exists.
     * The null means no data-fixer type is applied.
     */
    private static final SavedData.Factory<LeaderboardSavedData> FACTORY =
            new SavedData.Factory<>(
                    LeaderboardSavedData::new,
                    LeaderboardSavedData::load,
                    null
            );

    /**
     * Loads or creates the stored data under this name in the overworld's storage, so every
     * dimension shares one board. Callers get the same instance each time.
     */
    public static LeaderboardSavedData get(ServerLevel level) {
        // The string is the storage name the data is saved under.
        return level.getServer().overworld().getDataStorage().computeIfAbsent(FACTORY, "createmobile_leaderboard");
    }
}
