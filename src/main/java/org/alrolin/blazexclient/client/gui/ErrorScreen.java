/*
 * Shows an error message under a fixed failure icon. The icon is centred 20 px above the middle,
 * and the message is drawn in red with a font that HollowFontManager loads once in the
 * constructor. Escape closing is enabled, and closing replaces this screen with the parent given
 * to the constructor.
 */
package org.alrolin.blazexclient.client.gui;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.font.HollowFontManager;

public class ErrorScreen extends class_437 {
    private final class_437 parent;
    private final String errorMessage;
    private static final class_2960 ERROR_ICON = class_2960.method_60655("feather_remake", "textures/icons/failed.png");
    /**
     * Loaded once per instance in the constructor and reused on every frame.
     */
    private final class_327 customFont;

    public ErrorScreen(class_437 parent, String errorMessage) {
        super(class_2561.method_43470("Error"));
        this.parent = parent;
        this.errorMessage = errorMessage;
        this.customFont = HollowFontManager.load("hollow_client:myfont");

    }

/**
 * Left empty so that render, which calls the inherited background method itself, draws the
 * background only once per frame.
 */
@Override
public void method_25420(class_332 g, int mouseX, int mouseY, float delta) {
    // do nothing
}

    @Override
    protected void method_25426() {
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Render the background and the error icon
        super.method_25420(graphics, mouseX, mouseY, delta);

        int imageSize = 64;
        // Centres the 64 px icon horizontally and raises it 20 px. With height 240, iconY = 120 -
        // 32 - 20 = 68 and the text sits at 68 + 64 + 10 = 142.
        int iconX = (field_22789 / 2) - (imageSize / 2);
        int iconY = (field_22790 / 2) - (imageSize / 2) - 20;

        graphics.method_25290(
                class_10799.field_56883,
                ERROR_ICON,
                iconX, iconY,
                0, 0,
                imageSize, imageSize,
                imageSize, imageSize
        );

        // Render the error text below the icon
        graphics.method_51433(
                this.customFont,
                this.errorMessage,
                this.field_22789 / 4,
                iconY + imageSize + 10,
                0xFFFF0000, false
        );

        // Call super last to render buttons on top
        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25422() {
        return true;
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(this.parent);
    }
}
