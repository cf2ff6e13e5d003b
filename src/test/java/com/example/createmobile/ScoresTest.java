/*
 * Checks the server side of score submission. Each helper call waits 120 ms, joins or switches to
 * the named player and sends a payload through PacketDistributor to the integrated server. The
 * server's leaderboard and its players' chat are then inspected. The mod is loaded once for the
 * class, while each test gets a fresh world and launcher. One test captures standard error to see
 * that refused submissions are logged.
 */
package com.example.createmobile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.example.createmobile.network.SubmitScorePayload;
import com.example.createmobile.saveddata.LeaderboardSavedData;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Scores sent by the client through the stand-in network to the integrated server. */
class ScoresTest {
    /**
     * This is an instance field, so each test gets its own folder and therefore an empty
     * leaderboard.
     */
    @TempDir
    Path world;
    Launcher launcher;

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load();
    }

    @BeforeEach
    void start() {
        launcher = new Launcher(world);
    }

    /** Sends the score as the named player; one player's submits are kept more than 100 ms apart. */
    void submit(String player, String game, int score) throws Exception {
        // The pause keeps one player's submits more than 100 ms apart. A shorter sleep would let
        // the second score be dropped without any error.
        Thread.sleep(120);
        launcher.run("join " + player);
        PacketDistributor.sendToServer(new SubmitScorePayload(game, score));
    }

    static LeaderboardSavedData board() {
        return LeaderboardSavedData.get(Minecraft.getInstance().getSingleplayerServer().overworld());
    }

    static List<String> chat(String player) {
        // Finds the server player by name and turns the chat received so far into plain text.
        // orElseThrow fails the test if that player never joined.
        return Minecraft.getInstance().getSingleplayerServer().getPlayerList().getPlayers().stream()
                .filter(p -> p.getScoreboardName().equals(player)).findFirst().orElseThrow()
                .receivedMessages.stream().map(Component::getString).toList();
    }

    @Test
    void aHigherScoreReplacesTheBest() throws Exception {
        submit("Ann", "2048", 100);
        // 50 does not beat 100, so the best stays 100. Only a higher score replaces it.
        submit("Ann", "2048", 50);
        assertEquals(Map.of("Ann", 100), board().getScores2048());
        submit("Ann", "2048", 150);
        assertEquals(Map.of("Ann", 150), board().getScores2048());
    }

    @Test
    void theServerRefusesUnknownGamesImpossibleScoresAndFloods() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is redirected only for the three refused sends. The finally block
        // restores it even if a send throws.
        System.setErr(new PrintStream(log, true));
        try {
            submit("Bo", "pong", 10);
            submit("Bo", "snake", -1);
            submit("Bo", "snake", 50_001);
        } finally {
            System.setErr(err);
        }
        // The log must name each refusal: the quoted unknown game, the negative score, and 50001,
        // one above the largest accepted value.
        assertTrue(log.toString().contains("'pong'") && log.toString().contains("-1") && log.toString().contains("50001"), log.toString());
        assertTrue(board().getScoresSnake().isEmpty());
        // 50000 is accepted, so the upper bound is inclusive.
        submit("Bo", "snake", 50_000);
        // This is sent straight after the previous submit with no pause, so the flood limit drops
        // it.
        PacketDistributor.sendToServer(new SubmitScorePayload("tetris", 10));
        assertEquals(Map.of("Bo", 50_000), board().getScoresSnake());
        assertTrue(board().getScoresTetris().isEmpty(), "a second packet within 100 ms is dropped");
    }

    @Test
    void everyoneHearsOfANewLeaderOnce() throws Exception {
        submit("Cy", "tetris", 100);
        submit("Di", "tetris", 200);
        submit("Di", "tetris", 300);
        submit("Cy", "tetris", 250);
        // A message goes out only when the leader changes. Cy leads with 100 and Di takes over
        // with 200. Di's 300 only widens Di's own lead, and Cy's 250 stays behind 300, so neither
        // sends a message.
        List<String> expected = List.of("Cy now leads Tetris with 100 points!", "Di now leads Tetris with 200 points!");
        assertEquals(expected, chat("Cy"));
        // Di joined after Cy's announcement, so Di hears only the second message.
        assertEquals(expected.subList(1, 2), chat("Di"));
    }

    @Test
    void boardsAreSavedWithTheWorld() throws Exception {
        submit("Ed", "snake", 40);
        // stop saves the world, and the checked path is where the board is written.
        launcher.run("stop");
        assertTrue(Files.exists(world.resolve("data/createmobile_leaderboard.dat")));
        // A new launcher on the same folder must load the saved board. Flo opens the phone, and
        // show prints the drawn strings, which must include Ed's entry indented by two spaces.
        launcher = new Launcher(world);
        String shown = launcher.run("join Flo", "give createmobile:phone", "use", "show " + world.resolve("screen.png"));
        assertTrue(shown.contains("  1. Ed: 40\n"), shown);
    }

    @Test
    void aPlayerWhoLeavesMaySubmitAtOnceOnReturn() throws Exception {
        submit("Gil", "2048", 10);
        // Leaving and rejoining resets the player's submit interval, so 20 is accepted immediately
        // without the pause that submit uses.
        launcher.run("leave", "join Gil");
        PacketDistributor.sendToServer(new SubmitScorePayload("2048", 20));
        assertEquals(Map.of("Gil", 20), board().getScores2048());
    }
}
