/*
 * Runs a client-side handheld screen that hosts three small games (2048, a falling-block game and
 * Snake) plus a leaderboard view, all drawn inside one scaled frame. Each game keeps its own state
 * in fields set up in the constructor, so switching tabs pauses a game rather than resetting it.
 * tick drives timed movement and advances only the game on the active tab. keyPressed sends input
 * first to tab switching and then to the active game. render scales the frame to fit, draws the
 * tabs and hands off to the active mode's renderer, and scores go to the server through
 * SubmitScorePayload as they change.
 */
package com.example.createmobile.client.screen;

import com.example.createmobile.client.KeyBindings;
import com.example.createmobile.network.SubmitScorePayload;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

/**
 * Holds the state of all games at once; the three leaderboard maps are the only state supplied
 * from outside, and this screen only reads them.
 */
public class PhoneScreen extends Screen {

    /**
     * The active tab; only that mode renders, receives game keys and advances on tick.
     */
    public enum AppMode { GAME_2048, GAME_TETRIS, GAME_SNAKE, LEADERBOARD }
    /**
     * Starts on the leaderboard, which is also the only mode where Esc closes the screen.
     */
    private AppMode currentMode = AppMode.LEADERBOARD;

    /**
     * Frame size in unscaled units; render shrinks it to fit the window but never enlarges it.
     */
    private static final int PHONE_W = 320; 
    private static final int PHONE_H = 420;
    private static final int COLOR_FRAME_OUTER = 0xFF3D2314; 
    private static final int COLOR_FRAME_INNER = 0xFF6E492B; 
    private static final int COLOR_GRID_BG = 0xFF241812; 
    private static final int COLOR_TEXT_BRASS = 0xFFE0B034;

    /**
     * Player name to score, one map per game; stored as passed and sorted into a fresh list on
     * each frame, so the maps themselves are never modified here.
     */
    private final Map<String, Integer> leaderboard2048;
    private final Map<String, Integer> leaderboardTetris;
    private final Map<String, Integer> leaderboardSnake;

    /**
     * Row-major 4x4 board; 0 means empty, any other value is the tile's number.
     */
    private final int[][] grid2048 = new int[4][4];
    private int score2048 = 0;

    private static final int TETRIS_ROWS = 20;
    private static final int TETRIS_COLS = 10;
    /**
     * Settled cells only; 0 is empty and 1 to 7 is the piece type plus one, which indexes
     * TETRIS_COLORS and getTetrisItem.
     */
    private final int[][] tetrisGrid = new int[TETRIS_ROWS][TETRIS_COLS];
    private int tetrisScore = 0;
    private boolean isTetrisGameOver = false;
    
    private int currentPieceType;
    /**
     * The falling shape; after a rotation it is a new array, otherwise it is the shared
     * TETROMINOES entry, which nothing here writes to.
     */
    private int[][] currentPiece;
    /**
     * Grid position of the shape's top-left bounding-box cell.
     */
    private int pieceRow, pieceCol;
    private int nextPieceType;
    /**
     * Ticks since the last gravity step; FALL_SPEED ticks make one row of fall.
     */
    private int fallTimer = 0;
    private static final int FALL_SPEED = 10; 
    /**
     * Index 0 is transparent and stands for empty cells; indexes 1 to 7 are the flat fill used
     * when a piece's item id is not registered.
     */
    private static final int[] TETRIS_COLORS = {
        0x00000000, 0xFF00EEEE, 0xFF3333EE, 0xFFEE9900, 0xFFEEEE00, 0xFF33EE33, 0xFFAA00AA, 0xFFEE3333 
    };
    /**
     * Seven shapes as arrays of rows; the array index is the piece type, and spawn centring uses
     * the width of row 0.
     */
    private static final int[][][] TETROMINOES = {
        {{1, 1, 1, 1}},{{1, 0, 0},{1, 1, 1}},{{0, 0, 1},{1, 1, 1}},{{1, 1},{1, 1}},
        {{0, 1, 1},{1, 1, 0}},{{0, 1, 0},{1, 1, 1}},{{1, 1, 0},{0, 1, 1}}
    };

    private static final int SNAKE_COLS = 20;
    private static final int SNAKE_ROWS = 20;
    /**
     * Ticks between snake steps, fewer than FALL_SPEED, so the snake moves more often than a piece
     * falls.
     */
    private static final int SNAKE_SPEED = 6; 
    /**
     * Head first; each segment is {row, col}, and stepSnake adds at the front and removes at the
     * back.
     */
    private final LinkedList<int[]> snakeBody = new LinkedList<>(); 
    /**
     * Unit step applied on each move, one of (-1,0), (1,0), (0,-1) or (0,1), as set by initSnake
     * and trySetSnakeDirection.
     */
    private int snakeDirRow, snakeDirCol; 
    /**
     * {row, col} of the food, or null when no free cell was left.
     */
    private int[] snakeFood;
    private int snakeScore = 0;
    private boolean isSnakeGameOver = false;
    private int snakeMoveTimer = 0;
    private static final int SNAKE_GRID_LINE = 0xFF3A2A1C;

    /**
     * Reads the current binding so on-screen hints follow the player's key setup.
     */
    private static Component keyLabel(KeyMapping key) {
        return key.getTranslatedKeyMessage();
    }

