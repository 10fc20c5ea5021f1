package org.alrolin.blazexclient.client.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_746;

import org.alrolin.blazexclient.client.hudmanage.HollowHudManager;
import org.alrolin.blazexclient.client.util.ComboHud;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applied to class_1657 (the player's own attack, which the local player runs when it hits); the
 * instance check below narrows it to class_746.
 */
@Mixin(class_1657.class)
public class MixinLocalPlayer {
    /**
     * Runs at the start of the attack, so every attack on a living entity is counted.
     */
    @Inject(method = "attack", at = @At("HEAD"))
    private void onAttack(class_1297 entity, CallbackInfo ci) {
        // Non-living targets are ignored.
        if (!(entity instanceof class_1309 livingTarget)) return;
        // Any living entity can be the attacker here, so only a local player is passed on
        if (!((Object) this instanceof class_746 player)) return;
        ComboHud comboHud = HollowHudManager.COMBO_HUD;
        // Attacks are skipped while the HUD is absent or disabled.
        if (comboHud != null && comboHud.isEnabled()) {
            comboHud.registerAttack(player, livingTarget);
        }
    }
}
