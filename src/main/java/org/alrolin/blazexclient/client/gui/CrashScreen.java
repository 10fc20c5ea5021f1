/*
 * Fills the whole screen dark grey and draws a fixed red headline, the given reason and an
 * optional 64 by 64 image, with a single Exit button centred 40 px above the bottom. Pressing Exit
 * sets the current screen to null, which closes this screen.
 */
package org.alrolin.blazexclient.client.gui;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class CrashScreen extends class_437 {
    /**
     * Concatenated after "Reason: ", so a null reason shows as the text "null".
     */
    private final String crashReason;
    private final class_2960 image;

    public CrashScreen(String crashReason, class_2960 image) {
        super(class_2561.method_43470("Game Crash"));
        this.crashReason = crashReason;
        this.image = image;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // The full-screen fill is drawn first so all later text and the image appear over it.
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF202020);
        graphics.method_51433(class_310.method_1551().field_1772,
                "Oops! The game crashed but Feather Remake protected you!",
                20, 20, 0xFFFF0000, false);

        graphics.method_51433(class_310.method_1551().field_1772,
                "Reason: " + crashReason,
                20, 40, 0xFFFFFFFF, false);

        // The image is optional; null skips it and leaves only the two text lines.
        if (image != null) {
            graphics.method_25290(
                    class_10799.field_56883,
                    image,
                    20, 60, // x, y
                    0.0f, 0.0f, // u, v
                    64, 64, // width, height
                    64, 64  // textureWidth, textureHeight
            );
        }

        // Called last so the Exit button is drawn over the panel.
        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    @Override
    protected void method_25426() {
        // Built in init from the current width and height, so it is 100 px wide, centred, and
        // recomputed whenever init runs again.
        class_4185 exitButton = class_4185.method_46430(
                class_2561.method_43470("Exit"),
                button -> class_310.method_1551().method_1507(null)
        ).method_46434(this.field_22789 / 2 - 50, this.field_22790 - 40, 100, 20).method_46431();

        this.method_37063(exitButton);
    }
}
