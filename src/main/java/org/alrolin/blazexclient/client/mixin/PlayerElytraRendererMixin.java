/*
 * Runs after each construction of the targeted renderer and swaps one entry in its layer list. The
 * first layer whose runtime simple class name is class_979 is taken out, and a CustomElytraLayer
 * that wraps it is added in its place. The list field and the add-layer method are both reached by
 * reflection on class_922. Any failure is only printed, and construction still completes.
 */
package org.alrolin.blazexclient.client.mixin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.class_1007;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_5617;
import net.minecraft.class_922;

import org.alrolin.blazexclient.client.cosmetics.CustomElytraLayer;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public abstract class PlayerElytraRendererMixin {

    @Inject(method = "<init>", at = @At("TAIL"))
    private void onInit(class_5617.class_5618 ctx, boolean slim, CallbackInfo ci) {
        try {
            Field layersField = class_922.class.getDeclaredField("field_4738");
            layersField.setAccessible(true);

            // The list is edited in place, so the removal below acts on this renderer's live
            // layers.
            List<class_3887<?, ?>> layers = (List) layersField.get(this);

            // Take out the vanilla elytra layer; the custom layer hands it every player the mod's cape does not apply to
            class_3887<?, ?> vanilla = layers.stream()
                    .filter(layer -> layer.getClass().getSimpleName().equals("class_979"))
                    .findFirst().orElse(null);
            // When no layer matches, vanilla stays null, remove changes nothing, and null is what
            // the custom layer receives.
            layers.remove(vanilla);

            // Add the custom elytra layer
            class_3883 parent = (class_3883) (Object) this;
            Method addLayerMethod = class_922.class.getDeclaredMethod("method_4046", class_3887.class);
            addLayerMethod.setAccessible(true);
            class_3887<?, ?> custom = new CustomElytraLayer(parent, ctx.method_32170(), (class_3887) vanilla);
            addLayerMethod.invoke(this, custom);

        } catch (NoSuchFieldException nsf) {
            nsf.printStackTrace();
        } catch (NoSuchMethodException nsm) {
            nsm.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
