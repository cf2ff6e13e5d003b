/*
 * Lists the supported games, each with a string id, a translation key for its name and an upper
 * score value. byId turns a wire id back into a constant.
 */
package com.example.createmobile.saveddata;

public enum GameDefinition {
    // 构造参数: (内部ID, 显示名称Key, 最大可信分数)
    GAME_2048("2048", "gui.createmobile.game_name_2048", 4_000_000),
    TETRIS("tetris", "gui.createmobile.game_name_tetris", 999_999),
    SNAKE("snake", "gui.createmobile.game_name_snake", 50_000);

    private final String id;
    private final String displayNameKey;
    private final int maxScore;

    GameDefinition(String id, String displayNameKey, int maxScore) {
        this.id = id;
        this.displayNameKey = displayNameKey;
        this.maxScore = maxScore;
    }

    public String id() { return id; }
    public String displayNameKey() { return displayNameKey; }
    public int maxScore() { return maxScore; }

    /**
     * Does a case-sensitive linear scan over values(). For example "tetris" gives TETRIS, while
     * "Tetris" or null gives null, so callers must check the result.
     */
    public static GameDefinition byId(String id) {
        if (id == null) return null;
        for (GameDefinition def : values()) {
            if (def.id.equals(id)) return def;
        }
        return null;
    }
}
