package org.alrolin.blazexclient;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/** Starts the mod on the stand-in host (its start, net.minecraft.client.main.Main) in a child JVM. */
public final class HostRun {
    private HostRun() {
    }

    /** Feeds the commands (then quit) to the start with the given game directory; returns all it printed. */
    public static String run(Path gameDir, String... commands) throws Exception {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"),
                "net.minecraft.client.main.Main", "--gameDir", gameDir.toString())
                .redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), UTF_8)) {
            in.write(String.join("\n", commands) + "\nquit\n");
        }
        String out = new String(process.getInputStream().readAllBytes(), UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "the start did not stop");
        return out;
    }
}
