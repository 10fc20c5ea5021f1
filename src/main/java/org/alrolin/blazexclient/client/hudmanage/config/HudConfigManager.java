/*
 * Keeps each HUD element's config as pretty-printed JSON, one "<id>.json" per element, in a
 * config/feather_huds folder under field_1697's path, and caches the last loaded or saved config
 * per id in LOADED_CONFIGS. loadConfig reads the file, migrates it when its stored version is
 * below the element's, and applies it; when no file exists it writes the element's own config
 * instead. saveConfig stamps the element's version and writes. saveAllConfigs, backupConfigs and
 * restoreFromBackup work only from the cache. loadConfig, saveConfig, saveAllConfigs,
 * backupConfigs and restoreFromBackup first call initialize, which creates the folder.
 */
package org.alrolin.blazexclient.client.hudmanage.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.class_310;

import org.alrolin.blazexclient.client.hudmanage.HudElement;

/**
 * Manager for HUD configuration persistence with version control
 */
public class HudConfigManager {

    /**
     * serializeNulls writes null fields as explicit nulls instead of leaving them out.
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .serializeNulls()
            .create();

    /**
     * Computed once, when the class is first used.
     */
    private static final Path CONFIG_DIR =
            class_310.method_1551().field_1697.toPath().resolve("config").resolve("feather_huds");
    /**
     * Keyed by element id; holds the config last loaded, saved or restored for each id, and is the
     * only source for saveAllConfigs and backupConfigs.
     */
    private static final Map<String, HudConfig> LOADED_CONFIGS = new HashMap<>();

    /**
     * Set only after the folder is created, so a failed attempt is retried on the next call.
     */
    private static boolean initialized = false;

    /**
     * Initialize the config manager, create config directory if needed
     */
    public static void initialize() {
        if (initialized) return;

        try {
            Files.createDirectories(CONFIG_DIR);
            initialized = true;
            System.out.println("HUD Config Manager initialized at: " + CONFIG_DIR);
        } catch (IOException e) {
            System.err.println("Failed to create HUD config directory: " + e.getMessage());
        }
    }

    /**
     * Load configuration for a HUD element with version checking
     */
    public static void loadConfig(HudElement element) {
        initialize();

        // The catch block below also uses the element and its id, so null has to be ruled out
        // before the try.
        if (element == null || element.getId() == null) {
            System.err.println("Cannot load config for null element or element with null ID");
            return;
        }

        try {
            Path configFile = CONFIG_DIR.resolve(element.getId() + ".json");

            if (Files.exists(configFile)) {
                // Load existing config
                String content = Files.readString(configFile);
                // Gson returns null for empty content; that case is turned into an exception so
                // the catch block applies the fallback.
                HudConfig config = GSON.fromJson(content, HudConfig.class);

                if (config == null) {
                    throw new JsonSyntaxException("Config is null after parsing");
                }

                // Check version and migrate if necessary
                if (config.getVersion() < element.getVersion()) {
                    // Example: a file stored at version 1 with an element at version 3 runs both
                    // migration steps in migrateConfig.
                    config = migrateConfig(config, element.getVersion());
                    // The element takes the migrated values first, so they are what is saved.
                    element.applyConfig(config);
                    saveConfig(element);
                }

                // In the migrated case the element gets the same config applied a second time
                // here; an unmigrated config is applied once.
                LOADED_CONFIGS.put(element.getId(), config);
                element.applyConfig(config);

                System.out.println("Loaded config for: " + element.getId());

            } else {
                // Create default config
                HudConfig config = element.getConfig();
                // With no file yet, the element's own config becomes the cached one and is
                // written, so the next load finds a file.
                LOADED_CONFIGS.put(element.getId(), config);
                saveConfig(element);
                element.applyConfig(config);

                System.out.println("Created default config for: " + element.getId());
            }

        } catch (Exception e) {
            System.err.println("Failed to load config for " + element.getId() + ": " + e.getMessage());
            // Any read, parse or migration failure leaves the element on its own config, and no
            // cache entry is added here.
            element.applyConfig(element.getConfig());
        }
    }

