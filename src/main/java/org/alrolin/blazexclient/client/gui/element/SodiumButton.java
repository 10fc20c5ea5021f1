/*
 * A flat button that fills its bounds with a gray rectangle, lighter while hovered, and draws a
 * one-pixel white top line on hover. Its message text is centered in white. Clicks go through the
 * class_4185 base with the given onPress. The font is taken from field_1772 once, at construction.
 */
package org.alrolin.blazexclient.client.gui.element;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public class SodiumButton extends class_4185 {
    private final class_327 mcFont;

    public SodiumButton(int x, int y, int w, int h, class_2561 text, class_4185.class_4241 onPress) {
        super(x, y, w, h, text, onPress, field_40754);
        this.mcFont = class_310.method_1551().field_1772;
    }

    @Override
    public void method_48579(class_332 gfx, int mouseX, int mouseY, float delta) {
        boolean hovered = method_25367();
        // Hovering changes only the fill and adds the top line; the text color stays the same.
        int bg = hovered ? 0xFF555555 : 0xFF333333;
        gfx.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.method_25368(), this.method_46427() + this.method_25364(), bg);

        if (hovered) {
            gfx.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.method_25368(), this.method_46427() + 1, 0xFFFFFFFF);
        }

        // method_25300 takes the horizontal center, x + width / 2, and the top offset (height - 8)
        // / 2 centers 8-pixel text, so a 20-pixel button puts the text 6 pixels down.
        gfx.method_25300(mcFont,
                this.method_25369().getString(),
                this.method_46426() + this.method_25368() / 2,
                this.method_46427() + (this.method_25364() - 8) / 2,
                0xFFFFFFFF);
    }
}
