// Stand-in host helper: the game's language (en_us), read as the game reads it, from each
// assets/<namespace>/lang/en_us.json on the class path (the game's own names the stand-in uses are in
// the stand-in's resources).
package net.minecraft.client.main;

import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class HostLanguage {
    private static Map<String, String> strings;

    private HostLanguage() {}

    /** The text for the key, or the key itself where no language has it, as in the game. */
    public static synchronized String get(String key) {
        if (strings == null) {
            strings = new HashMap<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                Path path = Path.of(entry);
                try {
                    if (Files.isDirectory(path)) {
                        read(path);
                    } else if (entry.endsWith(".jar") && Files.isRegularFile(path)) {
                        try (FileSystem jar = FileSystems.newFileSystem(path)) {
                            read(jar.getPath("/"));
                        }
                    }
                } catch (IOException unreadable) {
                    // the game skips a pack it cannot read
                }
            }
        }
        return strings.getOrDefault(key, key);
    }

    private static void read(Path root) throws IOException {
        Path assets = root.resolve("assets");
        if (!Files.isDirectory(assets)) return;
        try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(assets)) {
            for (Path namespace : namespaces) {
                Path lang = namespace.resolve("lang/en_us.json");
                if (!Files.isRegularFile(lang)) continue;
                JsonParser.parseString(Files.readString(lang)).getAsJsonObject().entrySet()
                        .forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
            }
        }
    }
}
