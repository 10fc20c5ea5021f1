/*
 * Button that draws a default texture and fades a hover texture over it while growing by up to 10%
 * about its centre. Hover progress is kept between frames and moves 0.2 per render, so the full
 * effect takes five frames to appear or fade out.
 */
package org.alrolin.blazexclient.client.gui.element;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public class serverbtn extends class_4185 {
    private final class_2960 defaultTexture;
    private final class_2960 hoverTexture;
    private float hoverProgress = 0.0F;

    public serverbtn(int x, int y, int width, int height, int u, int v, class_2561 message, class_4185.class_4241 onPress,
                       class_2960 defaultTexture, class_2960 hoverTexture) {
        super(x, y, width, height, message, onPress, field_40754);
        this.defaultTexture = defaultTexture;
        this.hoverTexture = hoverTexture;
    }

    @Override
    public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        boolean hovered = this.method_25367();

        float speed = 0.2F;
        if (hovered) {
            hoverProgress = Math.min(1.0F, hoverProgress + speed);
        } else {
            hoverProgress = Math.max(0.0F, hoverProgress - speed);
        }


        // At full hover a 100x20 button draws as 110x22, and the offsets (100 - 110) / 2 = -5 and
        // (20 - 22) / 2 = -1 keep it centred.
        float scale = 1.0F + 0.1F * hoverProgress;
        int scaledW = (int)(this.field_22758 * scale);
        int scaledH = (int)(this.field_22759 * scale);
        int drawX = this.method_46426() + (this.field_22758 - scaledW) / 2;
        int drawY = this.method_46427() + (this.field_22759 - scaledH) / 2;

        // Gambar texture default full (tanpa scroll)
        graphics.method_25291(class_10799.field_56883, defaultTexture,
                drawX, drawY, 0.0F, 0.0F, scaledW, scaledH, scaledW, scaledH, -1);

        // Gambar overlay texture hover full texture dengan alpha
        if (hoverProgress > 0.0F) {
            // Progress becomes the alpha byte of a white tint, e.g. 0.4 gives 102, so the hover
            // image blends in without a colour cast.
            int alpha = ((int)(hoverProgress * 255.0F)) << 24;
            int color = 0xFFFFFF | alpha;
            graphics.method_25291(class_10799.field_56883, hoverTexture,
                    drawX, drawY, 0.0F, 0.0F, scaledW, scaledH, scaledW, scaledH, color);
        }
    }
}
