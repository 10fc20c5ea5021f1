/*
 * A screen for the local player that offers a 3x2 grid of cape previews, a sliding on/off switch
 * for capes, a button to the skin screen, and a view of the player model. method_25426 centres a
 * 400x230 panel and places every widget relative to it or to the window centre. method_25394 then
 * draws the border, the panel, a hue-tinted logo, the selected cape's caption and the model, with
 * the widgets on top. Every choice is written to CapeConfig and saved immediately. The grid
 * highlight and the caption read CapeConfig each frame, so they follow changes made anywhere.
 */
package org.alrolin.blazexclient.client.cosmetics;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;

import org.alrolin.blazexclient.client.config.CapeConfig;
import org.alrolin.blazexclient.client.config.TintConfig;
import org.alrolin.blazexclient.client.cosmetics.skins.SkinSelectionScreen;
import org.alrolin.blazexclient.client.gui.element.HueShiftedImage;
import org.alrolin.blazexclient.client.gui.element.TexturedButton;

public class CapeSelectionScreen extends class_437 {
    private float playerRotation = 0;
    private long lastFrameTime = System.currentTimeMillis();
    private int selectedCapeIndex = CapeConfig.get().selectedCapeIndex;

    /**
     * Panel size in pixels; the content bounds are derived from this and contentWidth.
     */
    private int contentHeight = 230;

    /**
     * Colours are ARGB ints written in signed decimal; the negative values have the top alpha bit
     * set.
     */
    private static final int COLOR_PRIMARY = -13318311;
    private static final int COLOR_SECONDARY = -7434605;
    private static final int COLOR_TOGGLE_ON = -50384;
    private static final int COLOR_TOGGLE_OFF = -13318311;
    private static final int COLOR_BUTTON_TEXT = 0xFFFFFFFF;

    private static final class_2960 LOGO = class_2960.method_60655("feather_remake", "textures/gui/f.png");
    /**
     * The button at position i in this array selects index i in CapeManager, so the order must
     * match CapeManager's texture list.
     */
    private static final class_2960[] CAPE_PREVIEWS = {
            class_2960.method_60655("feather_remake", "textures/cape/ui/c1.png"),
            class_2960.method_60655("feather_remake", "textures/cape/ui/c2.png"),
            class_2960.method_60655("feather_remake", "textures/cape/ui/c3.png"),
            class_2960.method_60655("feather_remake", "textures/cape/ui/c4.png"),
            class_2960.method_60655("feather_remake", "textures/cape/ui/c5.png"),
            class_2960.method_60655("feather_remake", "textures/cape/ui/c6.png")
    };

    private int contentWidth = 400;

    /**
     * Set in method_25426 and read by method_25394, so they stay zero until the screen is first
     * initialised.
     */
    private int contentTop;
    private int contentBottom;
    private int contentLeft;
    private int contentRight;

    public CapeSelectionScreen() {
        super(class_2561.method_43470(""));
    }

    public static boolean isCapeEnabled() {
        return CapeConfig.get().capeEnabled;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        // For example, a window 854 wide gives contentLeft (854 - 400) / 2 = 227 and contentRight
        // 627.
        contentLeft = (this.field_22789 - contentWidth) / 2;
        contentRight = contentLeft + contentWidth;
        contentTop = (this.field_22790 - contentHeight) / 2;
        contentBottom = contentTop + contentHeight;

        var mc = class_310.method_1551();
        // The bounds above are already set, so without a player the screen still draws its panel
        // but gets no widgets, because there is no UUID for the grid callbacks.
        if (mc.field_1724 == null) return;
        UUID uuid = mc.field_1724.method_5667();

        // Positioned from the window centre rather than the panel. The supplier makes the switch
        // redraw from the saved flag every frame.
        this.method_37063(new IOSButton(
                centerX + 85, centerY + 80, 40, 20,
                class_2561.method_43473(), btn -> {
                    CapeConfig.get().capeEnabled = !CapeConfig.get().capeEnabled;
                    CapeConfig.save();
                }, () -> CapeConfig.get().capeEnabled));

        int gridStartX = contentLeft + 20;
        int gridStartY = contentTop + 20;
        int buttonSize = 40;
        int buttonSpacing = 12;

        for (int i = 0; i < CAPE_PREVIEWS.length; i++) {
            final int index = i;
            // Three columns per row. For example, i = 4 gives row 1, col 1, so the button sits 52
            // pixels right of and 52 below the grid start.
            int row = i / 3;
            int col = i % 3;
            int x = gridStartX + col * (buttonSize + buttonSpacing);
            int y = gridStartY + row * (buttonSize + buttonSpacing);

            this.method_37063(new TexturedButton(
                    x, y, buttonSize, buttonSize,
                    0, 0, class_2561.method_43473(),
                    btn -> {
                        selectedCapeIndex = index;
                        CapeConfig.get().selectedCapeIndex = index;
                        CapeConfig.save();
                        // setCape writes the same index to the config and saves again. It also
                        // records the index for this UUID, so CapeManager.getCape returns it
                        // straight away.
                        CapeManager.setCape(uuid, index);
                    },
                    CAPE_PREVIEWS[i], CAPE_PREVIEWS[i]) {
                @Override
                public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
                    super.method_48579(graphics, mouseX, mouseY, delta);
                    // Compares against the saved index, not the screen's field, so the outline
                    // also moves when the cape is changed through CapeManager.
                    if (CapeConfig.get().selectedCapeIndex == index) {
                        graphics.method_49601(
                                this.method_46426(), this.method_46427(),
                                this.field_22758, this.field_22759,
                                COLOR_PRIMARY);
                    }
                }
            });
        }

