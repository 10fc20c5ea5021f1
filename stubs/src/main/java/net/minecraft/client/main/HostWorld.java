// Stand-in host helper: joins, leaves and moves within the flat world of the stand-in game.
package net.minecraft.client.main;

public final class HostWorld {
    private HostWorld() {}

    public static void join(double x, double y, double z) {}

    public static void leave() {}

    public static void tp(double x, double y, double z, Float yaw, Float pitch) {}
}
