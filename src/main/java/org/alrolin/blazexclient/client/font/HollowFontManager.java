/*
 * Builds a class_327 that draws with one font set, fetched through accessor mixins from the
 * client's font manager for the given id text. A malformed id or any lookup error falls back to
 * the client's own field_1772.
 */
package org.alrolin.blazexclient.client.font;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_377;
import net.minecraft.class_378;

import org.alrolin.blazexclient.client.mixin.FontManagerAccessor;
import org.alrolin.blazexclient.client.mixin.MinecraftAccessor;

public class HollowFontManager {

    public static class_327 load(String fontId) {
        try {
            class_310 mc = class_310.method_1551();
            class_378 fm = ((MinecraftAccessor) mc).getFontManager();


            class_2960 id = class_2960.method_60654(fontId);


            class_377 fontSet = ((FontManagerAccessor) fm).invokeGetFontSetCached(id);


            // The provider ignores the location it is asked for, so every lookup resolves to this
            // one set.
            return new class_327(
                    loc -> fontSet,
                    false
            );

        } catch (Exception e) {
            e.printStackTrace();
            return class_310.method_1551().field_1772;
        }
    }
}
