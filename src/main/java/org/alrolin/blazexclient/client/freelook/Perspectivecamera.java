/*
 * On each tick, turns changes of PerspectiveMod.isEnabled into perspective changes. On enabling it
 * stores the current perspective and switches to field_26665; on disabling it restores the stored
 * one.
 */
package org.alrolin.blazexclient.client.freelook;

import net.minecraft.class_310;
import net.minecraft.class_5498;

public class Perspectivecamera {
    private static class_5498 previousPerspective = class_5498.field_26664;
    private static boolean wasEnabled = false;

    public static void onClientTick() {
        class_310 mc = class_310.method_1551();
        // Returns before wasEnabled is updated, so a change made while field_1724 is null is
        // applied on the first tick after it is set.
        if (mc.field_1724 == null) return;

        boolean enabled = PerspectiveMod.isEnabled();

        if (enabled && !wasEnabled) {
            previousPerspective = mc.field_1690.method_31044();
            mc.field_1690.method_31043(class_5498.field_26665);
        } else if (!enabled && wasEnabled) {
            mc.field_1690.method_31043(previousPerspective);
        }

        wasEnabled = enabled;
    }
}
