/*
 * Replaces what getSkin returns, but only for the local player. When the mod's skin or cape
 * cosmetic is switched on and supplies a texture, a new class_8685 is built from the custom skin
 * and cape plus the remaining fields of the player's original one, and the vanilla method is cut
 * short with it. Other players, and the local player with no custom texture, get the vanilla
 * result.
 */
package org.alrolin.blazexclient.client.mixin;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_8685;

import org.alrolin.blazexclient.client.cosmetics.CapeManager;
import org.alrolin.blazexclient.client.cosmetics.CapeSelectionScreen;
import org.alrolin.blazexclient.client.cosmetics.skins.SkinManager;
import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_742.class)
public abstract class AbstractClientPlayerMixin extends class_1657 {

  /**
   * The pos and yaw arguments are dropped; only level and profile reach the superclass
   * constructor.
   */
  public AbstractClientPlayerMixin(class_1937 level, class_2338 pos, float yaw, GameProfile profile) {
    super(level, profile);
  }

  @Shadow
  @Nullable
  protected abstract class_640 method_3123();

  @Inject(method = "getSkin", at = @At("HEAD"), cancellable = true)
  private void feather_remake$overrideSkin(CallbackInfoReturnable<class_8685> cir) {
    class_310 mc = class_310.method_1551();
    // Only the local player qualifies, matched by comparing the two method_5667() UUIDs; with no
    // local player yet there is nothing to compare, so vanilla runs.
    if (mc.field_1724 == null || !this.method_5667().equals(mc.field_1724.method_5667())) return;

    class_640 info = method_3123();
    if (info == null) return;

    class_8685 original = info.method_52810();
    class_2960 customSkin = null;
    if (SkinManager.isEnabled()) {
      customSkin = SkinManager.getSkin(this.method_5667());
    }
    class_2960 customCape = null;
    if (CapeSelectionScreen.isCapeEnabled()) {
      customCape = CapeManager.getCape(this.method_5667());
    }

    if (customSkin != null || customCape != null) {
      class_2960 skinTexture = customSkin != null ? customSkin : original.comp_1626();
      class_2960 capeTexture = customCape != null ? customCape : original.comp_1627();

      // The second slot is passed as null instead of copied, while the last three fields come
      // unchanged from original.
      class_8685 customized = new class_8685(
          skinTexture,
          null,
          capeTexture,
          original.comp_1628(),
          original.comp_1629(),
          original.comp_1630()
      );

      cir.setReturnValue(customized);
    }
  }
}
