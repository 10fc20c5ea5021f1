package org.alrolin.blazexclient.client.hudmanage.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The stored settings of one HUD element: its id, the config version and a map of values by key.
 * Gson writes and reads it as {"elementId", "version", "values"}.
 */
public class HudConfig {

    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .serializeNulls()
            .create();

    private String elementId;
    private int version;
    private Map<String, Object> values = new HashMap<>();

    /**
     * Used by Gson, so a file without "values" still reads with an empty map.
     */
    private HudConfig() {}

    public HudConfig(String elementId, int version) {
        this.elementId = elementId;
        this.version = version;
    }

    public String getElementId() {
        return elementId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * The live map, not a copy. Numbers read back by Gson are Doubles.
     */
    public Map<String, Object> getValues() {
        return values;
    }

    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void remove(String key) {
        values.remove(key);
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        // Any Number counts, so an int saved as 5 and read back as 5.0 gives 5.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public float getFloat(String key, float defaultValue) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
    }

    /**
     * Drops every stored value, so each getter falls back to the default its caller gives. The
     * id and version are kept.
     */
    public void resetToDefaults() {
        values.clear();
    }

    public void saveToFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            GSON.toJson(this, writer);
        }
    }

    /**
     * Throws on a read or parse failure, and for an empty file, which Gson reads as null.
     */
    public static HudConfig loadFromFile(File file) throws IOException {
        HudConfig config;
        try (FileReader reader = new FileReader(file)) {
            config = GSON.fromJson(reader, HudConfig.class);
        }
        if (config == null) {
            throw new JsonSyntaxException("Config is null after parsing: " + file.getName());
        }
        if (config.values == null) {
            config.values = new HashMap<>();
        }
        return config;
    }
}
