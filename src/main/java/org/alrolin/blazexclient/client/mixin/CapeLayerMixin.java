/*
 * Overrides getPlayerElytraTexture with the cape cosmetic. When the cape option is on and the
 * render state belongs to a player entity found in the current level, the result becomes that
 * player's custom cape, or null when CapeManager has none; every other case runs vanilla.
 */
package org.alrolin.blazexclient.client.mixin;

import net.minecraft.class_10034;
import net.minecraft.class_10055;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.class_979;

import org.alrolin.blazexclient.client.cosmetics.CapeManager;
import org.alrolin.blazexclient.client.cosmetics.CapeSelectionScreen;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_979.class)
public class CapeLayerMixin {

    @Inject(method = "getPlayerElytraTexture", at = @At("HEAD"), cancellable = true)
    private static void feather_remake$overrideCape(class_10034 humanoidRenderState, CallbackInfoReturnable<class_2960> cir) {
        if (!CapeSelectionScreen.isCapeEnabled()) {
            return;
        }
        // Without a loaded level the entity behind the render state cannot be looked up.
        if (class_310.method_1551().field_1687 == null) {
            return;
        }

        if (humanoidRenderState instanceof class_10055 playerState) {
            // The id stored in the render state (field_53528) is looked up in the level; a missing
            // or non-player entity leaves the vanilla result in place.
            class_1297 entity = class_310.method_1551().field_1687.method_8469(playerState.field_53528);
            if (entity instanceof class_742 player) {
                class_2960 customCape = CapeManager.getCape(player.method_5667());
                if (customCape != null) {
                    cir.setReturnValue(customCape);
                } else {
                    cir.setReturnValue(null);
                }
            }
        }
    }
}
