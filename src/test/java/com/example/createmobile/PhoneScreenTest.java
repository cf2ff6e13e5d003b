/*
 * Drives the phone screen through the launcher and the shared client. Each test joins a fresh
 * player, gives and uses the phone, then presses keys and ticks the client. Private fields of the
 * screen are read or overwritten by reflection to set up boards, pieces and the snake. Results are
 * checked on those fields, on the strings a render draws and on the server's leaderboard, which
 * receives the scores the screen submits. One world serves the whole class, so leaderboard entries
 * from earlier tests stay visible to later ones.
 */
package com.example.createmobile;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.LinkedList;
import java.util.List;

import com.example.createmobile.client.screen.PhoneScreen;
import com.example.createmobile.saveddata.GameDefinition;
import com.example.createmobile.saveddata.LeaderboardSavedData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class PhoneScreenTest {
    /**
     * The folder is shared by every test in the class, so scores from earlier tests remain on the
     * boards.
     */
    @TempDir
    static Path world;
    static Launcher launcher;
    /**
     * Counts the players created so far. It is static so the count survives JUnit creating a new
     * instance for each test.
     */
    static int players;
    String player;
    PhoneScreen screen;

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load();
        launcher = new Launcher(world);
    }

    /** Each test plays as a new player, so the server's per-player submit interval never drops its scores. */
    @BeforeEach
    void openPhone() throws Exception {
        // Pre-increment names the first test's player Player1, the next Player2, and so on.
        player = "Player" + ++players;
        // join sets the local player, give puts the phone in the main hand on both sides, and use
        // calls the item on client and server. The cast fails with ClassCastException if no
        // PhoneScreen is left open.
        launcher.run("join " + player, "give createmobile:phone", "use");
        screen = (PhoneScreen) Minecraft.getInstance().screen;
    }

    /**
     * Reads the leaderboard straight from the integrated server's overworld, the same data the
     * screen's submitted scores are expected to reach.
     */
    static LeaderboardSavedData board() {
        return LeaderboardSavedData.get(Minecraft.getInstance().getSingleplayerServer().overworld());
    }

    List<String> drawn() {
        // A fresh 854x480 canvas is made on each call, so drawnStrings holds only this render's
        // text, in draw order.
        GuiGraphics graphics = new GuiGraphics(854, 480);
        screen.render(graphics, 0, 0, 0);
        return graphics.drawnStrings;
    }

    /**
     * Key codes go straight to keyPressed with zero scan code and modifiers, bypassing the
     * launcher's key-name parsing.
     */
    void press(int... keys) {
        for (int key : keys) screen.keyPressed(key, 0, 0);
    }

    /**
     * Each client tick forwards to the open screen's tick. No 50 ms sleep runs here as it does in
     * the launcher, so game timing depends only on the tick count.
     */
    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) Minecraft.getInstance().tick();
    }

    static Field field(String name) throws Exception {
        // A renamed field makes getDeclaredField throw NoSuchFieldException, and setAccessible
        // lets the test reach private fields.
        Field field = PhoneScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @SuppressWarnings("unchecked")
    <T> T get(String name) throws Exception {
        // The cast is unchecked, so a wrong type shows up as ClassCastException at the caller's
        // assignment, not here.
        return (T) field(name).get(screen);
    }

    void set(String name, Object value) throws Exception {
        field(name).set(screen, value);
    }

    @Test
    void usingThePhoneOpensTheServersBoards() throws Exception {
        // The scores are added directly to the server board before the phone is used again, so the
        // screen opened by that use can show them.
        for (int i = 1; i <= 5; i++) board().addScore(GameDefinition.SNAKE, "Snaker" + i, i * 10);
        launcher.run("use");
        screen = assertInstanceOf(PhoneScreen.class, Minecraft.getInstance().screen);
        List<String> strings = drawn();
        // This is a fixed index, so adding or reordering any of the first three drawn strings
        // breaks the check.
        assertEquals("Top [L]", strings.get(3));
        int snake = strings.lastIndexOf("Snake");
        // Five scores are added but only the four highest appear before the footer, in descending
        // order. Lower snake scores left by other tests in the shared world do not change this
        // list.
        assertEquals(List.of("1. Snaker5: 50", "2. Snaker4: 40", "3. Snaker3: 30", "4. Snaker2: 20", "Press L to return to 2048"),
                strings.subList(snake + 1, strings.size()));
    }

    @Test
    void keysSwitchBetweenTheGamesAndTheBoard() throws Exception {
        // Digits 1, 2 and 3 pick 2048, Tetris and Snake. L goes from a game to the board and from
        // the board back to 2048.
        press(GLFW.GLFW_KEY_1);
        assertEquals("GAME_2048", get("currentMode").toString());
        press(GLFW.GLFW_KEY_3);
        assertEquals("GAME_SNAKE", get("currentMode").toString());
        press(GLFW.GLFW_KEY_L);
        assertEquals("LEADERBOARD", get("currentMode").toString());
        // Tetris has not been entered yet, and ten ticks in another mode leave pieceRow at 0.
        tick(10);
        assertEquals(0, (int) get("pieceRow"));
        press(GLFW.GLFW_KEY_L);
        assertEquals("GAME_2048", get("currentMode").toString());
        press(GLFW.GLFW_KEY_2);
        tick(10);
        // Once Tetris is shown, the same ten ticks move the piece down one row.
        assertEquals(1, (int) get("pieceRow"));
        // The first Escape from a game goes to the board instead of closing the screen. The second
        // Escape closes it, leaving Minecraft.screen null.
        press(GLFW.GLFW_KEY_ESCAPE);
        assertEquals("LEADERBOARD", get("currentMode").toString());
        press(GLFW.GLFW_KEY_ESCAPE);
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void game2048MovesMergesAndSendsTheScore() throws Exception {
        press(GLFW.GLFW_KEY_1);
        set("grid2048", new int[][]{{0, 0, 0, 0}, {0, 2, 0, 2}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        press(GLFW.GLFW_KEY_A);
        int[][] grid = get("grid2048");
        assertEquals(4, grid[1][0]);
        // Exactly two cells are nonzero: the merged 4 and one spawned tile.
        assertEquals(2, List.of(grid).stream().flatMapToInt(java.util.Arrays::stream).filter(v -> v > 0).count(), "a 2 or a 4 is added");
        // The score rises by the merged value, 4. The same score is on the server board after one
        // key press, with no ticks in between.
        assertEquals(4, (int) get("score2048"));
        assertEquals(4, board().getScores2048().get(player));
        assertTrue(drawn().contains("Score: 4"));

        set("grid2048", new int[][]{{2, 4, 2, 4}, {4, 2, 4, 2}, {2, 4, 2, 4}, {4, 2, 4, 2}});
        assertTrue(drawn().contains("Game Over"));
        // R restarts the game: the score returns to 0 and the Game Over text is gone.
        press(GLFW.GLFW_KEY_R);
        assertEquals(0, (int) get("score2048"));
        assertFalse(drawn().contains("Game Over"));
    }

    @Test
    void game2048MergesEachTileOnceAMove() throws Exception {
        press(GLFW.GLFW_KEY_1);
        set("grid2048", new int[][]{{2, 2, 4, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        press(GLFW.GLFW_KEY_LEFT);
        int[][] grid = get("grid2048");
        assertArrayEquals(new int[]{4, 4}, new int[]{grid[0][0], grid[0][1]});
        assertEquals(4, (int) get("score2048"));
    }

    @Test
    void tetrisFallsMovesRotatesDropsAndEnds() throws Exception {
        // The score is added before the phone is used again, so the newly opened screen lists
        // Stacker in its top 10.
        board().addScore(GameDefinition.TETRIS, "Stacker", 700);
        launcher.run("use");
        screen = (PhoneScreen) Minecraft.getInstance().screen;
        press(GLFW.GLFW_KEY_2);
        set("currentPieceType", 1);
        set("currentPiece", new int[][]{{1, 0, 0}, {1, 1, 1}});
        set("pieceCol", 3);
        // With the piece set above, nine ticks keep it at row 0 and the tenth moves it to row 1,
        // so it falls one row every ten ticks.
        tick(9);
        assertEquals(0, (int) get("pieceRow"));
        tick(1);
        assertEquals(1, (int) get("pieceRow"));
        // Two lefts and one right give a net move of one column left, from 3 to 2. Down moves the
        // piece one row, from 1 to 2.
        press(GLFW.GLFW_KEY_LEFT, GLFW.GLFW_KEY_LEFT, GLFW.GLFW_KEY_RIGHT, GLFW.GLFW_KEY_DOWN);
        assertEquals(2, (int) get("pieceCol"));
        assertEquals(2, (int) get("pieceRow"));
        press(GLFW.GLFW_KEY_UP);
        // Up rotates clockwise. The 2x3 shape {{1,0,0},{1,1,1}} becomes the 3x2 shape
        // {{1,1},{1,0},{1,0}}.
        assertArrayEquals(new int[][]{{1, 1}, {1, 0}, {1, 0}}, get("currentPiece"));
        press(GLFW.GLFW_KEY_SPACE);
        int[][] grid = get("tetrisGrid");
        // Space drops the three-row shape to the floor of the 20-row grid, so it occupies rows 17
        // to 19 at column 2. Cells of piece type 1 lock as 2.
        assertArrayEquals(new int[]{0, 0, 2, 2, 0, 0, 0, 0, 0, 0}, grid[17]);
        assertArrayEquals(new int[]{0, 0, 2, 0, 0, 0, 0, 0, 0, 0}, grid[19]);
        assertEquals(0, (int) get("pieceRow"), "the next piece spawns");

        List<String> strings = drawn();
        // No row was cleared, so the score stays 0, and Stacker's 700 is listed first in the top
        // 10.
        assertTrue(strings.containsAll(List.of("Score: 0", "Next:", "Top 10:", "1. Stacker: 700")), strings.toString());
        // Row 1, just under the spawn row, is filled in columns 0 to 8. The next hard drop cannot
        // fall past it, so Game Over is expected.
        java.util.Arrays.fill(grid[1], 0, 9, 1);
        press(GLFW.GLFW_KEY_SPACE);
        assertTrue(drawn().contains("Game Over"));
        press(GLFW.GLFW_KEY_R);
        assertFalse(drawn().contains("Game Over"));
    }

    @Test
    void tetrisClearingTwoRowsAddsFourHundred() throws Exception {
        press(GLFW.GLFW_KEY_2);
        set("currentPieceType", 3);
        set("currentPiece", new int[][]{{1, 1}, {1, 1}});
        set("pieceCol", 4);
        int[][] grid = get("tetrisGrid");
        // Rows 18 and 19 are full except columns 4 and 5. The 2x2 piece set at column 4 fills
        // exactly that gap when dropped.
        for (int row = 18; row < 20; row++) grid[row] = new int[]{1, 1, 1, 1, 0, 0, 1, 1, 1, 1};
        // This marker sits above the two rows to be cleared and must move down two rows to the
        // bottom.
        grid[17][0] = 5;
        press(GLFW.GLFW_KEY_SPACE);
        // Clearing two rows scores 400, and the screen submits it at once, as the board check on
        // the next line shows.
        assertEquals(400, (int) get("tetrisScore"));
        assertEquals(400, board().getScoresTetris().get(player));
        // grid was fetched before the drop. The check therefore relies on the screen shifting rows
        // inside that same array rather than assigning a new one.
        assertArrayEquals(new int[]{5, 0, 0, 0, 0, 0, 0, 0, 0, 0}, grid[19], "rows above move down");
    }

    @Test
    void snakeStepsTurnsAndEndsOnItsBody() throws Exception {
        press(GLFW.GLFW_KEY_3);
        set("snakeFood", new int[]{0, 0});
        // The test holds the list itself, so later reads see each step. The food is placed at 0,0,
        // out of the snake's path.
        LinkedList<int[]> body = get("snakeBody");
        // The head starts at column 10 and moves right one cell every six ticks. It is unchanged
        // after five ticks and reaches 11 on the sixth.
        tick(5);
        assertEquals(10, body.getFirst()[1]);
        tick(1);
        assertEquals(11, body.getFirst()[1]);
        // Left is opposite to the current direction, so it is ignored and the head goes on to
        // column 12.
        press(GLFW.GLFW_KEY_LEFT);
        tick(6);
        assertEquals(12, body.getFirst()[1], "never straight back");
        // Up then Left are pressed within one step. Left is still judged against the rightward
        // motion and is refused, so the head goes up to row 9 at column 12.
        press(GLFW.GLFW_KEY_UP, GLFW.GLFW_KEY_LEFT);
        tick(6);
        assertArrayEquals(new int[]{9, 12}, body.getFirst(), "nor back after two turns in one step");
        // The list is rebuilt in place as a five-cell snake with its head at 5,5 moving left.
        // Pressing Down turns it onto its own cell at 6,5.
        body.clear();
        for (int[] cell : new int[][]{{5, 5}, {5, 6}, {6, 6}, {6, 5}, {6, 4}}) body.add(cell);
        set("snakeDirRow", 0);
        set("snakeDirCol", -1);
        press(GLFW.GLFW_KEY_DOWN);
        tick(6);
        assertTrue(drawn().contains("Game Over"));
        press(GLFW.GLFW_KEY_R);
        // After R, the same list that body refers to is refilled with a fresh three-cell snake.
        assertFalse((boolean) get("isSnakeGameOver"));
        assertEquals(3, body.size());
    }

    @Test
    void snakeEatingFoodGrowsAndScores() throws Exception {
        press(GLFW.GLFW_KEY_3);
        set("snakeFood", new int[]{10, 11});
        // The food sits just right of the starting head, so the first step eats it. The length
        // goes from 3 to 4, the score to 10, and the score is already on the board.
        tick(6);
        assertEquals(4, ((LinkedList<?>) get("snakeBody")).size());
        assertEquals(10, (int) get("snakeScore"));
        assertEquals(10, board().getScoresSnake().get(player));
    }

    @Test
    void snakeHittingAWallEndsTheGame() throws Exception {
        press(GLFW.GLFW_KEY_3);
        set("snakeFood", new int[]{0, 0});
        // Moving right from column 10, nine steps reach column 19 safely. The tenth step would
        // reach column 20, which lies past the wall.
        tick(6 * 9);
        assertFalse((boolean) get("isSnakeGameOver"));
        tick(6);
        assertTrue((boolean) get("isSnakeGameOver"));
    }
}
