/*
 * Draws a box around each entity within EntityHitboxConfig.maxDistance of the local player, once
 * per frame after the world is drawn. renderEntityHitboxes checks the config and that a level and
 * player exist. renderCustomEntityHitboxes then shifts each entity's bounding box by the camera
 * position and hands it to renderFilledBox, which emits six quads, or renderBox, which emits
 * twelve edges through addLine. All vertices of a frame go into one buffer of the chosen render
 * type, which is flushed once at the end.
 */
package org.alrolin.blazexclient.client.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_761;

import org.alrolin.blazexclient.client.config.EntityHitboxConfig;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public class LevelRendererEntityHitboxMixin {
    /**
     * The client instance; the level, player, camera and render buffers are all read through this
     * shadowed field.
     */
    @Shadow @Final private class_310 field_4088;

    /**
     * Once a frame, right after the frame graph has drawn the world, while the camera's view is
     * still applied.
     */
    @Inject(method = "renderLevel", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/framegraph/FrameGraphBuilder;execute(Lcom/mojang/blaze3d/resource/GraphicsResourceAllocator;Lcom/mojang/blaze3d/framegraph/FrameGraphBuilder$Inspector;)V", shift = At.Shift.AFTER))
    private void renderEntityHitboxes(final CallbackInfo ci) {
        // The null checks keep the loop below from dereferencing a missing level or player, for
        // instance before a world is joined.
        if (!EntityHitboxConfig.enabled || field_4088.field_1687 == null || field_4088.field_1724 == null) {
            return;
        }

        renderCustomEntityHitboxes();
    }

    private void renderCustomEntityHitboxes() {
        // Filled boxes are translucent quads; otherwise the boxes are outlined with lines.
        boolean filled = EntityHitboxConfig.filled;
        class_1921 renderType = filled ? class_1921.method_49042() : class_1921.method_23594();
        // getBuffer hands out one consumer for this render type, and it collects the vertices of
        // every entity in the loop.
        class_4597.class_4598 bufferSource = field_4088.method_22940().method_23000();
        class_4588 vertexConsumer = bufferSource.getBuffer(renderType);

        // A new pose stack adds no transform; positions become camera-relative by subtracting the
        // camera position, not through a matrix.
        class_4587 poseStack = new class_4587();

        // Get camera position for relative rendering
        double cameraX = field_4088.field_1773.method_19418().method_19326().field_1352;
        double cameraY = field_4088.field_1773.method_19418().method_19326().field_1351;
        double cameraZ = field_4088.field_1773.method_19418().method_19326().field_1350;

        // Get color from config
        Vector3f color = EntityHitboxConfig.getColor();
        float r = color.x();
        float g = color.y();
        float b = color.z();
        // Alpha is fixed, lower for filled boxes. Only the RGB comes from config, read once per frame.
        float a = filled ? 0.3f : 1.0f;

        // Distances are compared squared: with maxDistance 32 the bound is 1024, so an entity 33
        // blocks away (1089) is skipped.
        for (class_1297 entity : field_4088.field_1687.method_18112()) {
            // Check distance limit
            if (entity.method_5858(field_4088.field_1724) > (EntityHitboxConfig.maxDistance * EntityHitboxConfig.maxDistance)) {
                continue;
            }

            // Check if player is included
            if (entity == field_4088.field_1724 && !EntityHitboxConfig.includePlayer) {
                continue;
            }

            // An entity edge at x 100.5 with the camera at x 100 ends up at 0.5, which suits the
            // untransformed pose.
            class_238 aabb = entity.method_5829().method_989(-cameraX, -cameraY, -cameraZ);

            if (filled) {
                renderFilledBox(poseStack, vertexConsumer, aabb, r, g, b, a);
            } else {
                renderBox(poseStack, vertexConsumer, aabb, r, g, b, a);
            }
        }

        // Drawing this render type's batch once, after the loop, flushes every box emitted this
        // frame.
        bufferSource.method_22994(renderType);
    }

    /**
     * Six faces, one quad each, all in the same colour.
     */
    private void renderFilledBox(class_4587 poseStack, class_4588 vertexConsumer, class_238 box, float r, float g, float b, float a) {
        Matrix4f pose = poseStack.method_23760().method_23761();
        float x0 = (float) box.field_1323, y0 = (float) box.field_1322, z0 = (float) box.field_1321;
        float x1 = (float) box.field_1320, y1 = (float) box.field_1325, z1 = (float) box.field_1324;
        // Each row lists four corners as x,y,z triples: bottom, top, minimum-z side, maximum-z
        // side, minimum-x side, then maximum-x side.
        float[][] faces = {
                {x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1}, {x0, y1, z0, x0, y1, z1, x1, y1, z1, x1, y1, z0},
                {x0, y0, z0, x0, y1, z0, x1, y1, z0, x1, y0, z0}, {x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1},
                {x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0}, {x1, y0, z0, x1, y1, z0, x1, y1, z1, x1, y0, z1}};
        for (float[] face : faces) {
            // Stepping by 3 through the 12 values reads the four corners, each with the shared
            // colour.
            for (int i = 0; i < 12; i += 3) {
                vertexConsumer.method_22918(pose, face[i], face[i + 1], face[i + 2]).method_22915(r, g, b, a);
            }
        }
    }

    private void renderBox(class_4587 poseStack, class_4588 vertexConsumer, class_238 box, float r, float g, float b, float a) {
        // The twelve edges are the bottom and top rectangles walked corner to corner, plus four
        // verticals joining matching corners.
        double minX = box.field_1323;
        double minY = box.field_1322;
        double minZ = box.field_1321;
        double maxX = box.field_1320;
        double maxY = box.field_1325;
        double maxZ = box.field_1324;

        // Render box edges
        // Bottom face edges
        addLine(vertexConsumer, poseStack, minX, minY, minZ, maxX, minY, minZ, r, g, b, a);
        addLine(vertexConsumer, poseStack, maxX, minY, minZ, maxX, minY, maxZ, r, g, b, a);
        addLine(vertexConsumer, poseStack, maxX, minY, maxZ, minX, minY, maxZ, r, g, b, a);
        addLine(vertexConsumer, poseStack, minX, minY, maxZ, minX, minY, minZ, r, g, b, a);

        // Top face edges
        addLine(vertexConsumer, poseStack, minX, maxY, minZ, maxX, maxY, minZ, r, g, b, a);
        addLine(vertexConsumer, poseStack, maxX, maxY, minZ, maxX, maxY, maxZ, r, g, b, a);
        addLine(vertexConsumer, poseStack, maxX, maxY, maxZ, minX, maxY, maxZ, r, g, b, a);
        addLine(vertexConsumer, poseStack, minX, maxY, maxZ, minX, maxY, minZ, r, g, b, a);

        // Vertical edges
        addLine(vertexConsumer, poseStack, minX, minY, minZ, minX, maxY, minZ, r, g, b, a);
        addLine(vertexConsumer, poseStack, maxX, minY, minZ, maxX, maxY, minZ, r, g, b, a);
        addLine(vertexConsumer, poseStack, maxX, minY, maxZ, maxX, maxY, maxZ, r, g, b, a);
        addLine(vertexConsumer, poseStack, minX, minY, maxZ, minX, maxY, maxZ, r, g, b, a);
    }

    /**
     * Every vertex gets the same colour and, as the line render type's shader reads it, the line's
     * unit direction as its normal.
     */
    private void addLine(class_4588 vertexConsumer, class_4587 poseStack, double x1, double y1, double z1, double x2, double y2, double z2, float r, float g, float b, float a) {
        // The edge vector divided by its length gives the normal: an edge from x 0.2 to 0.8 gives
        // (0.6, 0, 0), length 0.6, normal (1, 0, 0).
        float nx = (float) (x2 - x1), ny = (float) (y2 - y1), nz = (float) (z2 - z1);
        float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        // Both endpoints carry the same colour and normal, so the pair forms one segment.
        vertexConsumer.method_22918(poseStack.method_23760().method_23761(), (float) x1, (float) y1, (float) z1)
                .method_22915(r, g, b, a)
                .method_22914(nx / length, ny / length, nz / length);

        vertexConsumer.method_22918(poseStack.method_23760().method_23761(), (float) x2, (float) y2, (float) z2)
                .method_22915(r, g, b, a)
                .method_22914(nx / length, ny / length, nz / length);
    }
}
