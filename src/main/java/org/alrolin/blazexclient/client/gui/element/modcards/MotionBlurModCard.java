/*
 * Card that ties motion blur to Iris shaders: switching the setting also switches Iris shaders
 * through the Iris API, and the gear opens the Iris main screen rather than a settings screen of
 * its own. It extends the plain ModCard and overrides the click handler with two hit areas, the
 * toggle and the gear. Iris errors are caught and printed, so the flag still changes when shaders
 * cannot be switched.
 */
package org.alrolin.blazexclient.client.gui.element.modcards;

import net.irisshaders.iris.api.v0.IrisApi;
import net.irisshaders.iris.api.v0.IrisApiConfig;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.gui.element.modcards.helper.ModCard;
import org.alrolin.blazexclient.client.settings.MotionBlurSettings;

public class MotionBlurModCard extends ModCard {

    public MotionBlurModCard(int x, int y) {
        super(x, y, class_2960.method_60655("feather_remake", "textures/icons/motion.png"),
                "Motion Blur",
                () -> MotionBlurSettings.enabled,
                MotionBlurModCard::setMotionBlurEnabled,
                "pvp");
    }



    /**
     * Hit areas are inclusive on every edge: the toggle is 48x14, inset 6 from the right and
     * starting 22 above the bottom; the gear is 16x16, inset 6 from the left at the same height.
     * Clicks elsewhere do nothing.
     */
    @Override
    public void method_25348(double mouseX, double mouseY) {
        int toggleWidth = 48;
        int toggleHeight = 14;
        int toggleX = this.method_46426() + this.field_22758 - toggleWidth - 6;
        int toggleY = this.method_46427() + this.field_22759 - 22;
        if (mouseX >= toggleX && mouseX <= toggleX + toggleWidth &&
                mouseY >= toggleY && mouseY <= toggleY + toggleHeight) {
            setEnabled(!isEnabled());
            return;
        }

        int gearX = this.method_46426() + 6;
        int gearY = this.method_46427() + this.field_22759 - 22;
        if (mouseX >= gearX && mouseX <= gearX + 16 &&
                mouseY >= gearY && mouseY <= gearY + 16) {
            openIrisMainScreen(class_310.method_1551().field_1755);
        }
    }

    private boolean isEnabled() {
        return getter.get();
    }

    /**
     * The setter passed to the superclass already calls toggleIrisShaders, so a toggle click
     * applies the same shader state twice.
     */
    private void setEnabled(boolean value) {
        setter.accept(value);
        toggleIrisShaders(value);
    }

    private static void setMotionBlurEnabled(boolean value) {
        MotionBlurSettings.enabled = value;
        toggleIrisShaders(value);
    }

    private static void toggleIrisShaders(boolean enable) {
        try {
            IrisApiConfig config = IrisApi.getInstance().getConfig();
            config.setShadersEnabledAndApply(enable);
        } catch (Exception e) {
            System.out.println("[FeatherRemake] Failed to toggle Iris shaders: " + e.getMessage());
        }
    }

    private static void openIrisMainScreen(class_437 currentScreen) {
        try {
            // The API returns a plain Object, so it is shown only if it is a screen instance.
            Object irisScreen = IrisApi.getInstance().openMainIrisScreenObj(currentScreen);
            if (irisScreen instanceof class_437 screen) {
                class_310.method_1551().method_1507(screen);
            } else {
                System.out.println("[FeatherRemake] Iris main screen is not a Screen instance.");
            }
        } catch (Exception e) {
            System.out.println("[FeatherRemake] Failed to open Iris main screen: " + e.getMessage());
        }
    }
}
