/*
 * Keeps a fullbright flag stored in fullbright.json and, on each tick, brings the local player's
 * field_5925 effect in line with it. While enabled, tick adds a fresh ambient effect whenever none
 * exists, the existing one reports under 220 from method_5584, or it is not ambient. setEnabled
 * saves on every change, and load only replaces the flag when the file parses to an object.
 */
package org.alrolin.blazexclient.client.settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_310;

public class FullbrightSettings {
    private static final class_310 mc = class_310.method_1551();
    private static boolean enabled = false;
    private static final File CONFIG_FILE = new File(mc.field_1697, "config/feather_remake/fullbright.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void tick() {
        // Without a player there is nothing to apply the effect to.
        if (mc.field_1724 == null) return;

        if (enabled) {
            class_1293 existing = mc.field_1724.method_6112(class_1294.field_5925);
            // Any value below 220 from method_5584 triggers a new 6000 effect, so it is renewed
            // well before running out. A non-ambient effect is replaced by the ambient one too.
            if (existing == null || existing.method_5584() < 220 || !existing.method_5591()) {
                class_1293 effect = new class_1293(class_1294.field_5925, 6000, 0, true, false);
                mc.field_1724.method_6092(effect);
            }
        } else {
            // Removes the ambient field_5925 added here while disabled; one that is not ambient
            // (a potion's) stays.
            if (mc.field_1724.method_6059(class_1294.field_5925) && mc.field_1724.method_6112(class_1294.field_5925).method_5591()) {
                mc.field_1724.method_6016(class_1294.field_5925);
            }
        }
    }

    public static void setEnabled(boolean value) {
        enabled = value;
        // Each change is written to disk at once, so callers need not call save themselves.
        save();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void save() {
        try {
            CONFIG_FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(new FullbrightData(enabled), writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                FullbrightData data = GSON.fromJson(reader, FullbrightData.class);
                // An empty file parses to null and leaves the current flag unchanged.
                if (data != null) enabled = data.enabled;
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The field name makes the JSON key "enabled".
     */
    private static class FullbrightData {
        boolean enabled;
        FullbrightData(boolean enabled) { this.enabled = enabled; }
    }
}
