package org.alrolin.blazexclient;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import standin.StandInWebServer;

/**
 * Starts the mod on the stand-in host (its start, net.minecraft.client.main.Main) in a child JVM whose
 * working directory and home are the game directory, as a launcher starts the game. Its HTTP goes to a
 * proxy setting on this machine where nothing listens, so no test reaches the outside; {@link #runServed}
 * points the mod's services at the stand-in web server instead. A command {@code await TEXT} waits, as a
 * player waits for an answer, with a tick and a render every 100 ms until TEXT is printed (20 s at most);
 * it starts with a {@code tick 0}, after whose echo its TEXT is looked for. A command {@code wait MS} waits that
 * long before the next command, as a player does while an answer is on its way.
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
        return start(System.getProperty("java.class.path"), DEAD_PROXY, LARGE, gameDir, commands);
    }

    /** As {@link #run}, with the system's language and country (the JVM's default locale) as given. */
    public static String runInLocale(String language, String country, Path gameDir, String... commands) throws Exception {
        List<String> options = new ArrayList<>(DEAD_PROXY);
        options.addAll(List.of("-Duser.language=" + language, "-Duser.country=" + country));
        return start(System.getProperty("java.class.path"), options, List.of(), gameDir, commands);
    }

    /** As {@link #run}, with the given class path. */
    public static String runWith(String classPath, Path gameDir, String... commands) throws Exception {
        return start(classPath, DEAD_PROXY, List.of(), gameDir, commands);
    }

    /**
     * As {@link #run} (or {@link #runLarge}), with the stand-in web server answering from the catalogue
     * directory as Modrinth, the Maven repository and the skin services.
     */
    public static String runServed(Path catalogue, boolean large, Path gameDir, String... commands) throws Exception {
        try (StandInWebServer server = new StandInWebServer(catalogue)) {
            List<String> bases = new ArrayList<>();
            for (String service : List.of("modrinthApi", "mavenRepo", "nameMcApi", "mojangApi", "sessionServer")) {
                bases.add("-Dblazexclient." + service + "=" + server.base);
            }
            return start(System.getProperty("java.class.path"), bases, large ? LARGE : List.of(), gameDir, commands);
        }
    }

    private static final List<String> DEAD_PROXY = List.of("-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=9",
            "-Dhttps.proxyHost=127.0.0.1", "-Dhttps.proxyPort=9");
    private static final List<String> LARGE = List.of("--width", "1920", "--height", "1080");

    private static String start(String classPath, List<String> jvmOptions, List<String> launchOptions, Path gameDir,
            String... commands) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + gameDir));
        command.addAll(jvmOptions);
        command.addAll(List.of("-cp", classPath, "net.minecraft.client.main.Main", "--gameDir", gameDir.toString()));
        command.addAll(launchOptions);
        Process process = new ProcessBuilder(command).directory(gameDir.toFile()).redirectErrorStream(true).start();
        StringBuffer out = new StringBuffer();
        Thread reader = new Thread(() -> {
            try (Reader from = new InputStreamReader(process.getInputStream(), UTF_8)) {
                char[] buffer = new char[8192];
                for (int n; (n = from.read(buffer)) > 0; ) out.append(buffer, 0, n);
            } catch (IOException e) {
                out.append(e);
            }
        });
        reader.start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), UTF_8)) {
            for (String line : commands) {
                if (line.startsWith("wait ")) {
                    in.flush();
                    Thread.sleep(Long.parseLong(line.substring(5)));
                    continue;
                }
                if (!line.startsWith("await ")) {
                    in.write(line + "\n");
                    continue;
                }
                // only what is printed after this await's own first line counts; frames follow once it is read
                int mark = out.length();
                in.write("tick 0\n");
                in.flush();
                for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
                    Thread.sleep(100);
                    int from = out.indexOf("> tick 0", mark);
                    if (from >= 0 && out.indexOf(line.substring(6), from) >= 0) break;
                    if (from >= 0) in.write("tick\nrender\n");
                    in.flush();
                }
            }
            in.write("quit\n");
        }
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "the start did not stop");
        reader.join();
        return out.toString();
    }
}
