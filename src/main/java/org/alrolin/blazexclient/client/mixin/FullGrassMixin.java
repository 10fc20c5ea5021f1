package org.alrolin.blazexclient.client.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.class_1058;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_777;

import org.alrolin.blazexclient.client.gui.element.FullGrassModCard;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * The game's block model renderer (class_778) puts each quad of a block; where FullGrassModCard
 * answers yes, a grass block's side quads are put with the grass top's sprite (their UVs moved onto
 * it) and the grass tint.
 */
@Mixin(targets = "net.minecraft.class_778")
public class FullGrassMixin {
    @ModifyVariable(method = "putQuadData", at = @At("HEAD"), argsOnly = true)
    private class_777 fullGrassSide(class_777 quad, @Local(argsOnly = true) class_2680 state, @Local(argsOnly = true) class_2338 pos) {
        if (quad.comp_3723() == class_2350.field_11036 || quad.comp_3723() == class_2350.field_11033
                || !FullGrassModCard.shouldRenderGrassOverlay(state, pos)) {
            return quad;
        }
        class_1058 side = quad.comp_3724();
        class_1058 top = class_310.method_1551().method_1549(class_2960.method_60656("textures/atlas/blocks.png"))
                .apply(class_2960.method_60656("block/grass_block_top"));
        // Each vertex is 8 ints, with its U and V floats at 4 and 5.
        int[] vertices = quad.comp_3721().clone();
        for (int i = 0; i < vertices.length; i += 8) {
            float u = (Float.intBitsToFloat(vertices[i + 4]) - side.method_4594()) / (side.method_4577() - side.method_4594());
            float v = (Float.intBitsToFloat(vertices[i + 5]) - side.method_4593()) / (side.method_4575() - side.method_4593());
            vertices[i + 4] = Float.floatToRawIntBits(top.method_4594() + u * (top.method_4577() - top.method_4594()));
            vertices[i + 5] = Float.floatToRawIntBits(top.method_4593() + v * (top.method_4575() - top.method_4593()));
        }
        return new class_777(vertices, 0, quad.comp_3723(), top, quad.comp_3725(), quad.comp_3726());
    }
}
