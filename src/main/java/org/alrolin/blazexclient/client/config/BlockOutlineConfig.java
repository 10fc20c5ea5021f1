/*
 * Keeps the block outline settings (on/off flag, ARGB colour, render mode) in static fields and
 * mirrors them to a properties file. The static initializer loads the file once, when the class is
 * first used. setOutlineColor writes the file straight away, but changes to the public enabled and
 * renderMode fields reach disk only when save is called. Callers read the colour either as the raw
 * int or as an RGB vector with alpha dropped.
 */
package org.alrolin.blazexclient.client.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.joml.Vector3f;

public class BlockOutlineConfig {
    private static final File CONFIG_FILE = new File("config/feather_remake/feather_remake_outline.properties");

    public static boolean enabled = true; // Default to enabled
    // Store as ARGB int, e.g. 0xFFFF0000 for red
    private static int outlineColor = 0xFF00FF00; // Default: green
    public static RenderMode renderMode = RenderMode.OUTLINE; // Default render mode

    public enum RenderMode {
        OUTLINE("Outline", "Only shows the block outline"),
        FULL_BLOCK("Full Block", "Fills the entire block with color"),
        ANIMATED_SHADING("Animated Shading", "Adds animated shading effects to the block");

        private final String displayName;
        private final String description;

        RenderMode(String displayName, String description) {
            this.displayName = displayName;
            this.description = description;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Each channel is shifted down, masked to 0–255 and divided by 255, so 0xFF00FF00 becomes (0,
     * 1, 0); the alpha byte is ignored.
     */
    public static Vector3f getOutlineColor() {
        float r = ((outlineColor >> 16) & 0xFF) / 255f;
        float g = ((outlineColor >> 8) & 0xFF) / 255f;
        float b = (outlineColor & 0xFF) / 255f;
        return new Vector3f(r, g, b);
    }

    public static int getOutlineColorRGB() {
        return outlineColor;
    }

    public static void setOutlineColor(int color) {
        outlineColor = color;
        saveConfig();
    }

public static void save() { 
    // Save the configuration to file
    saveConfig(); 
}

static {
    // This block sits below the field initializers, so the loaded values replace the defaults;
    // placed above them, the defaults would overwrite what was read.
    loadConfig();
}

private static void loadConfig() {
    File file = CONFIG_FILE;
    // With no file the defaults stay, and no file is created here.
    if (!file.exists()) return;

    try (InputStream input = new FileInputStream(file)) {
        Properties prop = new Properties();
        prop.load(input);

        // Load outline color
        String colorStr = prop.getProperty("outlineColor");
        // The hex text is parsed as a long and then narrowed to int because a colour with its top
        // bit set, such as "ff00ff00" (4278255360), is beyond int range; the cast gives back
        // 0xFF00FF00.
        if (colorStr != null) {
            try {
                // Parse hex string like "ff0000" to int
                outlineColor = (int) Long.parseLong(colorStr, 16);
            } catch (NumberFormatException ignored) {}
        }

        // Load enabled state
        enabled = Boolean.parseBoolean(prop.getProperty("enabled", "true"));
        
        // Load render mode
        String modeStr = prop.getProperty("renderMode", RenderMode.OUTLINE.name());
        try {
            // An unknown name falls back to OUTLINE, and a missing key also yields OUTLINE through
            // the default passed to getProperty.
            renderMode = RenderMode.valueOf(modeStr);
        } catch (IllegalArgumentException ignored) {
            renderMode = RenderMode.OUTLINE;
        }

    } catch (IOException e) {
        System.err.println("Failed to load outline config: " + e.getMessage());
    }
}

private static void saveConfig() {
    CONFIG_FILE.getParentFile().mkdirs();
    try (OutputStream output = new FileOutputStream(CONFIG_FILE)) {
        Properties prop = new Properties();
        // toHexString writes lowercase digits with no prefix, which is the form loadConfig parses.
        prop.setProperty("outlineColor", Integer.toHexString(outlineColor));
        prop.setProperty("enabled", Boolean.toString(enabled));
        prop.setProperty("renderMode", renderMode.name());
        prop.store(output, "Feather Remake Block Outline Config");
    } catch (IOException e) {
        System.err.println("Failed to save outline config: " + e.getMessage());
    }
}
}
