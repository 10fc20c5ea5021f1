/*
 * Persists a shared map of named boolean settings to hud_config.json under the game directory,
 * nested under one "booleanSettings" key. load merges the file's entries into the map, so keys
 * absent from the file keep their current values. save writes the whole map back. Read, parse and
 * write failures are only logged.
 */
package org.alrolin.blazexclient.client.settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_310;

public class FeatherSettings {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = class_310.method_1551()
        .field_1697.toPath().resolve("config/feather_remake/hud_config.json");

    // Boolean settings, stored under "booleanSettings"
    private static final Map<String, Boolean> booleanSettings = new HashMap<>();

    public static void load() {
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                Type type = new TypeToken<Map<String, Object>>(){}.getType();
                Map<String, Object> loaded = GSON.fromJson(reader, type);
                if (loaded != null && loaded.get("booleanSettings") != null) {
                    Type boolType = new TypeToken<Map<String, Boolean>>(){}.getType();
                    // The first parse leaves the nested entry as generic Gson values. Serializing
                    // it again and parsing with boolType yields a typed Map<String, Boolean> for
                    // putAll.
                    Map<String, Boolean> bools = GSON.fromJson(GSON.toJson(loaded.get("booleanSettings")), boolType);
                    booleanSettings.putAll(bools);
                }
            } catch (IOException | JsonParseException e) {
                System.err.println("[FeatherRemake] Failed to load config: " + e.getMessage());
            }
        }
    }

    public static void save() {
        Map<String, Object> toSave = new HashMap<>();
        toSave.put("booleanSettings", booleanSettings);

        try {
            // Creating the directories first lets the writer open the file on a first save.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(toSave, writer);
            }
        } catch (IOException e) {
            System.err.println("[FeatherRemake] Failed to save config: " + e.getMessage());
        }
    }
}
