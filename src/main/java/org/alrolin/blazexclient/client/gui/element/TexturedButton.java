/*
 * A button drawn from a default texture, with a hover texture faded in over it. hoverProgress
 * eases toward 1 while hovered and toward 0 otherwise. While it is above 0, the hover texture is
 * drawn through method_25291 with hoverProgress as the alpha byte of a white tint. applyHueShift
 * swaps both textures for HueShiftUtil copies. The public fields let subclasses such as
 * DynamicHueButton reuse u, v, the texture size and hoverProgress.
 */
package org.alrolin.blazexclient.client.gui.element;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public class TexturedButton extends class_4185 {
    public class_2960 defaultTexture;
    public class_2960 hoverTexture;
    public final int u, v;
    public final int texWidth, texHeight;
    public float hoverProgress = 0f;
    private float hueShift = 0f;

    public TexturedButton(int x, int y, int width, int height, int u, int v, class_2561 message, class_4185.class_4241 onPress, class_2960 defaultTexture, class_2960 hoverTexture) {
        super(x, y, width, height, message, onPress, field_40754);
        this.u = u;
        this.v = v;
        // The texture size equals the button size, so the region at u, v maps one to one onto the
        // button without scaling.
        this.texWidth = width;
        this.texHeight = height;
        this.defaultTexture = defaultTexture;
        this.hoverTexture = hoverTexture;
    }

    public void applyHueShift(float hueShift) {
        this.hueShift = hueShift;
        // The fields are replaced with the returned identifiers; when HueShiftUtil fails to read
        // the image it hands back the same identifier, leaving that texture as it was.
        this.defaultTexture = HueShiftUtil.shift(defaultTexture, hueShift);
        this.hoverTexture = HueShiftUtil.shift(hoverTexture, hueShift);
    }

    @Override
    public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        boolean hovered = method_25367();
        float speed = 0.25f;
        float target = hovered ? 1.0f : 0.0f;
        // Eases by a quarter of the gap each frame: after the pointer leaves from 1, it reads
        // 0.75, 0.5625, 0.42, and so on.
        hoverProgress += (target - hoverProgress) * speed;
        if (hoverProgress < 0.001f) hoverProgress = 0.0f;
        if (hoverProgress > 0.999f) hoverProgress = 1.0f;

        graphics.method_25290(class_10799.field_56883, defaultTexture, this.method_46426(), this.method_46427(), u, v, this.field_22758, this.field_22759, texWidth, texHeight);

        if (hoverProgress > 0.0f) {
            // hoverProgress 0.5 gives 127 << 24, so color is 0x7FFFFFFF, white at half alpha.
            int alpha = (int) (hoverProgress * 255F) << 24;
            int color = (alpha | (0xFFFFFF));
            graphics.method_25291(class_10799.field_56883, hoverTexture, this.method_46426(), this.method_46427(), u, v, this.field_22758, this.field_22759, texWidth, texHeight, color);
        }
    }
}
