/*
 * Stores the full-grass toggle inside a caller-supplied JSON object under "featureToggles"; load
 * leaves the flag unchanged when that object or its key is missing.
 */
package org.alrolin.blazexclient.client.config;

import com.google.gson.JsonObject;

public class FeatureToggles {
    public static boolean FULL_GRASS_ENABLED = false;

    public static void save(JsonObject root) {
        JsonObject toggles = new JsonObject();
        toggles.addProperty("fullGrass", FULL_GRASS_ENABLED);
        // This replaces any featureToggles entry already in root.
        root.add("featureToggles", toggles);
    }

    public static void load(JsonObject root) {
        if (root.has("featureToggles")) {
            JsonObject toggles = root.getAsJsonObject("featureToggles");
            if (toggles.has("fullGrass")) {
                FULL_GRASS_ENABLED = toggles.get("fullGrass").getAsBoolean();
            }
        }
    }
}
