/*
 * Registers a listener on Fabric's WorldRenderEvents.AFTER_TRANSLUCENT. Each frame it walks
 * WaypointManager's list and draws a beam and labels for waypoints whose dimension and server id
 * match the current ones, while WaypointSettings.enabled is true. register installs one listener
 * per call, so it is meant to be called once. Positions are moved to the block centre on x and z
 * before drawing.
 */
package org.alrolin.blazexclient.client.waypoint;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

public class WaypointRenderer {
    public static void register() {
        WorldRenderEvents.AFTER_TRANSLUCENT.register(context -> {
            class_310 client = class_310.method_1551();
            // field_1687 supplies the time and the dimension below, so nothing is drawn until both
            // fields are set.
            if (client.field_1724 == null || client.field_1687 == null) return;
            class_243 camPos = context.camera().method_19326();
            class_4587 poseStack = context.matrixStack();
            class_4597 consumers = context.consumers();
            long worldTime = client.field_1687.method_8510();
            for (Waypoint wp : WaypointManager.getWaypoints()) {
                // The dimension is matched on the string form of method_27983().method_29177(),
                // the same form WaypointScreen stores.
                if (!wp.getDimension().equals(client.field_1687.method_27983().method_29177().toString())) continue;
                // Only waypoints saved on this world or server.
                if (!WaypointUtils.getCurrentServerId().equals(wp.getServerId())) continue;
                // The flag is checked per waypoint, so when it is off the loop still runs but
                // draws nothing.
                if (!WaypointSettings.enabled) continue;
                // Adding 0.5 on x and z centres the beam in the block; y stays as stored.
                double x = wp.getPos().method_10263() + 0.5;
                double y = wp.getPos().method_10264();
                double z = wp.getPos().method_10260() + 0.5;
                WaypointBeamRenderer.renderBeam(poseStack, consumers, camPos, x, y, z,
                        wp.getRed(), wp.getGreen(), wp.getBlue(), wp.getAlpha(), worldTime, wp.getName());
                // This is a second label, separate from the one renderBeam draws 2.5 above the
                // base.
                renderName(poseStack, consumers, camPos, x, y, z, wp.getName());
            }
        });
    }

    private static void renderName(class_4587 poseStack, class_4597 consumers, class_243 camPos, double x, double y, double z, String name) {
        class_310 mc = class_310.method_1551();
        class_327 font = mc.field_1772;
        double dx = x - camPos.field_1352;
        // The +260 puts this label 4 above the top of the 256-tall beam.
        double dy = y - camPos.field_1351 + 260;
        double dz = z - camPos.field_1350;

        poseStack.method_22903();
        poseStack.method_22904(dx, dy, dz);
        // It turns by the quaternion from method_1561().method_24197() and uses a fixed 0.025
        // scale with x and y negated, so unlike the beam's tag it does not grow with distance.
        poseStack.method_22907(mc.method_1561().method_24197());
        poseStack.method_22905(-0.025f, -0.025f, 0.025f);

        int textWidth = font.method_1727(name);
        font.method_27521(
                name,
                -textWidth / 2f,
                0,
                0xFFFFFFFF,
                false,
                poseStack.method_23760().method_23761(),
                consumers,
                class_327.class_6415.field_33993,
                0,
                0x00F000F0
        );
        poseStack.method_22909();
    }
}
