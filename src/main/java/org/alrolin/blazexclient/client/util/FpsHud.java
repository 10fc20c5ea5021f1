package org.alrolin.blazexclient.client.util;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;

/**
 * Shows the client's current frames per second as "FPS: n", centred in the element.
 */
public class FpsHud extends AbstractHudElement {
    public FpsHud() {
        super("fps_hud", "FPS Display",
                class_2960.method_60655("feather_remake", "textures/hud/fps.png"),
                1);
        setBaseSize(60, 12);
    }

    @Override
    public void render(class_332 context, boolean editingMode, double mouseX, double mouseY) {
        if (!isEnabled()) return;
        drawBackground(context);
        // method_47599 is the count the client keeps of frames drawn in the last whole second.
        drawCenteredLine(context, "FPS: " + class_310.method_1551().method_47599());
        if (editingMode) drawEditOutline(context);
    }
}