    /**
     * All three games are set up here so each tab is ready when first opened. nextPieceType must
     * be chosen before spawnTetrisPiece, which takes it as the current piece and draws a new
     * preview; the two spawnTile2048 calls give the starting tiles.
     */
    public PhoneScreen(Map<String, Integer> leaderboard2048, Map<String, Integer> leaderboardTetris, Map<String, Integer> leaderboardSnake) {
        super(Component.translatable("gui.createmobile.phone_title"));
        this.leaderboard2048 = leaderboard2048;
        this.leaderboardTetris = leaderboardTetris;
        this.leaderboardSnake = leaderboardSnake;
        spawnTile2048();
        spawnTile2048();
        nextPieceType = new Random().nextInt(TETROMINOES.length);
        spawnTetrisPiece();
        initSnake();
    }

    /**
     * Advances only the active game and only while it is running, so a game on another tab stays
     * frozen, its timer included. With FALL_SPEED 10 a piece drops one row every tenth tick, and
     * the snake steps every sixth.
     */
    @Override
    public void tick() {
        super.tick();
        if (currentMode == AppMode.GAME_TETRIS && !isTetrisGameOver) {
            fallTimer++;
            if (fallTimer >= FALL_SPEED) {
                fallTimer = 0;
                moveTetrisPiece(1, 0);
            }
        }
        if (currentMode == AppMode.GAME_SNAKE && !isSnakeGameOver) {
            snakeMoveTimer++;
            if (snakeMoveTimer >= SNAKE_SPEED) {
                snakeMoveTimer = 0;
                stepSnake();
            }
        }
    }

