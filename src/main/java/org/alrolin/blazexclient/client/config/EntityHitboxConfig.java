/*
 * Holds the entity hitbox settings in static fields and copies them to and from a properties file.
 * Nothing in this class calls load, so the file is read only when other code asks for it. setColor
 * saves at once, while changes to the public fields need an explicit save. getColor turns the
 * stored ARGB int into an RGB vector, dropping alpha.
 */
package org.alrolin.blazexclient.client.config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import org.joml.Vector3f;

public class EntityHitboxConfig {
    private static final File CONFIG_FILE = new File("config/feather_remake/entity_hitbox.properties");
    public static boolean enabled = false;
    private static int hitboxColor = 0xFFFF0000;
    public static boolean filled = false;
    public static boolean includePlayer = true;

    // Maximum distance in blocks
    public static double maxDistance = 256.0; // default

public static void load() {
    Properties props = new Properties();
    if (CONFIG_FILE.exists()) {
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            props.load(reader);
            enabled = Boolean.parseBoolean(props.getProperty("enabled", "true"));
            try {
                // The "0x" prefix is stripped before parsing as a long, so the saved "0xFFFF0000"
                // reads back as 0xFFFF0000 after the cast to int.
                hitboxColor = (int) Long.parseLong(props.getProperty("color", "0xFFFF0000").replace("0x", ""), 16);
            } catch (NumberFormatException e) {
                // Not a hex number: the colour keeps its value
            }
            filled = Boolean.parseBoolean(props.getProperty("filled", "false"));
            includePlayer = Boolean.parseBoolean(props.getProperty("includePlayer", "false"));
        } catch (IOException e) {
            // Ignore, use defaults
        }
    }
}
public static void save() {
    Properties props = new Properties();
    props.setProperty("enabled", Boolean.toString(enabled));
    // The colour is written as "0x" plus uppercase hex with leading zeros dropped, so 0x0000FF is
    // stored as "0xFF", which still parses back to the same value.
    props.setProperty("color", "0x" + Integer.toHexString(hitboxColor).toUpperCase());
    props.setProperty("filled", Boolean.toString(filled));
    props.setProperty("includePlayer", Boolean.toString(includePlayer));
    CONFIG_FILE.getParentFile().mkdirs();
    try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
        props.store(writer, "Feather Remake Entity Hitbox Config");
    } catch (IOException e) {
        // Ignore
    }
}
    public static Vector3f getColor() {
        float r = ((hitboxColor >> 16) & 0xFF) / 255.0f;
        float g = ((hitboxColor >> 8) & 0xFF) / 255.0f;
        float b = (hitboxColor & 0xFF) / 255.0f;
        return new Vector3f(r, g, b);
    }

public static void setColor(int argb) {
    hitboxColor = argb;
    save(); // instantly save on change
}

}
