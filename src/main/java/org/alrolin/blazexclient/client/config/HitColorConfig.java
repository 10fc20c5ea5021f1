/*
 * Holds the hit colour as static fields and saves them to hit_color.json in the feather_remake
 * config folder. Gson skips static fields, so save() copies them into a Data object and load()
 * copies a parsed Data back. A missing or empty file leaves the current values, and read or parse
 * errors are only printed.
 */
package org.alrolin.blazexclient.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

public class HitColorConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "feather_remake/hit_color.json");

    public static boolean enabled = false;
    // Channels 0-255
    public static int red = 255;
    public static int green = 0;
    public static int blue = 0;

    /**
     * Opaque ARGB of the three channels, packed as HitColorScreen's preview does.
     */
    public static int getColor() {
        // Each channel is taken to lie within 0-255, since none is masked; the defaults 255, 0, 0
        // give 0xFFFF0000.
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }

    public static void save() {
        CONFIG_FILE.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(new Data(enabled, red, green, blue), writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void load() {
        if (!CONFIG_FILE.exists()) return;
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            Data data = GSON.fromJson(reader, Data.class);
            // An empty file parses to null and leaves the current values.
            if (data == null) return;
            // A key missing from the file reads as false or 0 here, because Data's fields have no
            // defaults of their own.
            enabled = data.enabled;
            red = data.red;
            green = data.green;
            blue = data.blue;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A snapshot of the statics in a form Gson will write; its field names are the JSON keys.
     */
    private static class Data {
        boolean enabled;
        int red;
        int green;
        int blue;

        Data(boolean enabled, int red, int green, int blue) {
            this.enabled = enabled;
            this.red = red;
            this.green = green;
            this.blue = blue;
        }
    }
}