        // Skins, under the cape grid, in the panel's colours
        this.method_37063(new class_4185(gridStartX, gridStartY + 2 * (buttonSize + buttonSpacing),
                3 * buttonSize + 2 * buttonSpacing, 20, class_2561.method_43470("Skins"),
                btn -> class_310.method_1551().method_1507(new SkinSelectionScreen(this)), text -> text.get()) {
            // Draws a flat rectangle, lighter while hovered, with the label centred. An 8-pixel
            // text line in a 20-pixel-high button is offset by (20 - 8) / 2 = 6.
            @Override
            public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
                graphics.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758,
                        this.method_46427() + this.field_22759, this.method_25367() ? COLOR_SECONDARY : COLOR_PRIMARY);
                graphics.method_27534(field_22793, this.method_25369(), this.method_46426() + this.field_22758 / 2,
                        this.method_46427() + (this.field_22759 - 8) / 2, COLOR_BUTTON_TEXT);
            }
        });
    }

    /**
     * Rescales the raw cursor position by the ratio of two window dimensions before passing it on.
     * The model box is size wide and 2 * size tall.
     */
    public void renderEntity(class_332 graphics, int x, int y, int size) {
        var mc = class_310.method_1551();
        var player = mc.field_1724;
        if (player == null) return;
        double mouseX = mc.field_1729.method_1603()
                * (double) mc.method_22683().method_4486() / (double) mc.method_22683().method_4480();
        double mouseY = mc.field_1729.method_1604()
                * (double) mc.method_22683().method_4502() / (double) mc.method_22683().method_4507();
        // For example, x = 300, y = 100 and size = 80 give a box from (260, 20) to (340, 180).
        class_490.method_2486(graphics, x - size / 2, y - size, x + size / 2, y + size, size, 0.0625F, (float) mouseX, (float) mouseY, player);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // The backdrop goes first so that the panels below are painted over it.
        super.method_57734(graphics);

        // The outer rectangle extends 6 pixels past the panel on every side, leaving a border
        // around the inner fill drawn next.
        graphics.method_25294(contentLeft - 6, contentTop - 6, contentRight + 6, contentBottom + 6, -16316665);

        graphics.method_25294(contentLeft, contentTop, contentRight, contentBottom, -15066598);

        int logoWidth = 70;
        int logoHeight = 23;
        int logoX = contentLeft - 5;
        // Places the logo above the panel's top-left corner: its 23-pixel height plus a 10-pixel
        // gap.
        int logoY = contentTop - logoHeight - 10;

        // The hue is read from TintConfig every frame, so a tint change shows without reopening
        // the screen.
        HueShiftedImage hueLogo = new HueShiftedImage(
                LOGO,
                TintConfig.get().hue
        );
        hueLogo.setHue(TintConfig.get().hue);
        graphics.method_25290(class_10799.field_56883, hueLogo.getShiftedTexture(), logoX, logoY, 0, 0, logoWidth, logoHeight, logoWidth, logoHeight);

        // The stored index is zero-based, so index 0 is shown as "Cape 1".
        String capeName = "Cape " + (CapeConfig.get().selectedCapeIndex + 1);
        graphics.method_25300(this.field_22793, capeName,
                this.field_22789 / 2,
                contentTop + contentHeight + 10,
                -1);

        long currentTime = System.currentTimeMillis();
        // Wall-clock seconds since the previous frame. For example, 16 ms gives 0.016, which adds
        // 1.6 to playerRotation.
        float deltaTime = (currentTime - lastFrameTime) / 1000f;
        lastFrameTime = currentTime;

        playerRotation += deltaTime * 100f;

        // Anchors the model 80 pixels in from the panel's right edge and 120 pixels above its
        // bottom.
        renderEntity(graphics, contentLeft + contentWidth - 80, contentTop + contentHeight - 120, 80);

        // Widgets are drawn last so they sit above the panel fills.
        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    @Override
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float delta) {}

    /**
     * A switch-style button that keeps no state of its own: each frame it asks toggleState, so its
     * look always matches the config.
     */
    private class IOSButton extends class_4185 {
        private final BooleanSupplier toggleState;

        public IOSButton(int x, int y, int width, int height, class_2561 message,
                         class_4185.class_4241 onPress, BooleanSupplier toggleState) {
            super(x, y, width, height, message, onPress, class_4185.field_40754);
            this.toggleState = toggleState;
        }

        @Override
        public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
            boolean toggled = toggleState.getAsBoolean();
            int color = toggled ? COLOR_TOGGLE_ON : COLOR_TOGGLE_OFF;

            graphics.method_25294(
                    this.method_46426(), this.method_46427(),
                    this.method_46426() + this.field_22758, this.method_46427() + this.field_22759,
                    color);

            // The thumb is a square inset by 2 pixels. On a 40x20 button it is 16 pixels wide and
            // starts at left + 22 when on and left + 2 when off.
            int thumbSize = this.field_22759 - 4;
            int thumbX = toggled ?
                    this.method_46426() + this.field_22758 - thumbSize - 2 :
                    this.method_46426() + 2;
            graphics.method_25294(
                    thumbX, this.method_46427() + 2,
                    thumbX + thumbSize,
                    this.method_46427() + this.field_22759 - 2,
                    0xFFFFFFFF);
        }
    }
}
