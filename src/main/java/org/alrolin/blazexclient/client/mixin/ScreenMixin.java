/*
 * Draws the selected logo in the bottom-right corner of every screen after that screen's own
 * render finishes, except on four of the mod's own screens. The image comes from
 * LogoSelectorScreen.LOGO_PREVIEWS at the index LogoConfig reports. Its position is worked out
 * each frame from the shadowed width and height, so it follows resizes.
 */
package org.alrolin.blazexclient.client.mixin;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.alrolin.blazexclient.HudEditorScreen;
import org.alrolin.blazexclient.client.config.LogoConfig;
import org.alrolin.blazexclient.client.cosmetics.CapeSelectionScreen;
import org.alrolin.blazexclient.client.gui.BlazeMainMenu;
import org.alrolin.blazexclient.client.gui.BlazexModScreen;
import org.alrolin.blazexclient.client.gui.LogoSelectorScreen;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_437.class)
public abstract class ScreenMixin {

    @Shadow
    protected int field_22789; // width

    @Shadow
    protected int field_22790; // height

    /**
     * Logo size in pixels; PADDING is the gap kept from the right and bottom edges.
     */
    private static final int LOGO_WIDTH = 148;
    private static final int LOGO_HEIGHT = 50;
    private static final int PADDING = 8;

    @Inject(method = "render", at = @At("TAIL"))
    private void injectLogo(
            class_332 graphics,
            int mouseX,
            int mouseY,
            float delta,
            CallbackInfo ci
    ) {

        class_437 self = (class_437)(Object)this;

        // These are instanceof checks, so subclasses of these screens are skipped too.
        if (self instanceof BlazeMainMenu
                || self instanceof BlazexModScreen
                || self instanceof CapeSelectionScreen
                || self instanceof HudEditorScreen) {
            return;
        }
        // getLogoIndex must return a value within LOGO_PREVIEWS, otherwise the array access throws
        // during rendering.
        class_2960 logo = LogoSelectorScreen.LOGO_PREVIEWS[LogoConfig.getLogoIndex()];
        // For a 480 by 270 screen this gives x = 480 - 148 - 8 = 324 and y = 270 - 50 - 8 = 212.
        int x = this.field_22789 - LOGO_WIDTH - PADDING;
        int y = this.field_22790 - LOGO_HEIGHT - PADDING;

        graphics.method_25290(
                class_10799.field_56883,
                logo,
                x,
                y,
                0.0F,
                0.0F,
                LOGO_WIDTH,
                LOGO_HEIGHT,
                LOGO_WIDTH,
                LOGO_HEIGHT
        );
    }
}
