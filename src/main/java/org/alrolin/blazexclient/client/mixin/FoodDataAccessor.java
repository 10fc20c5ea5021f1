package org.alrolin.blazexclient.client.mixin;

import net.minecraft.class_1702;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1702.class)
public interface FoodDataAccessor {
    /**
     * Exposes the target's exhaustionLevel field for reading; no setter is declared.
     */
    @Accessor("exhaustionLevel")
    float getExhaustionLevel();
}
