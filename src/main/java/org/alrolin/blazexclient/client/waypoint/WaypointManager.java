/*
 * Keeps the waypoint list and an on/off flag in static state and saves both as pretty-printed JSON
 * in featherwaypoints.json, in a folder under the user's home directory. The static initializer
 * creates that folder, loads the file and copies the flag into WaypointSettings.enabled, which the
 * renderer reads. Each add, remove, removeWaypointsForServer and setEnabled call rewrites the
 * whole file at once. getWaypoints hands out the live list, while the two filtered getters return
 * new lists.
 */
package org.alrolin.blazexclient.client.waypoint;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class WaypointManager {
    private static final List<Waypoint> waypoints = new ArrayList<>();
    /**
     * Starts off; a loaded file overrides it.
     */
    private static boolean enabled = false;
    
    private static final com.google.gson.Gson GSON = new com.google.gson.GsonBuilder().setPrettyPrinting().create();
    private static final File dataDir = new File(System.getProperty("user.home"), ".feather_remake");
    private static final File waypointFile = new File(dataDir, "featherwaypoints.json");
    
    static {
        // The folder has to exist before saveWaypoints runs, since FileWriter cannot create a
        // missing parent directory.
        if (!dataDir.exists()) dataDir.mkdirs();
        loadWaypoints();
        // This also runs when no file was loaded, so WaypointSettings then starts as false.
        WaypointSettings.enabled = enabled;
    }
    
    public static void removeWaypoint(Waypoint wp) {
        // remove uses equals, which Waypoint does not override, so only the same instance is taken
        // out; the file is rewritten even if nothing matched.
        waypoints.remove(wp);
        saveWaypoints();
    }
    
    public static void addWaypoint(Waypoint waypoint) {
        waypoints.add(waypoint);
        saveWaypoints();
    }
    
    public static List<Waypoint> getWaypoints() {
        // This is the live list, not a copy: the screens and the renderer iterate it directly.
        return waypoints;
    }
    
    public static List<Waypoint> getWaypointsForServer(String serverId) {
        // Returns a new list holding only the entries whose stored id equals serverId exactly,
        // e.g. the "host:port" form from WaypointUtils.
        return waypoints.stream().filter(wp -> wp.getServerId().equals(serverId)).collect(Collectors.toList());
    }
    
    public static List<Waypoint> getWaypointsForServerAndDimension(String serverId, String dimension) {
        return waypoints.stream()
                .filter(wp -> wp.getServerId().equals(serverId) && wp.getDimension().equals(dimension))
                .collect(Collectors.toList());
    }
    
    public static void removeWaypointsForServer(String serverId) {
        waypoints.removeIf(wp -> wp.getServerId().equals(serverId));
        saveWaypoints();
    }
    
    public static boolean isEnabled() {
        return enabled;
    }
    
    public static void setEnabled(boolean value) {
        // The flag lives in two places: this field is what gets saved, and
        // WaypointSettings.enabled is what the renderer checks.
        enabled = value;
        WaypointSettings.enabled = value;
        saveWaypoints();
    }
    
    public static void saveWaypoints() {
        // Replaces the file with the current flag and the live list; an IOException is printed and
        // not passed on, so callers never see a failed save.
        try (java.io.Writer writer = new java.io.FileWriter(waypointFile)) {
            WaypointData data = new WaypointData();
            data.enabled = enabled;
            data.waypoints = waypoints;
            GSON.toJson(data, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public static void loadWaypoints() {
        // With no file the list stays empty and the flag keeps its default.
        if (!waypointFile.exists()) return;
        try (java.io.Reader reader = new java.io.FileReader(waypointFile)) {
            WaypointData data = GSON.fromJson(reader, WaypointData.class);
            // fromJson gives null for an empty file, and the current state is then kept; parse and
            // IO errors are printed and keep it too.
            if (data != null) {
                waypoints.clear();
                waypoints.addAll(data.waypoints != null ? data.waypoints : new ArrayList<>());
                enabled = data.enabled;
                WaypointSettings.enabled = enabled;
            }
        } catch (IOException | com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }
    }

    private static class WaypointData {
        boolean enabled = true;
        List<Waypoint> waypoints = new ArrayList<>();
    }
}
