package org.alrolin.blazexclient;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the mod on the stand-in host (its start, net.minecraft.client.main.Main) in a child JVM whose
 * working directory and home are the game directory, as a launcher starts the game. Its HTTP goes to a
 * proxy setting on this machine where nothing listens, so no test reaches the outside.
 */
public final class HostRun {
    private HostRun() {
    }

    /** Feeds the commands (then quit) to the start; returns all it printed. */
    public static String run(Path gameDir, String... commands) throws Exception {
        return runWith(System.getProperty("java.class.path"), gameDir, commands);
    }

    /**
     * The test class path with a test mod whose client entrypoint is the given class, for game state a player
     * sets in ways the stand-in host lacks (it opens nothing of the mod).
     */
    public static String withMod(Path gameDir, Class<?> entrypoint) throws Exception {
        Path mod = Files.createDirectories(gameDir.resolve("testmod"));
        Files.writeString(mod.resolve("fabric.mod.json"),
                "{\"id\":\"testmod\",\"entrypoints\":{\"client\":[\"" + entrypoint.getName() + "\"]}}");
        return System.getProperty("java.class.path") + File.pathSeparator + mod;
    }

    /**
     * As {@link #run}, in a 1920x1080 window (960x540 at GUI scale 2), the way a player with a larger window
     * reaches controls drawn below the default 240.
     */
    public static String runLarge(Path gameDir, String... commands) throws Exception {
        return start(System.getProperty("java.class.path"), List.of("--width", "1920", "--height", "1080"), gameDir,
                commands);
    }

    /** As {@link #run}, with the given class path. */
    public static String runWith(String classPath, Path gameDir, String... commands) throws Exception {
        return start(classPath, List.of(), gameDir, commands);
    }

    private static String start(String classPath, List<String> launchOptions, Path gameDir, String... commands)
            throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + gameDir, "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=9",
                "-Dhttps.proxyHost=127.0.0.1", "-Dhttps.proxyPort=9", "-cp", classPath,
                "net.minecraft.client.main.Main", "--gameDir", gameDir.toString()));
        command.addAll(launchOptions);
        Process process = new ProcessBuilder(command).directory(gameDir.toFile()).redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), UTF_8)) {
            in.write(String.join("\n", commands) + "\nquit\n");
        }
        String out = new String(process.getInputStream().readAllBytes(), UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "the start did not stop");
        return out;
    }
}
