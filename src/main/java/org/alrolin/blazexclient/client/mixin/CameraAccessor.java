/*
 * Generated setters that let other code write the yRot and xRot fields of class_4184 directly.
 */
package org.alrolin.blazexclient.client.mixin;

import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_4184.class)
public interface CameraAccessor {
    @Accessor("yRot")
    void setYRot(float yRot);

    @Accessor("xRot")
    void setXRot(float xRot);
}
