/*
 * Holds shared zoom settings and stores six of them in zoom_settings.json through the Data record.
 * currentZoom is neither saved nor loaded. It starts at targetZoom's initial 5.0, and load does
 * not reset it. load writes the current values out when no file exists yet.
 */
package org.alrolin.blazexclient.client.settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

public class ZoomSettings {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The relative path is joined onto the loader's config directory, so the file sits in a
     * config/feather_remake folder inside that directory.
     */
    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "config/feather_remake/zoom_settings.json");

    public static boolean enabled = true;
    public static boolean smoothCamera = false;
    public static float targetZoom = 5.0F;
    public static float zoomSpeed = 0.5F;
    public static float zoomStep = 0.1F;
    public static float zoomSensitivity = 5.0F;
    public static float currentZoom = targetZoom;

    public static void save() {
        CONFIG_FILE.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(new Data(enabled, smoothCamera, targetZoom, zoomSpeed, zoomStep, zoomSensitivity), writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void load() {
        // On a first run the defaults are written out and kept as they are.
        if (!CONFIG_FILE.exists()) {
            save();
            return;
        }
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            Data data = GSON.fromJson(reader, Data.class);
            // An empty file gives null: the current values stay
            if (data == null) return;
            enabled = data.enabled;
            smoothCamera = data.smoothCamera;
            targetZoom = data.targetZoom;
            zoomSpeed = data.zoomSpeed;
            zoomStep = data.zoomStep;
            zoomSensitivity = data.zoomSensitivity;
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Record component names are the JSON keys, so renaming one stops an existing file's value
     * from loading into it.
     */
    private record Data(boolean enabled, boolean smoothCamera, float targetZoom, float zoomSpeed, float zoomStep,
                        float zoomSensitivity) {
    }
}
