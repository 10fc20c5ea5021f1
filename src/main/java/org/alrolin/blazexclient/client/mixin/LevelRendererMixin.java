/*
 * Replaces the hit outline drawn in renderHitOutline with a colored box styled by
 * BlockOutlineConfig. onRenderHitOutline builds one box from the targeted block's shape, takes a
 * vertex consumer from the client's buffers and dispatches on renderMode. Edges go through
 * thickLine, which turns each segment into a six-quad prism, and faces go through renderFullBlock.
 * The animated mode layers faces with moving diagonal segments timed from the wall clock. Every
 * vertex is written by one of the two addQuad overloads.
 */
package org.alrolin.blazexclient.client.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2464;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_761;

import org.alrolin.blazexclient.client.config.BlockOutlineConfig;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public class LevelRendererMixin {
    /**
     * Half-width of every drawn line: thickLine offsets each end by this along two perpendicular
     * unit vectors, giving a square cross-section 0.01 across.
     */
    private static final float LINE_THICKNESS = 0.005f;
    /**
     * Cycle length in milliseconds; the clock is taken modulo this, so the segments and the pulse
     * repeat once per second.
     */
    private static final long ANIMATION_PERIOD = 1000L;

    /**
     * Injected at the head so the callback can cancel the game's own outline; the early returns
     * below leave that outline in place.
     */
    @Inject(method = "renderHitOutline", at = @At("HEAD"), cancellable = true)
    private void onRenderHitOutline(
            class_4587 poseStack,
            class_4588 unusedConsumer,
            class_1297 entity,
            double x, double y, double z,
            class_2338 blockPos,
            class_2680 blockState,
            int seed,
            CallbackInfo ci) {
        if (!BlockOutlineConfig.enabled) {
            return;
        }

        // Also falls back to the game's outline when the entity, its method_37908 value (passed to
        // the shape lookup below) or the client's field_1687 is null.
        if (entity == null || entity.method_37908() == null || class_310.method_1551().field_1687 == null) {
            return;
        }

        // Nothing is drawn for a state whose method_26217 value equals class_2464.field_11455, yet
        // ci.cancel() still runs, so such a block gets no outline at all.
        if (blockState.method_26217() != class_2464.field_11455) {
            Vector3f outlineColor = BlockOutlineConfig.getOutlineColor();

            // Every drawer below reads only this box's six coordinate fields, as the corners (x0,
            // y0, z0) and (x1, y1, z1); the chain takes blockPos, 0.002 and the negated x, y, z.
            class_238 shape = blockState
                    .method_26218(entity.method_37908(), blockPos)
                    .method_1107()
                    .method_996(blockPos)
                    .method_1014(0.002)
                    .method_989(-x, -y, -z);

            // All modes write into this single consumer, under the render type from
            // class_1921.method_49042().
            class_4588 consumer = class_310.method_1551().method_22940().method_23000().getBuffer(class_1921.method_49042());

            // Opaque edges for OUTLINE and faces at alpha 0.3 for FULL_BLOCK; ANIMATED_SHADING
            // sets its own alphas.
            switch (BlockOutlineConfig.renderMode) {
                case OUTLINE:
                    renderOutline(poseStack, consumer, shape, outlineColor.x(), outlineColor.y(), outlineColor.z(), 1.0f);
                    break;

                case FULL_BLOCK:
                    renderFullBlock(poseStack, consumer, shape, outlineColor.x(), outlineColor.y(), outlineColor.z(), 0.3f);
                    break;

                case ANIMATED_SHADING:
                    renderAnimatedShading(poseStack, consumer, shape, outlineColor.x(), outlineColor.y(), outlineColor.z());
                    break;
            }
        }

        ci.cancel();
    }

    /**
     * Draws the twelve edges as prisms, via drawBoxQuads, at the given alpha.
     */
    private void renderOutline(class_4587 poseStack, class_4588 consumer, class_238 shape,
                               float red, float green, float blue, float alpha) {
        drawBoxQuads(poseStack, consumer, shape, red, green, blue, alpha);
    }

    /**
     * Six quads, one per face, in pairs: bottom and top at y0 and y1, then the z0 and z1 faces,
     * then x0 and x1, each going round its face's corners in order.
     */
    private void renderFullBlock(class_4587 poseStack, class_4588 consumer, class_238 shape,
                                 float red, float green, float blue, float alpha) {
        Matrix4f pose = poseStack.method_23760().method_23761();

        double x0 = shape.field_1323;
        double y0 = shape.field_1322;
        double z0 = shape.field_1321;
        double x1 = shape.field_1320;
        double y1 = shape.field_1325;
        double z1 = shape.field_1324;

        addQuad(consumer, pose, (float)x0, (float)y0, (float)z0, (float)x1, (float)y0, (float)z0, (float)x1, (float)y0, (float)z1, (float)x0, (float)y0, (float)z1, red, green, blue, alpha);
        addQuad(consumer, pose, (float)x0, (float)y1, (float)z0, (float)x1, (float)y1, (float)z0, (float)x1, (float)y1, (float)z1, (float)x0, (float)y1, (float)z1, red, green, blue, alpha);

        addQuad(consumer, pose, (float)x0, (float)y0, (float)z0, (float)x1, (float)y0, (float)z0, (float)x1, (float)y1, (float)z0, (float)x0, (float)y1, (float)z0, red, green, blue, alpha);
        addQuad(consumer, pose, (float)x0, (float)y0, (float)z1, (float)x1, (float)y0, (float)z1, (float)x1, (float)y1, (float)z1, (float)x0, (float)y1, (float)z1, red, green, blue, alpha);

        addQuad(consumer, pose, (float)x0, (float)y0, (float)z0, (float)x0, (float)y0, (float)z1, (float)x0, (float)y1, (float)z1, (float)x0, (float)y1, (float)z0, red, green, blue, alpha);
        addQuad(consumer, pose, (float)x1, (float)y0, (float)z0, (float)x1, (float)y0, (float)z1, (float)x1, (float)y1, (float)z1, (float)x1, (float)y1, (float)z0, red, green, blue, alpha);
    }

    /**
     * A faint box at alpha 0.2 plus 32 segments per frame, 8 spaced evenly along each of four
     * diagonals, all climbing from bottom to top once per ANIMATION_PERIOD.
     */
    private void renderAnimatedShading(class_4587 poseStack, class_4588 consumer, class_238 shape,
                                       float red, float green, float blue) {
        Matrix4f pose = poseStack.method_23760().method_23761();
        double x0 = shape.field_1323;
        double y0 = shape.field_1322;
        double z0 = shape.field_1321;
        double x1 = shape.field_1320;
        double y1 = shape.field_1325;
        double z1 = shape.field_1324;

        // progress runs from 0 to just under 1: a clock reading ending in 250 ms gives 0.25.
        long time = System.currentTimeMillis() % ANIMATION_PERIOD;
        float progress = (float) time / ANIMATION_PERIOD;

        float baseAlpha = 0.2f;
        renderFullBlock(poseStack, consumer, shape, red, green, blue, baseAlpha);

        // Pulses between 0.2 and 1.0 each cycle: progress 0.25 gives 0.6 + 0.4 × 1 = 1.0, and 0.75
        // gives 0.2.
        float shadingAlpha = 0.6f + 0.4f * (float) Math.sin(progress * Math.PI * 2);

        int numLines = 8;
        for (int i = 0; i < numLines; i++) {
            // Spaces the eight segments 1/8 apart and wraps past 1: at progress 0.25, i = 3 gives
            // (0.25 + 0.375) % 1 = 0.625 and i = 7 gives 0.125.
            float lineProgress = (progress + (float)i / numLines) % 1.0f;

            // Moving segments along the four diagonals from the bottom corners to the opposite top corners
            drawAnimatedLine(consumer, pose, x0, y0, z0, x1, y1, z1, lineProgress, red, green, blue, shadingAlpha);
            drawAnimatedLine(consumer, pose, x1, y0, z0, x0, y1, z1, lineProgress, red, green, blue, shadingAlpha);
            drawAnimatedLine(consumer, pose, x0, y0, z1, x1, y1, z0, lineProgress, red, green, blue, shadingAlpha);
            drawAnimatedLine(consumer, pose, x1, y0, z1, x0, y1, z0, lineProgress, red, green, blue, shadingAlpha);
        }
    }

    /**
     * The piece starts progress of the way from (x0, y0, z0) to (x1, y1, z1) and runs for up to
     * 0.3 of the line.
     */
    private void drawAnimatedLine(class_4588 consumer, Matrix4f pose,
                                  double x0, double y0, double z0, double x1, double y1, double z1,
                                  float progress, float red, float green, float blue, float alpha) {
        double animStartX = x0 + (x1 - x0) * progress;
        double animStartY = y0 + (y1 - y0) * progress;
        double animStartZ = z0 + (z1 - z0) * progress;

        // Near the end the piece is cut short: on a 0-to-1 line with progress 0.9 the end would be
        // 1.2, and the clamps below hold it at 1.0, leaving a piece 0.1 long.
        double animEndX = animStartX + (x1 - x0) * 0.3f;
        double animEndY = animStartY + (y1 - y0) * 0.3f;
        double animEndZ = animStartZ + (z1 - z0) * 0.3f;

        // Each end stops at the line's end, on the side the line runs towards (the diagonals run
        // down x or z as often as up; y always runs up).
        animEndX = x1 < x0 ? Math.max(animEndX, x1) : Math.min(animEndX, x1);
        animEndY = Math.min(animEndY, y1);
        animEndZ = z1 < z0 ? Math.max(animEndZ, z1) : Math.min(animEndZ, z1);

        thickLine(consumer, pose, animStartX, animStartY, animStartZ, animEndX, animEndY, animEndZ, red, green, blue, alpha);
    }

    /**
     * Three groups of four edges: the verticals, the bottom rectangle at y0, and the top rectangle
     * at y1.
     */
    private void drawBoxQuads(class_4587 poseStack, class_4588 consumer, class_238 box,
                              float red, float green, float blue, float alpha) {
        Matrix4f pose = poseStack.method_23760().method_23761();
        double x0 = box.field_1323, y0 = box.field_1322, z0 = box.field_1321;
        double x1 = box.field_1320, y1 = box.field_1325, z1 = box.field_1324;

        thickLine(consumer, pose, x0, y0, z0, x0, y1, z0, red, green, blue, alpha);
        thickLine(consumer, pose, x1, y0, z0, x1, y1, z0, red, green, blue, alpha);
        thickLine(consumer, pose, x1, y0, z1, x1, y1, z1, red, green, blue, alpha);
        thickLine(consumer, pose, x0, y0, z1, x0, y1, z1, red, green, blue, alpha);

        thickLine(consumer, pose, x0, y0, z0, x1, y0, z0, red, green, blue, alpha);
        thickLine(consumer, pose, x1, y0, z0, x1, y0, z1, red, green, blue, alpha);
        thickLine(consumer, pose, x1, y0, z1, x0, y0, z1, red, green, blue, alpha);
        thickLine(consumer, pose, x0, y0, z1, x0, y0, z0, red, green, blue, alpha);

        thickLine(consumer, pose, x0, y1, z0, x1, y1, z0, red, green, blue, alpha);
        thickLine(consumer, pose, x1, y1, z0, x1, y1, z1, red, green, blue, alpha);
        thickLine(consumer, pose, x1, y1, z1, x0, y1, z1, red, green, blue, alpha);
        thickLine(consumer, pose, x0, y1, z1, x0, y1, z0, red, green, blue, alpha);
    }

    // Draws the segment as a thin square prism, built from two vectors perpendicular to its direction
    private void thickLine(class_4588 consumer, Matrix4f pose,
                           double x0, double y0, double z0, double x1, double y1, double z1,
                           float red, float green, float blue, float alpha) {
        double dx = x1 - x0;
        double dy = y1 - y0;
        double dz = z1 - z0;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // A segment under 1e-6 long yields no quads, which also keeps the division below off a
        // zero length.
        if (len < 1e-6) return;

        dx /= len;
        dy /= len;
        dz /= len;

        // The helper vector zeroes each component whose direction component exceeds 0.9 in
        // magnitude, and z past 0.5, so it never lies along d: d = (0, 1, 0) gives (1, 0, 1), and a
        // cube's diagonal (all components about 0.58) gives (1, 1, 0).
        double ax = Math.abs(dx) > 0.9 ? 0 : 1;
        double ay = Math.abs(dy) > 0.9 ? 0 : 1;
        double az = Math.abs(dz) > 0.5 ? 0 : 1;

        // b is d × a normalized, and c is d × b, already unit length since d and b are
        // perpendicular unit vectors; for the vertical case above, b ≈ (0.707, 0, -0.707) and c ≈
        // (-0.707, 0, -0.707).
        double bx = dy * az - dz * ay;
        double by = dz * ax - dx * az;
        double bz = dx * ay - dy * ax;
        len = Math.sqrt(bx * bx + by * by + bz * bz);
        bx /= len;
        by /= len;
        bz /= len;

        double cx = dy * bz - dz * by;
        double cy = dz * bx - dx * bz;
        double cz = dx * by - dy * bx;

        // The corners at ±b ±c then lie 0.005 × √2 ≈ 0.00707 from the line; for that vertical
        // edge, b + c ≈ (0, 0, -0.00707).
        double r = LINE_THICKNESS;
        bx *= r;
        by *= r;
        bz *= r;
        cx *= r;
        cy *= r;
        cz *= r;

        float[][] corners0 = {
                {(float)(x0 + bx + cx), (float)(y0 + by + cy), (float)(z0 + bz + cz)},
                {(float)(x0 - bx + cx), (float)(y0 - by + cy), (float)(z0 - bz + cz)},
                {(float)(x0 - bx - cx), (float)(y0 - by - cy), (float)(z0 - bz - cz)},
                {(float)(x0 + bx - cx), (float)(y0 + by - cy), (float)(z0 + bz - cz)}
        };
        float[][] corners1 = {
                {(float)(x1 + bx + cx), (float)(y1 + by + cy), (float)(z1 + bz + cz)},
                {(float)(x1 - bx + cx), (float)(y1 - by + cy), (float)(z1 - bz + cz)},
                {(float)(x1 - bx - cx), (float)(y1 - by - cy), (float)(z1 - bz - cz)},
                {(float)(x1 + bx - cx), (float)(y1 + by - cy), (float)(z1 + bz - cz)}
        };

        // Four long sides join each corner to the next, with j wrapping 3 back to 0; the two end
        // caps follow, so each call writes six quads, 24 vertices.
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            addQuad(consumer, pose, corners0[i], corners0[j], corners1[j], corners1[i], red, green, blue, alpha);
        }

        addQuad(consumer, pose, corners0[0], corners0[1], corners0[2], corners0[3], red, green, blue, alpha);
        addQuad(consumer, pose, corners1[0], corners1[1], corners1[2], corners1[3], red, green, blue, alpha);
    }

    /**
     * Writes v0 to v3 in the order given, each from pose and its x, y, z at indices 0 to 2, then
     * the shared color.
     */
    private void addQuad(class_4588 consumer, Matrix4f pose, float[] v0, float[] v1, float[] v2, float[] v3, float r, float g, float b, float a) {
        consumer.method_22918(pose, v0[0], v0[1], v0[2]).method_22915(r, g, b, a);
        consumer.method_22918(pose, v1[0], v1[1], v1[2]).method_22915(r, g, b, a);
        consumer.method_22918(pose, v2[0], v2[1], v2[2]).method_22915(r, g, b, a);
        consumer.method_22918(pose, v3[0], v3[1], v3[2]).method_22915(r, g, b, a);
    }

    /**
     * The same four-vertex write, taking coordinates as separate floats.
     */
    private void addQuad(class_4588 consumer, Matrix4f pose, float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, float r, float g, float b, float a) {
        consumer.method_22918(pose, x0, y0, z0).method_22915(r, g, b, a);
        consumer.method_22918(pose, x1, y1, z1).method_22915(r, g, b, a);
        consumer.method_22918(pose, x2, y2, z2).method_22915(r, g, b, a);
        consumer.method_22918(pose, x3, y3, z3).method_22915(r, g, b, a);
    }
}