    /**
     * Save configuration for a HUD element
     */
    public static void saveConfig(HudElement element) {
        initialize();

        if (element == null || element.getId() == null) {
            System.err.println("Cannot save config for null element or element with null ID");
            return;
        }

        try {
            Path configFile = CONFIG_DIR.resolve(element.getId() + ".json");
            HudConfig config = element.getConfig();

            // A null config is replaced by an empty one for this id, so a file is still written.
            if (config == null) {
                config = new HudConfig(element.getId(), element.getVersion());
            }

            // The stored version is set to the element's, so the next loadConfig finds no older
            // version and does not migrate again.
            config.setVersion(element.getVersion());

            String content = GSON.toJson(config);
            // writeString creates the file or truncates an existing one.
            Files.writeString(configFile, content);

            LOADED_CONFIGS.put(element.getId(), config);
            // Reached only after the write succeeds; an exception skips both the cache update and
            // onConfigSaved.
            element.onConfigSaved();

            System.out.println("Saved config for: " + element.getId());

        } catch (Exception e) {
            System.err.println("Failed to save config for " + element.getId() + ": " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Save all loaded configurations
     */
    public static void saveAllConfigs() {
        initialize();

        System.out.println("Saving all HUD configurations...");

        // Unlike saveConfig, this writes the cached objects as they are: each file is named from
        // the config's getElementId, versions are not restamped and no element is notified. A
        // failed write does not stop the rest.
        for (HudConfig config : LOADED_CONFIGS.values()) {
            try {
                Path configFile = CONFIG_DIR.resolve(config.getElementId() + ".json");
                String content = GSON.toJson(config);
                Files.writeString(configFile, content);
            } catch (Exception e) {
                System.err.println("Failed to save config for " + config.getElementId() + ": " + e.getMessage());
            }
        }
    }

    /**
     * Get a loaded config by element ID
     */
    public static HudConfig getConfig(String elementId) {
        // Returns null for any id not loaded, saved or restored in this run.
        return LOADED_CONFIGS.get(elementId);
    }

    /**
     * Check if a config exists for an element
     */
    public static boolean configExists(String elementId) {
        // Checks the disk, not the cache.
        return Files.exists(CONFIG_DIR.resolve(elementId + ".json"));
    }

    /**
     * Delete config for an element
     */
    public static boolean deleteConfig(String elementId) {
        try {
            Path configFile = CONFIG_DIR.resolve(elementId + ".json");
            // Returns true only if a file was present; the cache entry is removed either way,
            // unless the delete throws.
            boolean deleted = Files.deleteIfExists(configFile);
            LOADED_CONFIGS.remove(elementId);
            return deleted;
        } catch (IOException e) {
            System.err.println("Failed to delete config for " + elementId + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Migrate config from old version to new version
     */
    private static HudConfig migrateConfig(HudConfig oldConfig, int targetVersion) {
        System.out.println("Migrating config " + oldConfig.getElementId() +
                " from version " + oldConfig.getVersion() +
                " to " + targetVersion);

        // The new config carries the target version, and all old values are copied in before the
        // steps below change them.
        HudConfig newConfig = new HudConfig(oldConfig.getElementId(), targetVersion);

        // Copy existing values
        newConfig.getValues().putAll(oldConfig.getValues());

        // Apply version-specific migrations
        int currentVersion = oldConfig.getVersion();

        // Each step runs at most once and in order: going from 1 to 3 runs both, going from 2 to 3
        // runs only the second.
        if (currentVersion == 1 && targetVersion >= 2) {
            migrateV1ToV2(newConfig);
        }

        if (currentVersion <= 2 && targetVersion >= 3) {
            migrateV2ToV3(newConfig);
        }

        System.out.println("Config migration completed for: " + oldConfig.getElementId());
        return newConfig;
    }

    /**
     * Migration from version 1 to 2
     */
    private static void migrateV1ToV2(HudConfig config) {
        // Rename "showBackground" to "background"
        if (config.hasKey("showBackground")) {
            // If "background" already exists, it is overwritten with the old value.
            config.set("background", config.get("showBackground"));
            config.remove("showBackground");
        }

        // Rename "textColor" to "color"
        if (config.hasKey("textColor")) {
            config.set("color", config.get("textColor"));
            config.remove("textColor");
        }

        // Add new properties with defaults
        if (!config.hasKey("border")) {
            config.set("border", false);
        }

        if (!config.hasKey("borderWidth")) {
            config.set("borderWidth", 1);
        }
    }

    /**
     * Migration from version 2 to 3
     */
    private static void migrateV2ToV3(HudConfig config) {
        // Add opacity controls
        if (!config.hasKey("textOpacity")) {
            config.set("textOpacity", 1.0f);
        }

        if (!config.hasKey("backgroundOpacity")) {
            config.set("backgroundOpacity", 0.5f);
        }

        // Migrate old color format (single int) to ARGB
        if (config.hasKey("backgroundColor")) {
            // Only numeric values are changed; any other value stays as stored.
            Object bgColor = config.get("backgroundColor");
            if (bgColor instanceof Number) {
                int color = ((Number) bgColor).intValue();
                // If no alpha channel, add an alpha channel
                if ((color & 0xFF000000) == 0) {
                    // Example: 0x00336699 becomes 0x80336699; a colour that already has any alpha
                    // bits set is left alone.
                    color |= (0x80 << 24); // 50% alpha
                    config.set("backgroundColor", color);
                }
            }
        }
    }

    /**
     * Backup all configs to a timestamped file
     */
    public static void backupConfigs() {
        initialize();

        try {
            Path backupDir = CONFIG_DIR.resolve("backups");
            Files.createDirectories(backupDir);

            // Milliseconds since the epoch, so backups made in different milliseconds get
            // different names.
            String timestamp = String.valueOf(System.currentTimeMillis());
            Path backupFile = backupDir.resolve("hud_configs_backup_" + timestamp + ".json");

            // Create backup of all loaded configs
            Map<String, HudConfig> backupData = new HashMap<>(LOADED_CONFIGS);
            // The snapshot is written as one JSON object keyed by element id, the shape
            // restoreFromBackup reads back.
            String content = GSON.toJson(backupData);

            Files.writeString(backupFile, content);

            System.out.println("Config backup created: " + backupFile.getFileName());

        } catch (Exception e) {
            System.err.println("Failed to create config backup: " + e.getMessage());
        }
    }

    /**
     * Restore configs from a backup file
     */
    public static boolean restoreFromBackup(Path backupFile) {
        initialize();

        try {
            if (!Files.exists(backupFile)) {
                System.err.println("Backup file does not exist: " + backupFile);
                return false;
            }

            String content = Files.readString(backupFile);
            // The TypeToken keeps the Map<String, HudConfig> type, so Gson builds HudConfig values
            // rather than generic maps.
            @SuppressWarnings("unchecked")
            Map<String, HudConfig> backupData = GSON.fromJson(content,
                    new TypeToken<Map<String, HudConfig>>(){}.getType());

            // Gson returns null for an empty file. The cache is cleared and refilled only after a
            // successful parse, and restoring rewrites the files through saveAllConfigs without
            // applying anything to elements.
            if (backupData == null) {
                return false;
            }

            // Clear current configs
            LOADED_CONFIGS.clear();

            // Load all configs from backup
            LOADED_CONFIGS.putAll(backupData);

            // Save all to individual files
            saveAllConfigs();

            System.out.println("Configurations restored from backup: " + backupFile.getFileName());
            return true;

        } catch (Exception e) {
            System.err.println("Failed to restore from backup: " + e.getMessage());
            return false;
        }
    }

    /**
     * Get the config directory path
     */
    public static Path getConfigDir() {
        return CONFIG_DIR;
    }

    /**
     * Check if config manager is initialized
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Get all config files in the config directory
     */
    public static Path[] getConfigFiles() {
        // The listing is closed once read, so no directory handle stays open.
        try (Stream<Path> files = Files.list(CONFIG_DIR)) {
            // Files.list does not descend into folders, so the backups folder's files are not
            // included; the ".json" test is case-sensitive.
            return files
                    .filter(path -> path.toString().endsWith(".json"))
                    .toArray(Path[]::new);
        } catch (IOException e) {
            System.err.println("Failed to list config files: " + e.getMessage());
            // A missing or unreadable folder gives an empty array, not null.
            return new Path[0];
        }
    }
}