    /**
     * Scale fits the frame inside the window less a 16-unit margin on each side, capped at 1. For
     * a 400x300 window, height gives (300 - 32) / 420 ≈ 0.638 and width gives (400 - 32) / 320 =
     * 1.15, so 0.638 is used.
     */
    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);

        int w = PHONE_W, h = PHONE_H;
        // Use a small margin for scaling
        int margin = 16;
        float scale = Math.min(1.0F, Math.min((this.width - margin * 2.0F) / w, (this.height - margin * 2.0F) / h));
        // A window no larger than the two margins would give zero or a negative scale; a tiny
        // positive value is used instead.
        if (scale <= 0) scale = 0.01F;

        PoseStack pose = g.pose();
        pose.pushPose();
        pose.scale(scale, scale, 1.0F);

        // Position is computed in scaled space: dividing the window size by scale gives the size
        // the scaled pose sees, so the frame ends up centred. With width 400 and scale 0.638, 400
        // / 0.638 ≈ 627, and left = (627 - 320) / 2 ≈ 153.
        int left = (int) ((this.width / scale - w) / 2.0F);
        int top = (int) ((this.height / scale - h) / 2.0F);

        g.fill(left, top, left + w, top + h, COLOR_FRAME_OUTER);
        g.fill(left + 4, top + 4, left + w - 4, top + h - 4, COLOR_FRAME_INNER);

        renderTabs(g, left, top, w);
        g.fill(left + 10, top + 22, left + w - 10, top + 23, COLOR_TEXT_BRASS);

        switch (currentMode) {
            case GAME_2048 -> render2048(g, left, top);
            case GAME_TETRIS -> renderTetris(g, left, top);
            case GAME_SNAKE -> renderSnake(g, left, top);
            case LEADERBOARD -> renderLeaderboard(g, left, top);
        }

        // Pairs with pushPose so the scale does not carry into later drawing.
        pose.popPose();
    }

    /**
     * Spreads the four labels across the inner width: the leftover width is shared among the three
     * gaps, each at least 2. With 304 units inside and 200 of text, each gap is (304 - 200) / 3 =
     * 34.
     */
    private void renderTabs(GuiGraphics g, int left, int top, int w) {
        AppMode[] modes = {AppMode.GAME_2048, AppMode.GAME_TETRIS, AppMode.GAME_SNAKE, AppMode.LEADERBOARD};
        Component[] labels = {
            Component.translatable("gui.createmobile.mode_2048"),
            Component.translatable("gui.createmobile.mode_tetris"),
            Component.translatable("gui.createmobile.mode_snake"),
            Component.translatable("gui.createmobile.tab_top", keyLabel(KeyBindings.PHONE_SWITCH_MODE))
        };

        int innerLeft = left + 8;
        int innerRight = left + w - 8;
        int totalTextWidth = 0;
        for (Component label : labels) {
            totalTextWidth += font.width(label);
        }

        int gaps = labels.length - 1;
        // When the labels are wider than the space, the minimum of 2 keeps them apart but lets the
        // last label run past innerRight.
        int spaceWidth = gaps > 0 ? Math.max(2, (innerRight - innerLeft - totalTextWidth) / gaps) : 0;
        int x = innerLeft;
        for (int i = 0; i < labels.length; i++) {
            int color = currentMode == modes[i] ? 0xFFFFFF : COLOR_TEXT_BRASS;
            g.drawString(font, labels[i], x, top + 10, color);
            x += font.width(labels[i]) + spaceWidth;
        }
    }

    /**
     * Stacks three sections; each takes 13 units from title to first row, four 11-unit rows and an
     * 8-unit gap, so sections start 65 apart, at top + 45, top + 110 and top + 175.
     */
    private void renderLeaderboard(GuiGraphics g, int left, int top) {
        g.drawCenteredString(font, Component.translatable("gui.createmobile.top_engineers"), left + (PHONE_W / 2), top + 28, COLOR_TEXT_BRASS);

        int titleY = top + 45;
        int listStartY = top + 58;
        int rowHeight = 11;
        int maxRows = 4;
        
        // Each section takes its title, maxRows entries and a small gap
        int section1Y = titleY;
        int section2Y = section1Y + (listStartY - titleY) + (maxRows * rowHeight) + 8;
        int section3Y = section2Y + (listStartY - titleY) + (maxRows * rowHeight) + 8;

        drawLeaderboardSection(g, left, section1Y, rowHeight, maxRows, Component.translatable("gui.createmobile.leaderboard_2048"), leaderboard2048);
        drawLeaderboardSection(g, left, section2Y, rowHeight, maxRows, Component.translatable("gui.createmobile.leaderboard_tetris"), leaderboardTetris);
        drawLeaderboardSection(g, left, section3Y, rowHeight, maxRows, Component.translatable("gui.createmobile.leaderboard_snake"), leaderboardSnake);

        g.drawString(font, Component.translatable("gui.createmobile.press_l_return", keyLabel(KeyBindings.PHONE_SWITCH_MODE)), left + 25, top + PHONE_H - 28, COLOR_TEXT_BRASS);
    }

    /**
     * Sorts a copy of the entries by score, highest first, and draws at most maxRows of them.
     * List.sort is stable, so equal scores keep the map's iteration order.
     */
    private void drawLeaderboardSection(GuiGraphics g, int left, int sectionTitleY, int rowHeight, int maxRows, Component title, Map<String, Integer> scores) {
        g.drawCenteredString(font, title, left + (PHONE_W / 2), sectionTitleY, 0xAAAAAA);
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(scores.entrySet());
        sorted.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));

        // 13 matches listStartY - titleY in renderLeaderboard, which the section spacing there
        // relies on.
        int y = sectionTitleY + 13;
        int rank = 1;
        for (Map.Entry<String, Integer> entry : sorted) {
            if (rank > maxRows) break;
            g.drawString(font, rank + ". " + entry.getKey() + ": " + entry.getValue(), left + 20, y, 0xFFFFFF);
            y += rowHeight;
            rank++;
        }
    }

    /**
     * Draws the settled cells, then the falling piece over them, then the side panel with score,
     * next piece and top ten. The field is 10 x 16 = 160 wide and 20 x 16 = 320 tall from top +
     * 40, so it ends at top + 360, above the control hint at top + 392.
     */
    private void renderTetris(GuiGraphics g, int left, int top) {
        int cellSize = 16;
        int gridX = left + 22;
        int gridY = top + 40;

        g.fill(gridX - 2, gridY - 2, gridX + TETRIS_COLS * cellSize + 2, gridY + TETRIS_ROWS * cellSize + 2, COLOR_GRID_BG);

        for (int r = 0; r < TETRIS_ROWS; r++) {
            for (int c = 0; c < TETRIS_COLS; c++) {
                int colorIdx = tetrisGrid[r][c];
                int x = gridX + c * cellSize;
                int y = gridY + r * cellSize;
                drawTetrisBlock(g, x, y, colorIdx, cellSize);
            }
        }

        if (!isTetrisGameOver && currentPiece != null) {
            for (int r = 0; r < currentPiece.length; r++) {
                for (int c = 0; c < currentPiece[r].length; c++) {
                    if (currentPiece[r][c] != 0) {
                        int drawR = pieceRow + r;
                        int drawC = pieceCol + c;
                        // Cells above row 0 have no grid position and are skipped.
                        if (drawR >= 0) {
                            int x = gridX + drawC * cellSize;
                            int y = gridY + drawR * cellSize;
                            // Piece type plus one matches the value lockTetrisPiece writes, so a
                            // falling piece looks the same once settled.
                            drawTetrisBlock(g, x, y, currentPieceType + 1, cellSize);
                        }
                    }
                }
            }
        }

        int infoX = left + 195;
        g.drawString(font, Component.translatable("gui.createmobile.score", tetrisScore), infoX, top + 35, 0xFFFFFF);
        g.drawString(font, Component.translatable("gui.createmobile.tetris_next"), infoX, top + 65, COLOR_TEXT_BRASS);

        // The preview draws only filled cells, so gaps in a shape show the panel behind it.
        int[][] nextShape = TETROMINOES[nextPieceType];
        for (int r = 0; r < nextShape.length; r++) {
            for (int c = 0; c < nextShape[r].length; c++) {
                if (nextShape[r][c] != 0) {
                    int x = infoX + c * cellSize;
                    int y = top + 80 + r * cellSize;
                    drawTetrisBlock(g, x, y, nextPieceType + 1, cellSize);
                }
            }
        }

        drawTetrisTop10(g, infoX, top + 160);

        if (isTetrisGameOver) {
            PoseStack pose = g.pose();
            pose.pushPose();
            // Pushed forward in z so the overlay lies in front of the item models drawn in the
            // cells.
            pose.translate(0, 0, 400);
            int tetrisW = TETRIS_COLS * cellSize; int tetrisH = TETRIS_ROWS * cellSize;
            g.fill(gridX, gridY + tetrisH / 2 - 35, gridX + tetrisW, gridY + tetrisH / 2 + 35, 0xEE110C0A);
            g.drawCenteredString(font, Component.translatable("gui.createmobile.game_over"), gridX + tetrisW / 2, gridY + tetrisH / 2 - 17, 0xFFFF5555);
            g.drawCenteredString(font, Component.translatable("gui.createmobile.press_r"), gridX + tetrisW / 2, gridY + tetrisH / 2 + 10, COLOR_TEXT_BRASS);
            pose.popPose();
        }

        g.drawString(font, Component.translatable("gui.createmobile.tetris_controls", keyLabel(KeyBindings.PHONE_LEFT), keyLabel(KeyBindings.PHONE_RIGHT), keyLabel(KeyBindings.PHONE_UP), keyLabel(KeyBindings.PHONE_ACTION)), left + 10, top + PHONE_H - 28, COLOR_TEXT_BRASS);
    }

    /**
     * Same ordering as drawLeaderboardSection but up to ten rows, 10 units apart, with first place
     * in COLOR_TEXT_BRASS.
     */
    private void drawTetrisTop10(GuiGraphics g, int x, int y) {
        g.drawString(font, Component.translatable("gui.createmobile.top10"), x, y, COLOR_TEXT_BRASS);
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(leaderboardTetris.entrySet());
        sorted.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
        int rowY = y + 12;
        int rank = 1;
        for (Map.Entry<String, Integer> entry : sorted) {
            if (rank > 10) break;
            int color = rank == 1 ? COLOR_TEXT_BRASS : 0xCCCCCC;
            g.drawString(font, rank + ". " + entry.getKey() + ": " + entry.getValue(), x, rowY, color);
            rowY += 10;
            rank++;
        }
    }

    /**
     * Empty cells are a dark square one unit smaller than the cell, which leaves a visible grid
     * line between cells.
     */
    private void drawTetrisBlock(GuiGraphics g, int x, int y, int colorIdx, int cellSize) {
        if (colorIdx == 0) {
            g.fill(x, y, x + cellSize - 1, y + cellSize - 1, 0xFF1C130E);
            return;
        }
        ItemStack stack = getTetrisItem(colorIdx);
        if (!stack.isEmpty()) {
            // The item is scaled from its 16-unit size to cellSize and centred: after translating
            // to the cell centre, renderItem at -8,-8 puts the 16-unit item's middle on that
            // point. If the id is not registered, the flat colour from TETRIS_COLORS is drawn
            // instead.
            float scale = cellSize / 16.0f;
            PoseStack pose = g.pose();
            pose.pushPose();
            pose.translate(x + cellSize / 2.0f, y + cellSize / 2.0f, 0);
            pose.scale(scale, scale, 1.0f);
            g.renderItem(stack, -8, -8);
            pose.popPose();
        } else {
            g.fill(x, y, x + cellSize - 1, y + cellSize - 1, TETRIS_COLORS[colorIdx]);
        }
    }

    /**
     * Maps a cell value 1 to 7 to an item id; any other value gives air, which becomes an empty
     * stack. An id missing from the item registry also gives ItemStack.EMPTY, which
     * drawTetrisBlock answers with a colour fill.
     */
    private ItemStack getTetrisItem(int val) {
        String itemId = switch (val) {
            case 1 -> "create:andesite_casing"; 
            case 2 -> "create:copper_casing"; 
            case 3 -> "create:brass_casing";
            case 4 -> "create:cogwheel"; 
            case 5 -> "create:large_cogwheel"; 
            case 6 -> "create:electron_tube";
            case 7 -> "create:precision_mechanism"; 
            default -> "minecraft:air";
        };
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(itemId)).map(ItemStack::new).orElse(ItemStack.EMPTY);
    }

    /**
     * Promotes the preview piece, picks a new preview and centres the piece on row 0. The 4-wide
     * bar gets 5 - 2 = 3, covering columns 3 to 6, and the 3-wide shapes get 5 - 1 = 4. If the
     * spawn cells are already filled, the game ends without moving or locking the piece.
     */
    private void spawnTetrisPiece() {
        currentPieceType = nextPieceType;
        currentPiece = TETROMINOES[currentPieceType];
        nextPieceType = new Random().nextInt(TETROMINOES.length);
        pieceRow = 0; pieceCol = (TETRIS_COLS / 2) - (currentPiece[0].length / 2);
        if (!canMoveTetris(currentPiece, pieceRow, pieceCol)) isTetrisGameOver = true;
    }

    /**
     * True only if every filled cell of shape, placed with its top-left at the target, lies inside
     * the field and over an empty cell. Empty cells of the shape are ignored, so its bounding box
     * may overhang an edge.
     */
    private boolean canMoveTetris(int[][] shape, int targetRow, int targetCol) {
        for (int r = 0; r < shape.length; r++) {
            for (int c = 0; c < shape[r].length; c++) {
                if (shape[r][c] != 0) {
                    int newR = targetRow + r; int newC = targetCol + c;
                    if (newR < 0 || newR >= TETRIS_ROWS || newC < 0 || newC >= TETRIS_COLS) return false;
                    if (tetrisGrid[newR][newC] != 0) return false;
                }
            }
        }
        return true;
    }

    /**
     * A blocked sideways move is ignored, but a blocked downward move settles the piece. The steps
     * run lock, clear full rows, then spawn, in that order, so the new piece is tested against the
     * cleared grid.
     */
    private void moveTetrisPiece(int dr, int dc) {
        if (canMoveTetris(currentPiece, pieceRow + dr, pieceCol + dc)) {
            pieceRow += dr; pieceCol += dc;
        } else if (dr > 0) {
            lockTetrisPiece(); clearTetrisLines(); spawnTetrisPiece();
        }
    }

    /**
     * Rotates clockwise into a new array, swapping width and height; the 1x4 bar becomes 4x1. The
     * top-left stays at pieceRow, pieceCol, and a rotation that would collide or leave the field
     * is dropped, with no shifting to make it fit.
     */
    private void rotateTetrisPiece() {
        int rows = currentPiece.length; int cols = currentPiece[0].length;
        int[][] rotated = new int[cols][rows];
        for (int r = 0; r < rows; r++) for (int c = 0; c < cols; c++) rotated[c][rows - 1 - r] = currentPiece[r][c];
        if (canMoveTetris(rotated, pieceRow, pieceCol)) currentPiece = rotated;
    }

    /**
     * Slides to the lowest free row; the final move down is then blocked, which locks the piece at
     * once.
     */
    private void dropTetrisPiece() { while (canMoveTetris(currentPiece, pieceRow + 1, pieceCol)) pieceRow++; moveTetrisPiece(1, 0); }

    /**
     * Writes the piece type plus one into each filled cell. The piece only reaches a position that
     * canMoveTetris accepted, so every index stays in range.
     */
    private void lockTetrisPiece() {
        for (int r = 0; r < currentPiece.length; r++) for (int c = 0; c < currentPiece[r].length; c++) {
            if (currentPiece[r][c] != 0) tetrisGrid[pieceRow + r][pieceCol + c] = currentPieceType + 1;
        }
    }

    /**
     * Scans from the bottom; each full row is removed by copying every row above it down one and
     * emptying row 0.
     */
    private void clearTetrisLines() {
        int linesCleared = 0;
        for (int r = TETRIS_ROWS - 1; r >= 0; r--) {
            boolean full = true;
            for (int c = 0; c < TETRIS_COLS; c++) if (tetrisGrid[r][c] == 0) { full = false; break; }
            if (full) {
                linesCleared++;
                for (int moveR = r; moveR > 0; moveR--) System.arraycopy(tetrisGrid[moveR - 1], 0, tetrisGrid[moveR], 0, TETRIS_COLS);
                // Re-check the same row, which now holds the row from above
                Arrays.fill(tetrisGrid[0], 0); r++;
            }
        }
        if (linesCleared > 0) {
            // Score grows with the square of the rows cleared at once: 1 row gives 100, 2 give
            // 400, 4 give 1600.
            tetrisScore += linesCleared * 100 * linesCleared;
            // The running total is sent, not the increment, and only when rows were cleared.
            PacketDistributor.sendToServer(new SubmitScorePayload("tetris", tetrisScore));
        }
    }

    /**
     * Clears the field but keeps the existing preview, which becomes the first piece of the new
     * game.
     */
    private void resetTetris() {
        for (int r = 0; r < TETRIS_ROWS; r++) Arrays.fill(tetrisGrid[r], 0);
        tetrisScore = 0; isTetrisGameOver = false; spawnTetrisPiece();
    }

    /**
     * Each tile is 68 units with a 4-unit gap, so tiles start 72 apart and the board spans 4 x 72
     * - 4 = 284 units from left + 16.
     */
    private void render2048(GuiGraphics g, int left, int top) {
        g.drawString(font, Component.translatable("gui.createmobile.score", score2048), left + 15, top + 27, 0xFFFFFF);

        int gridX = left + 16;
        int gridY = top + 60;
        int tileSize = 68;
        int gap = 4;

        g.fill(gridX - 2, gridY - 2, gridX + (4 * (tileSize + gap)) + 1, gridY + (4 * (tileSize + gap)) + 1, COLOR_GRID_BG);

        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                int val = grid2048[r][c];
                int x = gridX + c * (tileSize + gap);
                int y = gridY + r * (tileSize + gap);
                g.fill(x, y, x + tileSize, y + tileSize, 0xFF35261C);
                
                if (val > 0) {
                    ItemStack stack = getTileItem2048(val);
                    if (!stack.isEmpty()) {
                        PoseStack pose = g.pose();
                        pose.pushPose();
                        pose.translate(x + tileSize / 2.0f, y + tileSize / 2.0f, 0);
                        // At 3x the 16-unit item becomes 48 units, centred in the 68-unit tile.
                        pose.scale(3.0f, 3.0f, 1.0f);
                        g.renderItem(stack, -8, -8);
                        pose.popPose();
                    }
                    String str = String.valueOf(val);
                    int textWidth = font.width(str);
                    // The value sits in a dark box at the tile's lower-right corner, sized to the
                    // text, so the number still shows when the item is missing.
                    g.fill(x + tileSize - textWidth - 4, y + tileSize - 12, x + tileSize, y + tileSize, 0xAA000000);
                    g.drawString(font, str, x + tileSize - textWidth - 2, y + tileSize - 10, 0xFFFFFF);
                }
            }
        }

        // Game over is worked out from the board on every frame; no flag is stored for 2048.
        if (isGameOver2048()) {
            PoseStack pose = g.pose();
            pose.pushPose();
            pose.translate(0, 0, 400);
            int gridWidth = (4 * (tileSize + gap)) - gap;
            g.fill(gridX, gridY, gridX + gridWidth, gridY + gridWidth, 0xDD110C0A);
            g.drawCenteredString(font, Component.translatable("gui.createmobile.game_over"), gridX + gridWidth / 2, gridY + 50, 0xFFFF5555);
            g.drawCenteredString(font, Component.translatable("gui.createmobile.score", score2048), gridX + gridWidth / 2, gridY + 70, 0xFFFFFFFF);
            g.drawCenteredString(font, Component.translatable("gui.createmobile.press_r"), gridX + gridWidth / 2, gridY + 110, COLOR_TEXT_BRASS);
            pose.popPose();
        }

        g.drawString(font, Component.translatable("gui.createmobile.controls", keyLabel(KeyBindings.PHONE_SWITCH_MODE), keyLabel(KeyBindings.PHONE_RESTART)), left + 20, top + PHONE_H - 28, COLOR_TEXT_BRASS);
    }

    /**
     * Picks a random empty cell and places a 2 with probability 0.9, otherwise a 4; on a full
     * board it does nothing.
     */
    private void spawnTile2048() {
        List<int[]> empty = new ArrayList<>();
        for (int r = 0; r < 4; r++) for (int c = 0; c < 4; c++) if (grid2048[r][c] == 0) empty.add(new int[]{r, c});
        if (!empty.isEmpty()) {
            int[] pos = empty.get(new Random().nextInt(empty.size()));
            grid2048[pos[0]][pos[1]] = (Math.random() < 0.9) ? 2 : 4;
        }
    }

    /**
     * Starts a new board at score 0 with two tiles.
     */
    private void reset2048() { for (int r = 0; r < 4; r++) Arrays.fill(grid2048[r], 0); score2048 = 0; spawnTile2048(); spawnTile2048(); }

    /**
     * The board is lost only when no cell is empty and no two neighbours are equal. Checking the
     * right and lower neighbour of each cell covers every adjacent pair.
     */
    private boolean isGameOver2048() {
        for (int r = 0; r < 4; r++) for (int c = 0; c < 4; c++) {
            if (grid2048[r][c] == 0) return false; if (c < 3 && grid2048[r][c] == grid2048[r][c + 1]) return false;
            if (r < 3 && grid2048[r][c] == grid2048[r + 1][c]) return false;
        }
        return true;
    }

    /**
     * Packs each row's non-zero tiles to the left, merging a tile into the one before it when they
     * are equal, and adds each merged value to the score. mergedAt stops a merged tile from
     * merging again in the same move, so [2, 2, 4, 0] becomes [4, 4, 0, 0], not [8, 0, 0, 0].
     */
    private boolean moveLeft2048() {
        boolean moved = false;
        for (int r = 0; r < 4; r++) {
            int[] row = grid2048[r]; int[] newRow = new int[4]; int pos = 0; int mergedAt = -1;
            for (int c = 0; c < 4; c++) {
                if (row[c] != 0) {
                    if (pos > 0 && pos - 1 != mergedAt && newRow[pos - 1] == row[c]) {
                        newRow[pos - 1] *= 2; score2048 += newRow[pos - 1]; moved = true; mergedAt = pos - 1;
                    } else newRow[pos++] = row[c];
                }
            }
            // A slide without any merge is caught by comparing the old row with the new one.
            if (!Arrays.equals(row, newRow)) moved = true; grid2048[r] = newRow;
        }
        return moved;
    }

    // Other directions rotate the grid clockwise, move left, then rotate back
    private boolean moveRight2048() { rotate2048(); rotate2048(); boolean m = moveLeft2048(); rotate2048(); rotate2048(); return m; }
    private boolean moveUp2048() { rotate2048(); rotate2048(); rotate2048(); boolean m = moveLeft2048(); rotate2048(); return m; }
    private boolean moveDown2048() { rotate2048(); boolean m = moveLeft2048(); rotate2048(); rotate2048(); rotate2048(); return m; }
    /**
     * Rotates the board clockwise through a temporary copy, since writing in place would overwrite
     * cells still to be read. Four calls bring the board back to where it started.
     */
    private void rotate2048() {
        int[][] temp = new int[4][4];
        for (int r = 0; r < 4; r++) for (int c = 0; c < 4; c++) temp[c][3 - r] = grid2048[r][c];
        for (int r = 0; r < 4; r++) System.arraycopy(temp[r], 0, grid2048[r], 0, 4);
    }

    /**
     * Each power of two from 2 to 2048 has an item; any larger value falls back to air, an empty
     * stack, so only its number label is drawn.
     */
    private ItemStack getTileItem2048(int val) {
        String itemId = switch (val) {
            case 2 -> "minecraft:andesite"; case 4 -> "create:andesite_alloy"; case 8 -> "create:cogwheel";
            case 16 -> "create:large_cogwheel"; case 32 -> "minecraft:copper_ingot"; case 64 -> "create:copper_casing";
            case 128 -> "create:brass_ingot"; case 256 -> "create:brass_casing"; case 512 -> "create:electron_tube";
            case 1024 -> "create:precision_mechanism"; case 2048 -> "create:creative_motor";
            default -> "minecraft:air";
        };
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(itemId)).map(ItemStack::new).orElse(ItemStack.EMPTY);
    }

    /**
     * Places a three-segment snake on the centre row, head at column 10 and tail at column 8,
     * heading right, and clears score, timer and game-over state. resetSnake reuses it.
     */
    private void initSnake() {
        snakeBody.clear();
        int startRow = SNAKE_ROWS / 2;
        int startCol = SNAKE_COLS / 2;
        snakeBody.add(new int[]{startRow, startCol});
        snakeBody.add(new int[]{startRow, startCol - 1});
        snakeBody.add(new int[]{startRow, startCol - 2});
        snakeDirRow = 0;
        snakeDirCol = 1;
        snakeScore = 0;
        isSnakeGameOver = false;
        snakeMoveTimer = 0;
        spawnSnakeFood();
    }

    private void resetSnake() {
        initSnake();
    }

    /**
     * Collects every cell not covered by the body and picks one at random. With all 400 cells
     * covered, food becomes null and stays absent until a reset, since only eating spawns new
     * food.
     */
    private void spawnSnakeFood() {
        List<int[]> empty = new ArrayList<>();
        for (int r = 0; r < SNAKE_ROWS; r++) {
            for (int c = 0; c < SNAKE_COLS; c++) {
                boolean occupied = false;
                for (int[] seg : snakeBody) {
                    if (seg[0] == r && seg[1] == c) {
                        occupied = true;
                        break;
                    }
                }
                if (!occupied) empty.add(new int[]{r, c});
            }
        }
        snakeFood = empty.isEmpty() ? null : empty.get(new Random().nextInt(empty.size()));
    }

    private void trySetSnakeDirection(int dr, int dc) {
        // Prevent turning back into the neck, also after another turn within the same step
        if (snakeBody.size() > 1 && snakeBody.getFirst()[0] + dr == snakeBody.get(1)[0] && snakeBody.getFirst()[1] + dc == snakeBody.get(1)[1]) return;
        snakeDirRow = dr;
        snakeDirCol = dc;
    }

    /**
     * Moves one cell in the current direction. Leaving the field or landing on a body cell ends
     * the game without moving the snake.
     */
    private void stepSnake() {
        int[] head = snakeBody.getFirst();
        int newRow = head[0] + snakeDirRow;
        int newCol = head[1] + snakeDirCol;

        // Collision with walls
        if (newRow < 0 || newRow >= SNAKE_ROWS || newCol < 0 || newCol >= SNAKE_COLS) {
            isSnakeGameOver = true;
            return;
        }

        // Collision with body
        for (int[] seg : snakeBody) {
            if (seg[0] == newRow && seg[1] == newCol) {
                isSnakeGameOver = true;
                return;
            }
        }

        // The new head is added before the tail is removed, so eating simply skips the removal and
        // the snake grows by one.
        snakeBody.addFirst(new int[]{newRow, newCol});
        boolean ateFood = snakeFood != null && snakeFood[0] == newRow && snakeFood[1] == newCol;
        if (ateFood) {
            // Each food is worth 10, and the new total is sent right away.
            snakeScore += 10;
            spawnSnakeFood();
            PacketDistributor.sendToServer(new SubmitScorePayload("snake", snakeScore));
        } else {
            snakeBody.removeLast();
        }
    }

    /**
     * These lookups run on every frame; an id that is not registered gives an empty stack, which
     * drawSnakeItem skips.
     */
    private ItemStack getSnakeHeadItem() {
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse("create:brass_block")).map(ItemStack::new).orElse(ItemStack.EMPTY);
    }

    private ItemStack getSnakeBodyItem() {
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse("create:copper_casing")).map(ItemStack::new).orElse(ItemStack.EMPTY);
    }

    private ItemStack getSnakeFoodItem() {
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse("create:cogwheel")).map(ItemStack::new).orElse(ItemStack.EMPTY);
    }

    /**
     * Scales the 16-unit item to cellSize, 14 / 16 = 0.875 here, and centres it in the cell.
     * Unlike drawTetrisBlock there is no colour fallback, so an empty stack draws nothing.
     */
    private void drawSnakeItem(GuiGraphics g, ItemStack stack, int x, int y, int cellSize) {
        if (stack.isEmpty()) return;
        float scale = cellSize / 16.0f;
        PoseStack pose = g.pose();
        pose.pushPose();
        pose.translate(x + cellSize / 2.0f, y + cellSize / 2.0f, 0);
        pose.scale(scale, scale, 1.0f);
        g.renderItem(stack, -8, -8);
        pose.popPose();
    }

    /**
     * The field is 20 cells of 14 units, 280 square, from left + 20 and top + 50. The grid-line
     * loops run up to and including the cell count, so 21 lines close both edges.
     */
    private void renderSnake(GuiGraphics g, int left, int top) {
        int cellSize = 14;
        int gridX = left + 20;
        int gridY = top + 50;
        int fieldW = SNAKE_COLS * cellSize;
        int fieldH = SNAKE_ROWS * cellSize;

        g.drawString(font, Component.translatable("gui.createmobile.score", snakeScore), left + 15, top + 27, 0xFFFFFF);

        g.fill(gridX - 2, gridY - 2, gridX + fieldW + 2, gridY + fieldH + 2, COLOR_GRID_BG);
        for (int c = 0; c <= SNAKE_COLS; c++) {
            int x = gridX + c * cellSize;
            g.fill(x, gridY, x + 1, gridY + fieldH, SNAKE_GRID_LINE);
        }
        for (int r = 0; r <= SNAKE_ROWS; r++) {
            int y = gridY + r * cellSize;
            g.fill(gridX, y, gridX + fieldW, y + 1, SNAKE_GRID_LINE);
        }

        if (snakeFood != null) {
            int fx = gridX + snakeFood[1] * cellSize;
            int fy = gridY + snakeFood[0] * cellSize;
            drawSnakeItem(g, getSnakeFoodItem(), fx, fy, cellSize);
        }

        ItemStack headItem = getSnakeHeadItem();
        ItemStack bodyItem = getSnakeBodyItem();
        boolean isHead = true;
        // The first segment in the list is the head, so only it gets the head item.
        for (int[] seg : snakeBody) {
            int x = gridX + seg[1] * cellSize;
            int y = gridY + seg[0] * cellSize;
            drawSnakeItem(g, isHead ? headItem : bodyItem, x, y, cellSize);
            isHead = false;
        }

        if (isSnakeGameOver) {
            PoseStack pose = g.pose();
            pose.pushPose();
            // Lifted in z like the other overlays so it covers the item models.
            pose.translate(0, 0, 400);
            g.fill(gridX, gridY + fieldH / 2 - 35, gridX + fieldW, gridY + fieldH / 2 + 35, 0xEE110C0A);
            g.drawCenteredString(font, Component.translatable("gui.createmobile.game_over"), gridX + fieldW / 2, gridY + fieldH / 2 - 20, 0xFFFF5555);
            g.drawCenteredString(font, Component.translatable("gui.createmobile.score", snakeScore), gridX + fieldW / 2, gridY + fieldH / 2, 0xFFFFFFFF);
            g.drawCenteredString(font, Component.translatable("gui.createmobile.press_r"), gridX + fieldW / 2, gridY + fieldH / 2 + 20, COLOR_TEXT_BRASS);
            pose.popPose();
        }

        g.drawString(font, Component.translatable(
            "gui.createmobile.snake_controls",
            keyLabel(KeyBindings.PHONE_UP),
            keyLabel(KeyBindings.PHONE_DOWN),
            keyLabel(KeyBindings.PHONE_LEFT),
            keyLabel(KeyBindings.PHONE_RIGHT),
            keyLabel(KeyBindings.PHONE_RESTART)
        ), left + 10, top + PHONE_H - 28, COLOR_TEXT_BRASS);
    }

    /**
     * Esc closes the screen only from the leaderboard; in a game, keyPressed takes Esc first and
     * returns to the leaderboard.
     */
    @Override
    public boolean shouldCloseOnEsc() {
        return currentMode == AppMode.LEADERBOARD;
    }

    /**
     * Opening the phone does not pause the game.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Order matters: leaving a game with Esc, the number keys and the switch binding come before
     * any game handling, so they work after a game ends and cannot act as game controls. In a
     * running game every key is consumed by returning true; after game over only restart is
     * handled and the other keys go to Screen.
     */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && currentMode != AppMode.LEADERBOARD) {
            currentMode = AppMode.LEADERBOARD;
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_1) { currentMode = AppMode.GAME_2048; return true; }
        if (keyCode == GLFW.GLFW_KEY_2) { currentMode = AppMode.GAME_TETRIS; return true; }
        if (keyCode == GLFW.GLFW_KEY_3) { currentMode = AppMode.GAME_SNAKE; return true; }
        if (KeyBindings.PHONE_SWITCH_MODE.matches(keyCode, scanCode)) {
            // Toggles between the leaderboard and 2048 only; from the falling-block or snake tab
            // it goes back to the leaderboard.
            currentMode = (currentMode == AppMode.LEADERBOARD) ? AppMode.GAME_2048 : AppMode.LEADERBOARD;
            return true;
        }

        if (currentMode == AppMode.GAME_2048) {
            // Restart is checked before game over so it still works on a lost board.
            if (KeyBindings.PHONE_RESTART.matches(keyCode, scanCode)) { reset2048(); return true; }
            if (isGameOver2048()) return super.keyPressed(keyCode, scanCode, modifiers);
            boolean moved = false;
            // W, A, S and D work alongside the bound keys.
            if (KeyBindings.PHONE_UP.matches(keyCode, scanCode) || keyCode == GLFW.GLFW_KEY_W) moved = moveUp2048();
            if (KeyBindings.PHONE_DOWN.matches(keyCode, scanCode) || keyCode == GLFW.GLFW_KEY_S) moved = moveDown2048();
            if (KeyBindings.PHONE_LEFT.matches(keyCode, scanCode) || keyCode == GLFW.GLFW_KEY_A) moved = moveLeft2048();
            if (KeyBindings.PHONE_RIGHT.matches(keyCode, scanCode) || keyCode == GLFW.GLFW_KEY_D) moved = moveRight2048();
            // A tile spawns and the score is sent only when the grid changed, so pressing toward a
            // packed wall does nothing.
            if (moved) {
                spawnTile2048();
                PacketDistributor.sendToServer(new SubmitScorePayload("2048", score2048));
            }
            return true;
        }

        if (currentMode == AppMode.GAME_TETRIS) {
            if (KeyBindings.PHONE_RESTART.matches(keyCode, scanCode)) { resetTetris(); return true; }
            if (isTetrisGameOver) return super.keyPressed(keyCode, scanCode, modifiers);
            if (KeyBindings.PHONE_LEFT.matches(keyCode, scanCode) || keyCode == GLFW.GLFW_KEY_A) moveTetrisPiece(0, -1);
            if (KeyBindings.PHONE_RIGHT.matches(keyCode, scanCode) || keyCode == GLFW.GLFW_KEY_D) moveTetrisPiece(0, 1);
            if (KeyBindings.PHONE_UP.matches(keyCode, scanCode) || keyCode == GLFW.GLFW_KEY_W) rotateTetrisPiece();
            if (KeyBindings.PHONE_DOWN.matches(keyCode, scanCode) || keyCode == GLFW.GLFW_KEY_S) moveTetrisPiece(1, 0);
            // The action binding drops the piece and locks it in the same key press.
            if (KeyBindings.PHONE_ACTION.matches(keyCode, scanCode)) dropTetrisPiece();
            return true;
        }

        if (currentMode == AppMode.GAME_SNAKE) {
            if (KeyBindings.PHONE_RESTART.matches(keyCode, scanCode)) { resetSnake(); return true; }
            if (isSnakeGameOver) return super.keyPressed(keyCode, scanCode, modifiers);
            // A new direction takes effect on the next step, and trySetSnakeDirection rejects a
            // turn back into the neck.
            if (KeyBindings.PHONE_UP.matches(keyCode, scanCode) || keyCode == GLFW.GLFW_KEY_W) trySetSnakeDirection(-1, 0);
            if (KeyBindings.PHONE_DOWN.matches(keyCode, scanCode) || keyCode == GLFW.GLFW_KEY_S) trySetSnakeDirection(1, 0);
            if (KeyBindings.PHONE_LEFT.matches(keyCode, scanCode) || keyCode == GLFW.GLFW_KEY_A) trySetSnakeDirection(0, -1);
            if (KeyBindings.PHONE_RIGHT.matches(keyCode, scanCode) || keyCode == GLFW.GLFW_KEY_D) trySetSnakeDirection(0, 1);
            return true;
        }

        // Reached only on the leaderboard, where Screen handles Esc and any other key.
        return super.keyPressed(keyCode, scanCode, modifiers);
    }
}
