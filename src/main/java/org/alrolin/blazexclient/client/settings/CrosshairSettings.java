/*
 * Keeps the custom crosshair as a 17 by 17 grid of on/off cells, plus a color and an enabled flag,
 * all static and shared. save writes them to crosshair.json through the Data holder. load reads
 * them back and falls back to reset when the file is missing, empty or unreadable.
 */
package org.alrolin.blazexclient.client.settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.minecraft.class_310;

public class CrosshairSettings {
    public static final int GRID_SIZE = 17;
    public static boolean[][] pixelMap = new boolean[GRID_SIZE][GRID_SIZE];
    public static int color = -1;
    public static boolean customCrosshairEnabled = true;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = new File(class_310.method_1551().field_1697, "config/feather_remake/crosshair.json");

    public static void save() {
        // The parent folders are created first so the writer can open the file on a first save.
        FILE.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(FILE)) {
            GSON.toJson(new Data(pixelMap, color, customCrosshairEnabled), writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void load() {
        if (!FILE.exists()) {
            reset();
            return;
        }

        try (FileReader reader = new FileReader(FILE)) {
            Data data = GSON.fromJson(reader, Data.class);
            if (data != null) {
                // The loaded array replaces pixelMap whole, so its dimensions come from the file.
                pixelMap = data.pixelMap;
                color = data.color;
                customCrosshairEnabled = data.enabled;
            } else {
                reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
            reset();
        }
    }

    public static void reset() {
        pixelMap = defaultPixelMap();
        color = -1;
        customCrosshairEnabled = true;
    }

    private static boolean[][] defaultPixelMap() {
        boolean[][] map = new boolean[GRID_SIZE][GRID_SIZE];
        int start = 4;
        int end = 13;
        // center = 17 / 2 = 8. Rows 4 to 12 of column 8 and columns 4 to 12 of row 8 are set,
        // because end is exclusive. That gives a plus 9 cells long each way, crossing at (8, 8),
        // which both loops set.
        int center = GRID_SIZE / 2;

        for (int y = start; y < end; y++) {
            map[y][center] = true;
        }

        for (int x = start; x < end; x++) {
            map[center][x] = true;
        }

        return map;
    }

    /**
     * Field names become the JSON keys, so the flag is stored as "enabled", not
     * customCrosshairEnabled.
     */
    private static class Data {
        boolean[][] pixelMap;
        int color;
        boolean enabled;

        Data(boolean[][] pixelMap, int color, boolean enabled) {
            this.pixelMap = pixelMap;
            this.color = color;
            this.enabled = enabled;
        }
    }
}
