// Stand-in host helper: joins, leaves and moves within the flat world of the stand-in game.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_3965;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;

public final class HostWorld {
    /** The top face of the flat world's grass blocks (y=64). */
    private static final double SURFACE_TOP = 65.0;
    private static final double BLOCK_REACH = 4.5;

    private HostWorld() {}

    // as the game's join: the network handler (with the session's profile), the world, the
    // local player in it; then no screen; then Fabric's JOIN, as the play handler fires it when play is ready
    public static void join(double x, double y, double z) {
        class_310 client = class_310.method_1551();
        class_320 session = client.method_1548();
        class_634 handler = new class_634(new GameProfile(session.method_44717(), session.method_1676()));
        class_638 world = new class_638(handler);
        class_746 player = new class_746(client, world, handler);
        player.method_5814(x, y, z);
        world.method_53875(player);
        client.field_1687 = world;
        client.field_1724 = player;
        client.field_1765 = crosshairTarget(player);
        client.method_1507(null);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, new PacketSender() {}, client);
    }

    // as the game's disconnect: Fabric's DISCONNECT (while the handler is still there), then no
    // world, no player; then the title screen
    public static void leave() {
        class_310 client = class_310.method_1551();
        if (client.method_1562() != null) ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.method_1562(), client);
        client.field_1765 = null;
        client.field_1724 = null;
        client.field_1687 = null;
        client.method_1507(null);
    }

    public static void tp(double x, double y, double z, Float yaw, Float pitch) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        if (player == null) {
            return;
        }
        player.method_5814(x, y, z);
        if (yaw != null) {
            player.method_36456(yaw);
            player.field_6241 = yaw;
            player.field_6283 = yaw;
        }
        if (pitch != null) {
            player.method_36457(pitch);
        }
        client.field_1765 = crosshairTarget(player);
    }

    // as the game's pick: from the eye along the look, the grass block's top when it is within reach, else a
    // missed block hit at the end of the ray
    private static class_239 crosshairTarget(class_746 player) {
        double yaw = Math.toRadians(player.method_36454());
        double pitch = Math.toRadians(player.method_36455());
        double lx = -Math.sin(yaw) * Math.cos(pitch);
        double ly = -Math.sin(pitch);
        double lz = Math.cos(yaw) * Math.cos(pitch);
        class_243 eye = player.method_33571();
        double toGround = (SURFACE_TOP - eye.field_1351) / ly;
        if (ly < 0 && eye.field_1351 >= SURFACE_TOP && toGround <= BLOCK_REACH) {
            class_243 hit = new class_243(eye.field_1352 + lx * toGround, SURFACE_TOP, eye.field_1350 + lz * toGround);
            return new class_3965(hit, class_2350.field_11036,
                    class_2338.method_49637(hit.field_1352, SURFACE_TOP - 1, hit.field_1350), false);
        }
        double ex = eye.field_1352 + lx * BLOCK_REACH;
        double ey = eye.field_1351 + ly * BLOCK_REACH;
        double ez = eye.field_1350 + lz * BLOCK_REACH;
        return class_3965.method_17778(new class_243(ex, ey, ez), facing(lx, ly, lz), class_2338.method_49637(ex, ey, ez));
    }

    // the direction nearest to the look vector
    private static class_2350 facing(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ay >= ax && ay >= az) {
            return y < 0 ? class_2350.field_11033 : class_2350.field_11036;
        }
        if (ax >= az) {
            return x < 0 ? class_2350.field_11039 : class_2350.field_11034;
        }
        return z < 0 ? class_2350.field_11043 : class_2350.field_11035;
    }
}
