/*
 * Keeps a shared fog flag and RGB color and stores them in fog.json as a hand-built JsonObject.
 * save lets FeatureToggles add its entries to the same object before writing it. load hands the
 * parsed object to FeatureToggles before reading the fog keys.
 */
package org.alrolin.blazexclient.client.settings;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraft.class_310;

import org.alrolin.blazexclient.client.config.FeatureToggles;

public class FogSettings {

    public static boolean enabled = false;
    public static Color fogColor = new Color(255, 255, 255);

    private static final Gson GSON = new Gson();
    private static final File CONFIG_FILE = new File(class_310.method_1551().field_1697, "config/feather_remake/fog.json");

    /**
     * File layout is {"enabled": ..., "fogColor": {"r", "g", "b"}, "featureToggles": {...}}; alpha
     * is not stored. The feature toggles (full grass) are kept in this file too.
     */
    public static void save() {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("enabled", enabled);

            JsonObject color = new JsonObject();
            color.addProperty("r", fogColor.getRed());
            color.addProperty("g", fogColor.getGreen());
            color.addProperty("b", fogColor.getBlue());
            json.add("fogColor", color);
            // The toggles go into json before the write, so one write covers both fog and toggle
            // values.
            FeatureToggles.save(json);

            CONFIG_FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(json, writer);
            }
        } catch (IOException e) {
            System.err.println("Failed to save FogSettings: " + e.getMessage());
        }
    }

    public static void load() {
        // With no file, the defaults stay: disabled, white.
        if (!CONFIG_FILE.exists()) return;

        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            // This runs first, so toggle values are applied even if a fog key below is missing and
            // the lookup throws.
            FeatureToggles.load(json);
            enabled = json.get("enabled").getAsBoolean();

            JsonObject color = json.getAsJsonObject("fogColor");
            int r = color.get("r").getAsInt();
            int g = color.get("g").getAsInt();
            int b = color.get("b").getAsInt();
            // A component outside 0 to 255 makes the Color constructor throw. The catch then logs
            // it, while enabled keeps the value already read.
            fogColor = new Color(r, g, b);
        } catch (Exception e) {
            System.err.println("Failed to load FogSettings: " + e.getMessage());
        }
    }
}
