package com.example.createmobile;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/** The stand-in launcher, with what it answers captured. */
final class Launcher {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final Main main;

    Launcher(Path world) {
        main = new Main(world, new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    /** Runs the commands and returns what they printed. */
    String run(String... commands) throws Exception {
        // Cleared first, so each call returns only what its own commands printed; Main keeps
        // writing to this same buffer.
        output.reset();
        for (String command : commands) main.command(command);
        return output.toString(StandardCharsets.UTF_8);
    }
}
