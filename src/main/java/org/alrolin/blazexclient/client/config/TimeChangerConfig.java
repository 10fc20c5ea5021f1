/*
 * Saves and restores the TimeChanger flag and time as a two-field JSON object, copying the values
 * through TimeChanger's getters and setters.
 */
package org.alrolin.blazexclient.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class TimeChangerConfig {
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private static final File file = new File("config/feather_remake/timechanger.json");

    public static void save() {
        try (FileWriter writer = new FileWriter(file)) {
            gson.toJson(new Data(TimeChanger.isEnabled(), TimeChanger.getCustomTime()), writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void load() {
        try {
            // A missing file leaves TimeChanger's current values in place.
            if (!file.exists()) return;
            Data data;
            try (FileReader reader = new FileReader(file)) {
                data = gson.fromJson(reader, Data.class);
            }
            // An empty file makes fromJson return null; the exception that follows is caught
            // below, and the values stay unchanged.
            TimeChanger.setEnabled(data.enabled);
            TimeChanger.setCustomTime(data.customTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gson fills these fields by reflection, and the field names serve as the JSON keys.
     */
    private static class Data {
        boolean enabled;
        long customTime;

        Data(boolean enabled, long customTime) {
            this.enabled = enabled;
            this.customTime = customTime;
        }
    }
}
