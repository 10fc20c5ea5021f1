/*
 * Holds three editable link strings, seeded with defaults, and syncs them with a properties file
 * whose relative name is resolved under the loader's config directory. Loading runs once when the
 * class initializes. If the file is missing, it is written with the current values; otherwise each
 * key present replaces its default.
 */
package org.alrolin.blazexclient.client.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public class LinkConfig {
    private static final String FILE_NAME = "config/feather_remake/feather-remake-links.properties";
    private static final Properties PROPS = new Properties();

    // Default values if file doesn't exist or incomplete
    public static String DISCORD = "https://chat.example/invite";
    public static String YOUTUBE = "https://video.example/channel";
    public static String MODRINTH = "https://mods.example/project";

    // Get config directory path
    private static final Path configPath = FabricLoader.getInstance()
            .getConfigDir()
            .resolve(FILE_NAME);

    static {
        // This block follows the configPath initializer, so the path is already set when load
        // runs; placed above it, load would see null.
        load();
    }

    public static void load() {
        try {
            File f = configPath.toFile();
            if (f.exists()) {
                try (FileInputStream in = new FileInputStream(f)) {
                    PROPS.load(in);
                }
                // A key absent from the file keeps the current value.
                DISCORD  = PROPS.getProperty("discord", DISCORD);
                YOUTUBE  = PROPS.getProperty("youtube", YOUTUBE);
                MODRINTH = PROPS.getProperty("modrinth", MODRINTH);
            } else {
                save(); // create it with defaults
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save() {
        try {
            PROPS.setProperty("discord",  DISCORD);
            PROPS.setProperty("youtube",  YOUTUBE);
            PROPS.setProperty("modrinth", MODRINTH);

            // Ensure directory exists
            File parent = configPath.getParent().toFile();
            if (!parent.exists()) parent.mkdirs();

            try (FileOutputStream out = new FileOutputStream(configPath.toFile())) {
                PROPS.store(out, "Feather Remake: editable external links");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
