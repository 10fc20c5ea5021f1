/*
 * Keeps one decoded source image in memory and produces hue-rotated textures from it on demand.
 * The constructor reads the resource once and registers a fallback texture under
 * "hueshift:default_" plus the source path. setHue and getShiftedTexture then build, register and
 * cache a recolored class_1043 for each distinct three-decimal hue. Registration is posted through
 * execute, while the identifier is returned at once. If decoding failed, every request returns the
 * fallback.
 */
package org.alrolin.blazexclient.client.gui.element;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public class HueShiftedImage {

    /**
     * Shared by all instances and keyed by source identifier and rounded hue, so two instances
     * made from the same source reuse each other's textures.
     */
    private static final Map<String, class_2960> CACHE = new HashMap<>();
    private final class_2960 original;
    private float currentHue;
    private BufferedImage image;
    private class_2960 defaultTexture;

    public HueShiftedImage(class_2960 original, float initialHue) {
        this.original = original;
        this.currentHue = normalizeHue(initialHue);

        // Any failure here, including a missing resource raised by orElseThrow, leaves image null,
        // and getShiftedTexture then always returns defaultTexture.
        try (InputStream in = class_310.method_1551().method_1478().method_14486(original).orElseThrow().method_14482()) {
            this.image = ImageIO.read(in);
        } catch (Exception e) {
            this.image = null;
        }

        try {
            // The fallback is a 16 by 16 image that method_4326 fills over its whole area with one
            // constant color; if building or registering it throws, the source identifier itself
            // serves as the fallback.
            class_1011 img = new class_1011(16, 16, false);
            img.method_4326(0, 0, 16, 16, 0xFFFF0000);
            class_1043 dynTex = new class_1043(() -> "hueshift_default_" + original.method_12832(), img);
            this.defaultTexture = class_2960.method_60655("hueshift", "default_" + original.method_12832());
            class_310.method_1551().method_1531().method_4616(defaultTexture, dynTex);
        } catch (Exception e) {
            this.defaultTexture = original;
        }
    }

    public class_2960 setHue(float hue) {
        // Returns the texture for the new hue; a hue not yet cached costs a full pass over every
        // pixel of the image.
        this.currentHue = normalizeHue(hue);
        return getShiftedTexture();
    }

    public class_2960 getShiftedTexture() {
        if (image == null) return defaultTexture;

        // A hue of 0.12345 is keyed as 0.123, so nearby hues reuse one texture.
        String key = original + "_" + String.format("%.3f", currentHue);
        class_2960 cached = CACHE.get(key);
        if (cached != null) return cached;

        try {
            int w = image.getWidth();
            int h = image.getHeight();
            class_1011 nativeImg = new class_1011(w, h, false);

            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int argb = image.getRGB(x, y);
                    int a = (argb >>> 24) & 0xFF;
                    if (a == 0) {
                        nativeImg.method_61941(x, y, 0x00000000);
                        continue;
                    }

                    int r = (argb >>> 16) & 0xFF;
                    int g = (argb >>> 8) & 0xFF;
                    int b = argb & 0xFF;

                    float[] hsb = Color.RGBtoHSB(r, g, b, null);
                    // Both terms lie in [0, 1), so one modulo brings the sum back into range.
                    float newHue = (hsb[0] + currentHue) % 1.0f;

                    int rgb = Color.HSBtoRGB(newHue, hsb[1], hsb[2]);
                    int outR = (rgb >>> 16) & 0xFF;
                    int outG = (rgb >>> 8) & 0xFF;
                    int outB = rgb & 0xFF;

                    // Keeps the source alpha, while the masks hold each channel to 8 bits.
                    int outArgb = ((a & 0xFF) << 24) | ((outR & 0xFF) << 16) | ((outG & 0xFF) << 8) | (outB & 0xFF);
                    nativeImg.method_61941(x, y, outArgb);
                }
            }

            class_1043 dynTex = new class_1043(() -> "hueshift_" + original.method_12832() + "_" + currentHue, nativeImg);
            class_2960 shifted = class_2960.method_60655("hueshift", original.method_12832() + "_" + String.format(Locale.ROOT, "%.3f", currentHue).replace('.', '_'));

            // Registration is queued through execute, but the identifier is cached and returned
            // straight away.
            class_310.method_1551().execute(() -> class_310.method_1551().method_1531().method_4616(shifted, dynTex));

            CACHE.put(key, shifted);
            return shifted;
        } catch (Exception e) {
            // Nothing is cached on failure, so the next call with the same hue tries again.
            e.printStackTrace();
            return defaultTexture;
        }
    }

    private static float normalizeHue(float hue) {
        return (hue % 1.0f + 1.0f) % 1.0f;
    }

    public static void clearCache() {
        CACHE.clear();
    }

    public float getCurrentHue() {
        return currentHue;
    }
}
