/*
 * Draws a small square badge texture next to the local player's own name on that player's rendered
 * model, as a layer attached to a parent renderer. method_4199 skips states where field_53333 is
 * set. It also skips any state whose field_53529 text differs from the name from
 * player.method_7334(). It then builds a transform on poseStack between method_22903 and
 * method_22909: an offset of -1 on y, a Y turn, an X tilt and a 0.025 scale. The badge's four
 * corners go through the resulting matrix and are written as one quad to a buffer bound to the
 * badge texture.
 */
package org.alrolin.blazexclient.client.render;

import net.minecraft.class_10055;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_746;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class NametagLayer extends class_3887<class_10055, class_591> {
    public NametagLayer(class_3883<class_10055, class_591> parent) {
        super(parent);
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 bufferSource, int packedLight, class_10055 state, float limbSwing, float limbSwingAmount) {
        if (state.field_53333) return;

        class_746 player = class_310.method_1551().field_1724;
        // A null player covers the case where no local player exists, so there is no name to
        // compare against.
        if (player == null || !state.field_53529.toString().equals(player.method_7334().getName())) return;

        poseStack.method_22903();
        double yOffset = -1;
        poseStack.method_22904(0, yOffset, 0); 

        class_4184 camera = class_310.method_1551().field_1773.method_19418();

        // Both values are in degrees and are converted to radians at the rotation below. The turn
        // follows the gap between the player's method_5791 and field_6283 values, not either one
        // alone.
        float headYaw = player.method_5791() - player.field_6283;
        player.method_36455();

        poseStack.method_22907(new Quaternionf().rotateY((float) Math.toRadians(headYaw)));

        // The angle is negated so the tilt runs opposite to camera.method_19329().
        poseStack.method_22907(new Quaternionf().rotateX((float) Math.toRadians(-camera.method_19329())));

        // Every unit below is scaled by 0.025, so the 10-unit badge ends up 0.25 units wide in the
        // space before scaling.
        poseStack.method_22905(0.025F, 0.025F, 0.025F);

        class_327 font = class_310.method_1551().field_1772;
        class_2561 text = class_2561.method_43470(state.field_53529.toString());
        float textWidth = font.method_27525(text);
        // The name is measured only to find its left edge when centered on x: a width of 40 gives
        // textX = -20, so the name spans -20 to 20.
        float textX = -textWidth / 2.0F;

        class_2960 badgeTexture = class_2960.method_60655("feather_remake", "textures/gui/badge.png");
        class_4588 buffer = bufferSource.getBuffer(class_1921.method_23028(badgeTexture));

        float badgeSize = 10.0f;
        // The badge sits left of the name with a 2-unit gap. With textX = -20, badgeX = -32, so
        // the badge spans -32 to -22. badgeY = -10/4 + 4 = 1.5, so it spans y 1.5 to 11.5.
        float badgeX = textX - badgeSize - 2;
        float badgeY = -badgeSize / 4 + 4;
        int color = 0xFFFFFFFF;
        int overlay = class_4608.field_21444;
        int light = 15728880;
        // Corners are transformed here by the current pose matrix, so the vertices already carry
        // the full transform. The y + badgeSize edge is the top.
        Vector3f topLeft = poseStack.method_23760().method_23761().transformPosition(badgeX, badgeY + badgeSize, 0, new Vector3f());
        Vector3f topRight = poseStack.method_23760().method_23761().transformPosition(badgeX + badgeSize, badgeY + badgeSize, 0, new Vector3f());
        Vector3f bottomRight = poseStack.method_23760().method_23761().transformPosition(badgeX + badgeSize, badgeY, 0, new Vector3f());
        Vector3f bottomLeft = poseStack.method_23760().method_23761().transformPosition(badgeX, badgeY, 0, new Vector3f());

        // Vertices go top-left, top-right, bottom-right, bottom-left, with texture pairs (0,1),
        // (1,1), (1,0), (0,0), so the whole image maps onto the quad. Color, overlay, light and
        // the (0, 0, -1) triple are the same on all four corners.
        buffer.method_22912(topLeft.x(), topLeft.y(), topLeft.z())
            .method_39415(color)
            .method_22913(0, 1)
            .method_22922(overlay)
            .method_60803(light)
            .method_22914(0, 0, -1);
        buffer.method_22912(topRight.x(), topRight.y(), topRight.z())
            .method_39415(color)
            .method_22913(1, 1)
            .method_22922(overlay)
            .method_60803(light)
            .method_22914(0, 0, -1);
        buffer.method_22912(bottomRight.x(), bottomRight.y(), bottomRight.z())
            .method_39415(color)
            .method_22913(1, 0)
            .method_22922(overlay)
            .method_60803(light)
            .method_22914(0, 0, -1);
        buffer.method_22912(bottomLeft.x(), bottomLeft.y(), bottomLeft.z())
            .method_39415(color)
            .method_22913(0, 0)
            .method_22922(overlay)
            .method_60803(light)
            .method_22914(0, 0, -1);

        poseStack.method_22909();
    }
}
