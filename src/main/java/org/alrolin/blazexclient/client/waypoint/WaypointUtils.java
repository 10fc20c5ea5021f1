/*
 * Builds the strings that tie waypoints to a place: an id for the world or server in use and the
 * current dimension id, each with a fixed fallback text when data is missing.
 */
package org.alrolin.blazexclient.client.waypoint;

import net.minecraft.class_310;
import net.minecraft.class_642;

public class WaypointUtils {
    // Получение ID текущего сервера
    public static String getCurrentServerId() {
        class_310 client = class_310.method_1551();
        
        // When method_47392 is true, the id is "singleplayer_" plus the name from method_1576's
        // data, or plain "singleplayer" if method_1576 is null. Otherwise it is field_3752 + ":" +
        // field_3761, or "unknown" when there is no server data.
        if (client.method_47392()) {
            if (client.method_1576() != null) {
                return "singleplayer_" + client.method_1576().method_27728().method_150();
            }
            return "singleplayer";
        } else {
            class_642 serverData = client.method_1558();
            if (serverData != null) {
                return serverData.field_3752 + ":" + serverData.field_3761;
            }
            return "unknown";
        }
    }
    
    // Получение текущего измерения
    public static String getCurrentDimension() {
        class_310 client = class_310.method_1551();
        // Gives the same string form that WaypointScreen stores and WaypointRenderer compares, or
        // "unknown" when field_1687 is null.
        if (client.field_1687 != null) {
            return client.field_1687.method_27983().method_29177().toString();
        }
        return "unknown";
    }
}
