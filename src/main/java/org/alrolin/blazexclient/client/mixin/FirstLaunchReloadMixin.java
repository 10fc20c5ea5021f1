/*
 * Intercepts the first request to show class_442 and shows LoadingScreen instead. Its task runs
 * method_1521 and, when that finishes, opens a fresh class_442 on the client thread through
 * execute.
 */
package org.alrolin.blazexclient.client.mixin;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.alrolin.blazexclient.client.gui.LoadingScreen;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public class FirstLaunchReloadMixin {

  /**
   * Set before the loading screen opens, so the class_442 queued below passes through instead of
   * being intercepted again.
   */
  private boolean shownLoadingScreen = false;

  @Inject(method = "setScreen", at = @At("HEAD"), cancellable = true)
  private void onSetScreen(class_437 screen, CallbackInfo ci) {
    class_310 mc = (class_310) (Object) this;
    if (!this.shownLoadingScreen && screen instanceof class_442) {
      this.shownLoadingScreen = true;
      ci.cancel();
      mc.method_1507(new LoadingScreen(() ->
          mc.method_1521().thenRun(() ->
              mc.execute(() -> mc.method_1507(new class_442()))
          )
      ));
    }
  }
}
