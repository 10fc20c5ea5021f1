/*
 * Keeps the button tint and dark mode in one shared instance that Gson saves to, and loads from,
 * tint.json in the feather_remake config folder. load() swaps in the parsed instance, so callers
 * read through get() after loading instead of keeping an older reference.
 */
package org.alrolin.blazexclient.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

/**
 * One shared instance; callers change its fields through get() and then call save().
 */
public class TintConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "feather_remake/tint.json");
    /**
     * Holds the defaults until load() finds a readable, non-empty file.
     */
    private static TintConfig instance = new TintConfig();

    // Button hue, 0-1
    public float hue = 0f;
    /**
     * Off by default and after any load that fails.
     */
    public boolean darkMode = false;

    public static TintConfig get() {
        return instance;
    }

    public static void save() {
        CONFIG_FILE.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(instance, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void load() {
        // A missing file keeps the defaults.
        if (!CONFIG_FILE.exists()) return;
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            TintConfig data = GSON.fromJson(reader, TintConfig.class);
            // Null, from an empty file, keeps the current instance.
            if (data != null) instance = data;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
