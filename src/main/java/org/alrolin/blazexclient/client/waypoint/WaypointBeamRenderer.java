/*
 * Draws one waypoint's beacon-style beam. renderBeam moves the pose stack to the waypoint's offset
 * from the camera and works out a texture offset from world time plus a fractional value from
 * method_47600. It then passes that offset to renderBeamLayer, which emits four vertical textured
 * quads forming a square column 256 units tall. With a non-empty name, renderNameTag adds a label
 * above the base that turns with the yaw and grows with distance. Each method_22903 call is paired
 * with a method_22909 call before returning, so the caller's stack ends as it started.
 */
package org.alrolin.blazexclient.client.waypoint;

import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.joml.Quaternionf;

public class WaypointBeamRenderer {
    /**
     * The top vertices sit at this height and the bottom ones at 0 in the translated frame, so the
     * column starts at the waypoint's y.
     */
    private static final int BEAM_HEIGHT = 256;
    private static final class_2960 BEAM_TEXTURE = class_2960.method_60655("minecraft", "textures/entity/beacon_beam.png");

    public static void renderBeam(class_4587 poseStack, class_4597 consumers, class_243 camPos,
                                  double x, double y, double z, float r, float g, float b, float alpha, long worldTime, String name) {
        // These are offsets from the camera, not absolute coordinates, so the translation places
        // the beam relative to the camera position passed in.
        double dx = x - camPos.field_1352;
        double dy = y - camPos.field_1351;
        double dz = z - camPos.field_1350;

        poseStack.method_22903();
        poseStack.method_22904(dx, dy, dz);

        // worldTime % 200 keeps the whole part between 0 and 199 before the fraction is added;
        // e.g. worldTime 12345 gives 145 plus that fraction.
        float time = worldTime % 200 + class_310.method_1551().method_47600();
        // At time 145 the first term is -29, and the method_22450 result for -14.5 is then
        // subtracted; the offset changes as time grows, which moves the texture along the beam.
        float vOffset = -time * 0.2f - class_3532.method_22450(-time * 0.1f);

        // One layer: half-width 0.18 around the centre, colour unscaled (brightness 1) and corners
        // starting at angle 0.
        renderBeamLayer(poseStack, consumers, 0.18f, r, g, b, alpha, vOffset, 1.0f, 0.0f);

        // The label is optional: a null or empty name skips it.
        if (name != null && !name.isEmpty()) {
            renderNameTag(poseStack, consumers, camPos, x, y, z, name);
        }

        poseStack.method_22909();
    }

    private static void renderBeamLayer(class_4587 poseStack, class_4597 consumers,
                                        float radius, float r, float g, float b, float alpha, float vOffset, float brightness, float rotation) {
        // All four sides of the layer go into the one buffer obtained for BEAM_TEXTURE.
        class_4588 buffer = consumers.getBuffer(class_1921.method_23592(BEAM_TEXTURE, true));
        float v1 = vOffset;
        // V spans 64 from the base to the top and is shifted by vOffset, so a changing offset
        // moves the texture along the column.
        float v2 = 64f + vOffset;

        // One side per quarter turn: angle1 and angle2 step by π/2 from rotation, so with rotation
        // 0 side 0 spans 0 to π/2 and side 3 spans 3π/2 to 2π.
        for (int i = 0; i < 4; i++) {
            float angle1 = (float) (Math.PI * 0.5 * i) + rotation;
            float angle2 = (float) (Math.PI * 0.5 * (i + 1)) + rotation;
            float x1 = class_3532.method_15362(angle1) * radius;
            float z1 = class_3532.method_15374(angle1) * radius;
            float x2 = class_3532.method_15362(angle2) * radius;
            float z2 = class_3532.method_15374(angle2) * radius;
            // The top fades to a fifth of the given alpha; alpha 1.0 gives 0.2 at the top and 1.0
            // at the base.
            float topAlpha = alpha * 0.2f;
            float bottomAlpha = alpha;

            // The vertex order is top at x1, bottom at x1, bottom at x2, top at x2, so U is 0 on
            // the first corner and 1 on the second, and V is v2 at the top and v1 at the bottom.
            // Every vertex gets the same scaled colour and the value 0x00F000F0.
            buffer.method_22918(poseStack.method_23760().method_23761(), x1, BEAM_HEIGHT, z1)
                    .method_22915(r * brightness, g * brightness, b * brightness, topAlpha)
                    .method_22913(0f, v2)
                    .method_22914(0, 1, 0)
                    .method_60803(0x00F000F0);
            buffer.method_22918(poseStack.method_23760().method_23761(), x1, 0, z1)
                    .method_22915(r * brightness, g * brightness, b * brightness, bottomAlpha)
                    .method_22913(0f, v1)
                    .method_22914(0, 1, 0)
                    .method_60803(0x00F000F0);
            buffer.method_22918(poseStack.method_23760().method_23761(), x2, 0, z2)
                    .method_22915(r * brightness, g * brightness, b * brightness, bottomAlpha)
                    .method_22913(1f, v1)
                    .method_22914(0, 1, 0)
                    .method_60803(0x00F000F0);
            buffer.method_22918(poseStack.method_23760().method_23761(), x2, BEAM_HEIGHT, z2)
                    .method_22915(r * brightness, g * brightness, b * brightness, topAlpha)
                    .method_22913(1f, v2)
                    .method_22914(0, 1, 0)
                    .method_60803(0x00F000F0);
        }
    }

    /**
     * Works inside the frame renderBeam already moved to the waypoint, so the 2.5 lift is measured
     * from the beam base.
     */
    private static void renderNameTag(class_4587 poseStack, class_4597 consumers,
                                      class_243 camPos, double x, double y, double z, String name) {
        poseStack.method_22903();
        poseStack.method_46416(0f, 2.5f, 0f);

        // The rotation is around Y only, by minus the yaw read here converted to radians, so the
        // label turns sideways but never tilts.
        float yaw = class_310.method_1551().method_1561().field_4686.method_19330();
        poseStack.method_22907(new Quaternionf().rotateY((float) Math.toRadians(-yaw)));

        double distance = camPos.method_1022(new class_243(x, y, z));
        // Scale grows linearly with distance: at 10 blocks it is 0.02 + 0.015 = 0.035, at 100
        // blocks 0.17.
        float scale = 0.02f + (float) distance * 0.0015f;
        // Negating x and y flips the text so glyphs drawn with y pointing down read upright in the
        // world.
        poseStack.method_22905(-scale, -scale, scale);

        class_327 font = class_310.method_1551().field_1772;
        int textWidth = font.method_1727(name);

        // X starts at minus half the width to centre the text and y at -4 to lift it slightly; the
        // colour is opaque white and the last argument is the same 0x00F000F0 the beam vertices
        // use.
        font.method_27521(name,
                -textWidth / 2f,
                -4,
                0xFFFFFFFF,
                false,
                poseStack.method_23760().method_23761(),
                consumers,
                class_327.class_6415.field_33993,
                0,
                0x00F000F0);

        poseStack.method_22909();
    }
}
