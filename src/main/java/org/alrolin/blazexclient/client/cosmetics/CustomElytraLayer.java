/*
 * Wraps the game's elytra layer supplied by the caller. Each frame, capeFor decides whether the
 * mod's cape applies; when it does not, the call is forwarded unchanged with the same arguments.
 * When it does, the layer's own elytra model is set from the render state and drawn with the cape
 * texture inside a push/pop pair, so the 0.125 z shift does not carry over to later layers.
 */
package org.alrolin.blazexclient.client.cosmetics;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_1304;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5599;
import net.minecraft.class_5602;
import net.minecraft.class_563;
import net.minecraft.class_591;
import net.minecraft.class_742;

/**
 * Puts the selected cape texture on the local player's elytra model when capes are enabled and the
 * chest slot holds field_8833, the case CustomCapeLayer skips; everywhere else the game's own elytra
 * layer draws.
 */
@Environment(EnvType.CLIENT)
public class CustomElytraLayer extends class_3887<class_10055, class_591> {
    private final class_563 elytraModel;
    /**
     * Receives every frame in which the mod's cape does not apply, so the normal elytra still
     * renders for other players and other cases.
     */
    private final class_3887<class_10055, class_591> vanillaElytra;

    public CustomElytraLayer(class_3883<class_10055, class_591> parent, class_5599 models,
                             class_3887<class_10055, class_591> vanillaElytra) {
        super(parent);
        this.elytraModel = new class_563(models.method_32072(class_5602.field_27559));
        this.vanillaElytra = vanillaElytra;
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffer, int packedLight,
                            class_10055 state, float limbAngle, float limbDistance) {
        class_2960 capeTex = capeFor(state);
        if (capeTex == null) {
            this.vanillaElytra.method_4199(poseStack, buffer, packedLight, state, limbAngle, limbDistance);
            return;
        }

        poseStack.method_22903();
        poseStack.method_22904(0.0, 0.0, 0.125);

        // Updated from this frame's render state before the draw call below, so the wings match
        // the current pose.
        this.elytraModel.method_17079(state);

        // The vertex consumer is chosen by the cape texture, so the elytra model is textured with
        // the cape image instead of its usual one.
        class_4588 consumer = buffer.getBuffer(class_1921.method_23578(capeTex));
        this.elytraModel.method_60879(poseStack, consumer, packedLight, class_4608.field_21444);

        poseStack.method_22909();
    }

    /** Same gating as CustomCapeLayer (local player only), for a worn field_8833; null where the mod's cape does not apply. */
    private static class_2960 capeFor(class_10055 state) {
        // The config and state checks run first because they need no world lookup. Any failed
        // check returns null, which sends the frame to vanillaElytra.
        if (state.field_53333 || !CapeSelectionScreen.isCapeEnabled()) return null;
        var mc = class_310.method_1551();
        if (mc.field_1687 == null) return null;
        var entity = mc.field_1687.method_8469(state.field_53528);
        if (!(entity instanceof class_742 player) || player != mc.field_1724) return null;

        var chestItem = player.method_6118(class_1304.field_6174);
        // The reverse of CustomCapeLayer's chest check: only a worn field_8833 reaches getCape
        // here.
        if (!chestItem.method_31574(class_1802.field_8833)) return null;
        return CapeManager.getCape(player.method_5667());
    }
}
