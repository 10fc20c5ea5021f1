package org.alrolin.blazexclient.client.config;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_3283;

/**
 * Manages enabling/disabling the external "dark.zip" resource pack only.
 */
public class PackManager {

    /** Filename of the resource pack bundled with the mod. */
    public static final String PACK_NAME = "dark.zip";
    /** The id the game gives a pack file in the resourcepacks folder. */
    private static final String PACK_ID = "file/" + PACK_NAME;
    private static final String INTERNAL_PATH = "/assets/feather_remake/resourcepacks/dark.zip";
    /** Target folder: <gameDir>/resourcepacks */
    private static Path getTargetPath(class_310 mc) {
        return mc.field_1697.toPath().resolve("resourcepacks").resolve(PACK_NAME);
    }

    public static void enablePack() {
        class_310 mc = class_310.method_1551();
        Path packTarget = getTargetPath(mc);

        // --- Copy the pack from mod resources, replacing any existing file ---
        try (InputStream in = PackManager.class.getResourceAsStream(INTERNAL_PATH)) {
            // If the bundled file is missing, this returns before the enabled-pack list is
            // changed.
            if (in == null) {
                System.err.println("Could not find internal resource pack at " + INTERNAL_PATH);
                return;
            }
            Files.createDirectories(packTarget.getParent());
            // REPLACE_EXISTING makes each enable refresh the file from the bundled copy.
            Files.copy(in, packTarget, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Enable without removing others ---
        class_3283 repo = mc.method_1520();
        // A rescan finds the file just copied.
        repo.method_14445();
        // Copied into a new list so adding to it does not modify the collection the repository
        // returned.
        List<String> enabled = new ArrayList<>(repo.method_29210());
        // If the pack is already enabled, the list is not reapplied and nothing is reloaded.
        if (!enabled.contains(PACK_ID)) {
            enabled.add(PACK_ID);
            repo.method_14447(enabled);
            mc.method_1521();
        }
    }

    public static void disablePack() {
        class_310 mc = class_310.method_1551();
        Path packTarget = getTargetPath(mc);

        // Disable only this pack
        class_3283 repo = mc.method_1520();
        List<String> enabled = new ArrayList<>(repo.method_29210());
        // remove returns false when the id was absent, and then nothing is reapplied.
        if (enabled.remove(PACK_ID)) {
            repo.method_14447(enabled);
            mc.method_1521();
        }

        // Delete the copied file
        try {
            // Deleted only after the list no longer names it. deleteIfExists makes a second
            // disable harmless.
            Files.deleteIfExists(packTarget);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
