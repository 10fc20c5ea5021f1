/*
 * Keeps a static map from class_2960 locations to the class_1044 textures created here, so a
 * location already in the map is not read from disk again until it is removed. loadTextureFromFile
 * decodes an image file into a class_1043, passes it to method_4616 on
 * class_310.method_1551().method_1531() under the location, and records it. unloadTexture and
 * clearAllTextures call method_4615 for tracked locations and drop them from the map.
 * isTextureLoaded only consults the map.
 */
package org.alrolin.blazexclient.client.cosmetics.skins;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.alrolin.blazexclient.blazexclient;

public class CustomTextureManager {

    /**
     * Holds only locations whose load reached the put below; a location registered through other
     * code is unknown here. It is a plain HashMap shared by every static method.
     */
    private static final Map<class_2960, class_1044> LOADED_TEXTURES = new HashMap<>();

    /**
     * Loads an image file as a dynamic texture and registers it under the given location.
     */
    public static boolean loadTextureFromFile(class_2960 textureLocation, File file) {
        // A tracked location returns true without looking at the file, so a changed file for the
        // same location is not re-read until unloadTexture removes the entry.
        if (LOADED_TEXTURES.containsKey(textureLocation)) {
            return true;
        }

        if (!file.exists()) {
            blazexclient.LOGGER.warn("Skin file does not exist: {}", file.getAbsolutePath());
            return false;
        }

        try (FileInputStream inputStream = new FileInputStream(file)) {
            class_1011 image = class_1011.method_4309(inputStream);

            // Constructed from a label supplier and the image.
            class_1043 dynamicTexture = new class_1043(() -> "blazex_skin_" + textureLocation.method_12832(), image);

            class_310.method_1551().method_1531().method_4616(textureLocation, dynamicTexture);
            // The map is updated only after method_4616 returns, so an exception there leaves the
            // location untracked and a later call tries again.
            LOADED_TEXTURES.put(textureLocation, dynamicTexture);

            blazexclient.LOGGER.info("Successfully loaded skin texture: {}", textureLocation);
            return true;

        } catch (IOException e) {
            blazexclient.LOGGER.error("Failed to load skin texture from file: {}", file.getAbsolutePath(), e);
            return false;
        } catch (Exception e) {
            blazexclient.LOGGER.error("Unexpected error loading texture: {}", file.getAbsolutePath(), e);
            return false;
        }
    }

    public static void unloadTexture(class_2960 location) {
        // An untracked location is a no-op, so method_4615 is called only for locations this class
        // stored.
        if (LOADED_TEXTURES.containsKey(location)) {
            class_310.method_1551().method_1531().method_4615(location);
            LOADED_TEXTURES.remove(location);
        }
    }

    public static void clearAllTextures() {
        // The map is cleared only after the loop finishes, so the key set is not modified while it
        // is being iterated.
        for (class_2960 location : LOADED_TEXTURES.keySet()) {
            class_310.method_1551().method_1531().method_4615(location);
        }
        LOADED_TEXTURES.clear();
    }

    public static boolean isTextureLoaded(class_2960 location) {
        return LOADED_TEXTURES.containsKey(location);
    }
}
