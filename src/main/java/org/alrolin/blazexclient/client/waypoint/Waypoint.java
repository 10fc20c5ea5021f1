/*
 * Holds one saved waypoint in final fields: a name, a class_2338 position, a packed colour int,
 * and the dimension and server-id strings that WaypointRenderer checks against the current world
 * before drawing. The four float getters split the colour into 0–1 channels for the beam renderer.
 */
package org.alrolin.blazexclient.client.waypoint;

import java.io.Serializable;

import net.minecraft.class_2338;

public class Waypoint implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final class_2338 pos;
    private final int color; // ARGB формат
    private final String dimension;
    private final String serverId;

    public Waypoint(String name, class_2338 pos, int color, String dimension, String serverId) {
        this.name = name;
        this.pos = pos;
        this.color = color;
        this.dimension = dimension;
        this.serverId = serverId;
    }

    public String getName() {
        return name;
    }

    public class_2338 getPos() {
        return pos;
    }

    public int getColor() {
        return color;
    }

    public String getDimension() {
        return dimension;
    }

    public String getServerId() {
        return serverId;
    }

    // Получение компонентов цвета
    public float getRed() {
        // Each channel shifts its byte down, masks it and divides by 255; for color 0xFF3366CC,
        // red is 0x33 = 51 → 0.2, green 0x66 = 102 → 0.4, blue 0xCC = 204 → 0.8 and alpha 1.0.
        return ((color >> 16) & 0xFF) / 255.0f;
    }

    public float getGreen() {
        return ((color >> 8) & 0xFF) / 255.0f;
    }

    public float getBlue() {
        return (color & 0xFF) / 255.0f;
    }

    public float getAlpha() {
        // The & 0xFF after the signed shift drops the copied sign bits, so 0xFF000000 gives 1.0
        // and not a negative number.
        return ((color >> 24) & 0xFF) / 255.0f;
    }

    @Override
    public String toString() {
        // %08X prints the colour as eight upper-case hex digits, e.g. #FFFF0000 for opaque red.
        return "Waypoint{" +
                "name='" + name + '\'' +
                ", pos=" + pos +
                ", color=" + String.format("#%08X", color) +
                ", dimension='" + dimension + '\'' +
                ", serverId='" + serverId + '\'' +
                '}';
    }
}
