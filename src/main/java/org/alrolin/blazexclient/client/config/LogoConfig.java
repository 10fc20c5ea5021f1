/*
 * Keeps the selected logo index in memory and persists it to a JSON file as a Config object. The
 * first getLogoIndex call reads the file once. setLogoIndex accepts only indices in 0..max-1 and
 * rewrites the file on each accepted change.
 */
package org.alrolin.blazexclient.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.alrolin.blazexclient.client.settings.Config;

public class LogoConfig {
    private static final File CONFIG_FILE = new File("config/feather_remake/feather_remake.json");

    private static int selectedLogoIndex = 0;
    private static boolean loaded = false;

    public static int getLogoIndex() {
        load(); // Try loading on first access
        return selectedLogoIndex;
    }

    /**
     * Out-of-range indices are ignored silently; for example, index 3 with max 3 leaves both the
     * selection and the file unchanged.
     */
    public static void setLogoIndex(int index, int max) {
        if (index >= 0 && index < max) {
            selectedLogoIndex = index;
            save();
        }
    }

    private static void load() {
        // loaded is set even when the file is missing, unreadable or not JSON, so a failed read
        // is not retried.
        if (loaded) return;
        try {
            if (CONFIG_FILE.exists()) {
                Gson gson = new Gson();
                Config config;
                try (FileReader reader = new FileReader(CONFIG_FILE)) {
                    config = gson.fromJson(reader, Config.class);
                }

                // A null result from an empty file, or a negative stored index, leaves the default
                // of 0.
                if (config != null && config.logoIndex >= 0) {
                    selectedLogoIndex = config.logoIndex;
                }
            }
        } catch (IOException | JsonParseException e) {
            System.err.println("Failed to load Feather Remake config: " + e.getMessage());
        }
        loaded = true;
    }

    private static void save() {
        try {
            CONFIG_FILE.getParentFile().mkdirs();

            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            // The file is written from a fresh Config that carries the current logoIndex.
            Config config = new Config();
            config.logoIndex = selectedLogoIndex;

            FileWriter writer = new FileWriter(CONFIG_FILE);
            gson.toJson(config, writer);
            writer.close();
        } catch (IOException e) {
            System.err.println("Failed to save Feather Remake config: " + e.getMessage());
        }
    }

}
