/*
 * Holds the shared drawing flag, which WaypointManager writes and WaypointRenderer reads.
 */
package org.alrolin.blazexclient.client.waypoint;

public class WaypointSettings {
    public static boolean enabled = false;
}
