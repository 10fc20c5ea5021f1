/*
 * Keeps a skin choice for each player, keyed by UUID, and saves it with the on/off flag as
 * pretty-printed JSON under the game directory. For choices outside the "minecraft" part, it asks
 * CustomTextureManager to load or unload their textures. init creates the folders, reads the JSON
 * while dropping entries whose files are gone, then loads textures for what remains. setSkin,
 * removeSkin and setEnabled each rewrite the whole JSON file after changing state. getSkinFile
 * maps a class_2960 to a file for all of them; only locations built like those of
 * createCustomSkinLocation and createDownloadedSkinLocation resolve to a file.
 */
package org.alrolin.blazexclient.client.cosmetics.skins;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.alrolin.blazexclient.blazexclient;

public class SkinManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_DIR = new File(class_310.method_1551().field_1697, "config/feather_remake");
    private static final File SKINS_DIR = new File(CONFIG_DIR, "skins");
    private static final File CUSTOM_SKINS_DIR = new File(SKINS_DIR, "custom");
    private static final File DOWNLOADED_SKINS_DIR = new File(SKINS_DIR, "downloaded");
    private static final File SKIN_CONFIG_FILE = new File(SKINS_DIR, "skin_selections.json");

    /**
     * Shared selections held in memory; every method that changes the map then calls
     * saveSkinSelections, so the file mirrors it. Entries are added only by setSkin after its
     * texture loads, or by loadSkinSelections after the file check.
     */
    private static final Map<UUID, class_2960> skinSelections = new HashMap<>();
    /**
     * Saved in the same file as the selections; loadSkinSelections overwrites it from the file.
     */
    private static boolean enabled = true;

    public static void init() {
        blazexclient.LOGGER.info("Initializing SkinManager...");

        // Folders are made before loading so that saving and the skin listings find them; a
        // failure is only logged and startup goes on.
        createDirectory(CONFIG_DIR);
        createDirectory(SKINS_DIR);
        createDirectory(CUSTOM_SKINS_DIR);
        createDirectory(DOWNLOADED_SKINS_DIR);

        // Loading must come first, because preloadSelectedSkins walks the map that it fills.
        loadSkinSelections();
        preloadSelectedSkins();

        blazexclient.LOGGER.info("SkinManager initialized successfully");
    }

    private static void createDirectory(File dir) {
        if (!dir.exists() && !dir.mkdirs()) {
            blazexclient.LOGGER.error("Failed to create directory: {}", dir.getAbsolutePath());
        }
    }

    private static void preloadSelectedSkins() {
        for (Map.Entry<UUID, class_2960> entry : skinSelections.entrySet()) {
            class_2960 skin = entry.getValue();
            // Entries in the "minecraft" part need no file, so only the others are loaded; a
            // failed load is ignored here, unlike in setSkin.
            if (!skin.method_12836().equals("minecraft")) { // Not default skin
                File skinFile = getSkinFile(skin);
                if (skinFile != null && skinFile.exists()) {
                    CustomTextureManager.loadTextureFromFile(skin, skinFile);
                }
            }
        }
    }

    public static void setSkin(UUID playerUUID, class_2960 skin) {
        if (skin == null) {
            blazexclient.LOGGER.warn("Attempted to set null skin for player: {}", playerUUID);
            return;
        }

        // Load custom texture if not using default Minecraft skins
        if (!skin.method_12836().equals("minecraft")) {
            File skinFile = getSkinFile(skin);
            if (skinFile == null || !skinFile.exists()) {
                blazexclient.LOGGER.error("Skin file not found: {}", skin);
                return;
            }

            // The selection is stored only after the texture loads, so a rejected skin leaves both
            // the old choice and the file unchanged.
            if (!CustomTextureManager.loadTextureFromFile(skin, skinFile)) {
                blazexclient.LOGGER.error("Failed to load skin texture: {}", skin);
                return;
            }
        }

        skinSelections.put(playerUUID, skin);
        saveSkinSelections();
        blazexclient.LOGGER.info("Set skin for player {}: {}", playerUUID, skin);
    }

    public static class_2960 getSkin(UUID playerUUID) {
        class_2960 skin = skinSelections.get(playerUUID);
        // A missing file drops the entry and rewrites the file as a side effect, so callers get
        // null both for no choice and for a stale one; "minecraft" entries always pass the check.
        if (skin != null && !isSkinFileExists(skin)) {
            // Skin file no longer exists, reset to default
            blazexclient.LOGGER.warn("Skin file doesn't exist: {}, resetting to default", skin);
            skinSelections.remove(playerUUID);
            saveSkinSelections();
            return null;
        }
        return skin;
    }

    public static void removeSkin(UUID playerUUID) {
        class_2960 oldSkin = skinSelections.get(playerUUID);
        // Unloads the old custom texture before forgetting it; the file is rewritten even when the
        // player had no entry.
        if (oldSkin != null && !oldSkin.method_12836().equals("minecraft")) {
            CustomTextureManager.unloadTexture(oldSkin);
        }

        skinSelections.remove(playerUUID);
        saveSkinSelections();
        blazexclient.LOGGER.info("Removed skin for player: {}", playerUUID);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        SkinManager.enabled = enabled;
        // The flag lives in the same JSON as the selections, so toggling it also rewrites every
        // entry.
        saveSkinSelections();
        blazexclient.LOGGER.info("Skin system enabled: {}", enabled);
    }

    private static boolean isSkinFileExists(class_2960 skin) {
        if (skin.method_12836().equals("minecraft")) {
            return true; // Minecraft skins always exist
        }

        File skinFile = getSkinFile(skin);
        return skinFile != null && skinFile.exists();
    }

    private static void loadSkinSelections() {
        if (!SKIN_CONFIG_FILE.exists()) {
            blazexclient.LOGGER.info("No skin config file found, using defaults");
            return;
        }

        try (FileReader reader = new FileReader(SKIN_CONFIG_FILE)) {
            SkinConfig config = GSON.fromJson(reader, SkinConfig.class);
            // Gson gives null for an empty file, which keeps the defaults: enabled true and no
            // selections.
            if (config != null) {
                enabled = config.enabled;

                for (Map.Entry<String, String> entry : config.skinSelections.entrySet()) {
                    // Each entry is parsed in its own try, so one bad UUID or value is logged and
                    // skipped while the rest still load.
                    try {
                        UUID uuid = UUID.fromString(entry.getKey());
                        String value = entry.getValue();

                        String namespace, path;
                        // Splits at the first colon, matching the text saveSkinSelections writes:
                        // "feather_remake:skins/custom/a.png" gives the parts "feather_remake" and
                        // "skins/custom/a.png". A value with no colon goes in the "minecraft"
                        // part.
                        int colonIndex = value.indexOf(':');
                        if (colonIndex >= 0) {
                            namespace = value.substring(0, colonIndex);
                            path = value.substring(colonIndex + 1);
                        } else {
                            namespace = "minecraft";
                            path = value;
                        }

                        class_2960 skin = class_2960.method_60655(namespace, path);

                        // Verify the skin still exists
                        if (isSkinFileExists(skin)) {
                            skinSelections.put(uuid, skin);
                            blazexclient.LOGGER.debug("Loaded skin for UUID {}: {}", uuid, skin);
                        }
                        else {
                            blazexclient.LOGGER.warn("Skin file not found, skipping: {}", skin);
                        }
                    } catch (Exception e) {
                        blazexclient.LOGGER.warn("Failed to load skin for UUID: {}", entry.getKey(), e);
                    }
                }
            }

            blazexclient.LOGGER.info("Loaded {} skin selections", skinSelections.size());
        } catch (IOException | JsonParseException e) {
            blazexclient.LOGGER.error("Failed to load skin selections", e);
        }
    }

    private static void saveSkinSelections() {
        if (!SKINS_DIR.exists() && !SKINS_DIR.mkdirs()) {
            blazexclient.LOGGER.error("Failed to create skins directory for saving: {}", SKINS_DIR.getAbsolutePath());
            return;
        }

        // Builds a fresh snapshot on each call and overwrites the whole file, so entries removed
        // from the map also disappear from disk.
        SkinConfig config = new SkinConfig();
        config.enabled = enabled;

        for (Map.Entry<UUID, class_2960> entry : skinSelections.entrySet()) {
            config.skinSelections.put(entry.getKey().toString(), entry.getValue().toString());
        }

        try (FileWriter writer = new FileWriter(SKIN_CONFIG_FILE)) {
            GSON.toJson(config, writer);
            blazexclient.LOGGER.debug("Skin selections saved successfully");
        } catch (IOException e) {
            blazexclient.LOGGER.error("Failed to save skin selections to: {}", SKIN_CONFIG_FILE.getAbsolutePath(), e);
        }
    }

    /**
     * Shape of the JSON file: the flag, plus a map from UUID text to the text form of the
     * class_2960.
     */
    private static class SkinConfig {
        boolean enabled = true;
        Map<String, String> skinSelections = new HashMap<>();
    }

    /**
     * Both entries are in the "minecraft" part, so setSkin stores them without any file check or
     * texture load.
     */
    public static final class_2960[] DEFAULT_SKINS = {
            class_2960.method_60655("minecraft", "textures/entity/steve.png"),
            class_2960.method_60655("minecraft", "textures/entity/alex.png")
    };

    /**
     * Picks a label from the two parts. "minecraft" paths map to fixed names and custom files
     * share one label. Downloaded files show the name cut from the path, so
     * "skins/downloaded/player1.png" gives "player1's Skin"; anything else is "Custom".
     */
    public static String getSkinName(class_2960 skin) {
        if (skin.method_12836().equals("minecraft")) {
            return switch (skin.method_12832()) {
                case "textures/entity/player/wide/steve.png" -> "Steve";
                case "textures/entity/alex.png" -> "Alex";
                default -> "Default";
            };
        } else if (skin.method_12832().startsWith("skins/custom/")) {
            return "Custom Skin";
        } else if (skin.method_12832().startsWith("skins/downloaded/")) {
            String playerName = skin.method_12832().substring("skins/downloaded/".length());
            playerName = playerName.replace(".png", "");
            return playerName + "'s Skin";
        }
        return "Custom";
    }

    /**
     * A location maps to a file only in the "feather_remake" part and with one of the two
     * prefixes; the rest of the path is the file name inside the matching folder. For example,
     * "skins/custom/a.png" resolves to a.png in the custom folder. Any other location gives null,
     * which callers treat as missing.
     */
    public static File getSkinFile(class_2960 skinLocation) {
        if (skinLocation.method_12836().equals("feather_remake")) {
            if (skinLocation.method_12832().startsWith("skins/custom/")) {
                String fileName = skinLocation.method_12832().substring("skins/custom/".length());
                return new File(CUSTOM_SKINS_DIR, fileName);
            } else if (skinLocation.method_12832().startsWith("skins/downloaded/")) {
                String fileName = skinLocation.method_12832().substring("skins/downloaded/".length());
                return new File(DOWNLOADED_SKINS_DIR, fileName);
            }
        }
        return null;
    }

    public static class_2960 createCustomSkinLocation(String fileName) {
        return class_2960.method_60655("feather_remake", "skins/custom/" + fileName);
    }

    public static class_2960 createDownloadedSkinLocation(String playerName) {
        // The name is lowercased, so "Player1" and "player1" share one file, player1.png.
        return class_2960.method_60655("feather_remake", "skins/downloaded/" + playerName.toLowerCase() + ".png");
    }

    public static boolean skinFileExists(class_2960 skinLocation) {
        File file = getSkinFile(skinLocation);
        return file != null && file.exists();
    }

    public static boolean isTextureLoaded(class_2960 skinLocation) {
        if (skinLocation.method_12836().equals("minecraft")) {
            return true; // Minecraft textures are always available
        }

        return CustomTextureManager.isTextureLoaded(skinLocation);
    }

    /**
     * Loads a texture for showing a skin without recording or saving a selection; returns false
     * when no file resolves or the file is absent.
     */
    public static boolean loadTextureForPreview(class_2960 skinLocation) {
        if (skinLocation.method_12836().equals("minecraft")) {
            return true; // Minecraft textures are always available
        }

        File skinFile = getSkinFile(skinLocation);
        if (skinFile != null && skinFile.exists()) {
            return CustomTextureManager.loadTextureFromFile(skinLocation, skinFile);
        }

        return false;
    }

    public static java.io.File[] getAvailableCustomSkins() {
        if (!CUSTOM_SKINS_DIR.exists()) {
            return new java.io.File[0];
        }

        // The filter ignores case, so "A.PNG" is listed too.
        return CUSTOM_SKINS_DIR.listFiles((dir, name) -> name.toLowerCase().endsWith(".png"));
    }

    public static java.io.File[] getAvailableDownloadedSkins() {
        if (!DOWNLOADED_SKINS_DIR.exists()) {
            return new java.io.File[0];
        }

        return DOWNLOADED_SKINS_DIR.listFiles((dir, name) -> name.toLowerCase().endsWith(".png"));
    }
}
