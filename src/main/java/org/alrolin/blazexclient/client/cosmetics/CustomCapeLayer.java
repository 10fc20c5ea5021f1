/*
 * A player render layer that decides each frame whether the mod's cape applies. It looks up the
 * entity in the client world by the id held in the render state. It stops unless that entity is
 * the local player, capes are enabled, state.field_53333 is false, and the chest slot does not
 * hold field_8833. CustomElytraLayer runs the same checks with the chest case reversed.
 */
package org.alrolin.blazexclient.client.cosmetics;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_1304;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5599;
import net.minecraft.class_5602;
import net.minecraft.class_563;
import net.minecraft.class_572;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_7833;
import net.minecraft.class_9950;

@Environment(EnvType.CLIENT)
public class CustomCapeLayer extends class_3887<class_10055, class_591> {
    private final class_572<class_10055> capeModel;
    private final class_563 elytraModel;

    public CustomCapeLayer(class_3883<class_10055, class_591> parent, class_5599 models) {
        super(parent);
        this.capeModel = new class_9950(models.method_32072(class_5602.field_52980));
        this.elytraModel = new class_563(models.method_32072(class_5602.field_27559));
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffer, int packedLight,
                            class_10055 state, float limbAngle, float limbDistance) {
        var mc = class_310.method_1551();
        if (mc.field_1687 == null) return;
        // The render state holds only an id, so the live entity is fetched to read its UUID and
        // equipment.
        var entity = mc.field_1687.method_8469(state.field_53528);
        if (!(entity instanceof class_742 player)) return;

        // Other players are skipped, so the cosmetic shows only on the local player.
        if (player != mc.field_1724) {
            return;
        }

        class_2960 capeTex;
        // getCape falls back to the saved index for an unseen UUID, so a texture is always found
        // once capes are enabled.
        if (!state.field_53333 && CapeSelectionScreen.isCapeEnabled()) {
            UUID uuid = player.method_5667();
            capeTex = CapeManager.getCape(uuid);
        } else {
            return;
        }

        if (capeTex == null) return;

        var info = mc.method_1562().method_2871(player.method_5667());

        if (info != null) {
            var skin = info.method_52810();
            if (!CapeSelectionScreen.isCapeEnabled()) {
                if (skin.comp_1627() != null) {
                    return;
                }
            }
        }

        var chestItem = player.method_6118(class_1304.field_6174);
        // When field_8833 is worn, this layer stops and CustomElytraLayer's capeFor returns the
        // same texture, so the two layers never both take the cape.
        if (chestItem.method_31574(class_1802.field_8833)) {
            return;
        }

        poseStack.method_22903();
        poseStack.method_46416(0.0F, 0.0F, 0.125F);

        float flap = state.field_53536;
        float lean = state.field_53537;
        float lean2 = state.field_53538;

        poseStack.method_22907(class_7833.field_40714.rotationDegrees(6.0F + flap / 2.0F + lean));
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(lean2 / 2.0F));
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(-lean2 / 2.0F));

        poseStack.method_22909();
    }
}
