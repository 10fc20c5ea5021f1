/*
 * Draws a full-screen black warning: a centred 64-pixel icon and a red message in a font loaded
 * through HollowFontManager. When ModIntegrityChecker reports an author other than
 * EXPECTED_AUTHOR, a second line names that author.
 */
package org.alrolin.blazexclient.client.gui;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.font.HollowFontManager;
import org.alrolin.blazexclient.client.killer.ModIntegrityChecker;

public class TitleScreenError extends class_437 {

    private static final class_2960 WARNING_ICON = class_2960.method_60655(
        "feather_remake", "ui/warning.png"
    );

    private final class_327 customFont;
    private final class_310 mc;
    private static final String EXPECTED_AUTHOR = "Mod_Author";

    public TitleScreenError() {
        super(class_2561.method_43470("Mod Integrity Error"));
        this.customFont = HollowFontManager.load("hollow_client:myfont");
        this.mc = class_310.method_1551();
    }

    @Override
    public void method_25420(class_332 g, int mx, int my, float partialTick) { }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTicks) {
        // This fully opaque fill is the only background, because method_25420 is overridden to
        // draw nothing.
        graphics.method_25294(0, 0, field_22789, field_22790, 0xFF000000);

        int iconSize = 64;
        // The icon is centred horizontally and its top sits 80 above the vertical middle. Its
        // bottom edge is therefore 16 above the first text line at field_22790 / 2.
        int x = (field_22789 - iconSize) / 2;
        int y = field_22790 / 2 - 80;

        graphics.method_25290(
            class_10799.field_56883,
            WARNING_ICON,
            x, y,
            0.0F, 0.0F,
            iconSize, iconSize,
            iconSize, iconSize
        );

        graphics.method_25300(customFont, "Your blazeX client mod has been tampered with!", field_22789 / 2, field_22790 / 2, 0xFFFF0000);

        // The author is fetched again on every frame. A null result also differs from
        // EXPECTED_AUTHOR and prints as "Tampered author: null".
        String authorName = ModIntegrityChecker.getAuthorFromModJson();
        if (!EXPECTED_AUTHOR.equals(authorName)) {
            graphics.method_25300(customFont, "Tampered author: " + authorName, field_22789 / 2, field_22790 / 2 + 20, 0xFFFF5555);
        }
    }

    @Override
    public boolean method_25421() {
        return true;
    }
}
