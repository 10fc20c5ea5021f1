/*
 * Builds hue-rotated copies of a texture resource, registers them under identifiers in the
 * "hueshift" namespace, and memoizes the result per source and hue. shift reads the source image
 * through the resource manager and rotates every visible pixel's hue in HSB space. It copies the
 * result into a class_1011, wraps that in a class_1043 and registers it with method_4616. Later
 * calls with the same source and a hue that rounds to the same three decimals return the stored
 * identifier. CACHE is a static HashMap shared by all callers and emptied only by clearCache.
 */
package org.alrolin.blazexclient.client.gui.element;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public class HueShiftUtil {

    private static final Map<String, class_2960> CACHE = new HashMap<>();

    public static class_2960 shift(class_2960 original, float hueShift) {
        if (Float.isNaN(hueShift) || Float.isInfinite(hueShift)) {
            return original;
        }

        // Wraps the hue into [0, 1): 1.25 becomes 0.25 and -0.1 becomes 0.9.
        hueShift = (hueShift % 1.0f + 1.0f) % 1.0f;

        // The key rounds the hue to three decimals, so 0.1234 and 0.1231 both map to the same key
        // and share one texture.
        String cacheKey = original.toString() + "_" + String.format("%.3f", hueShift);
        if (CACHE.containsKey(cacheKey)) {
            return CACHE.get(cacheKey);
        }

        // If the resource is absent, get() throws NoSuchElementException, which is not an
        // IOException, so it reaches the caller instead of the catch below.
        try (InputStream in = class_310.method_1551().method_1478().method_14486(original).get().method_14482()) {
            BufferedImage img = ImageIO.read(in);
            int w = img.getWidth();
            int h = img.getHeight();
            class_1011 nativeImg = new class_1011(w, h, false);

            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int argb = img.getRGB(x, y);
                    int a = (argb >>> 24) & 0xFF;
                    // Fully transparent pixels are written as zero without recoloring, so empty
                    // areas stay empty.
                    if (a == 0) {
                        nativeImg.method_61941(x, y, 0x00000000);
                        continue;
                    }

                    int r = (argb >>> 16) & 0xFF;
                    int g = (argb >>> 8) & 0xFF;
                    int b = argb & 0xFF;

                    float[] hsb = Color.RGBtoHSB(r, g, b, null);
                    // Both terms lie in [0, 1), so their sum is under 2 and one modulo is enough:
                    // 0.8 + 0.3 = 1.1 becomes 0.1.
                    float newHue = (hsb[0] + hueShift) % 1.0f;

                    int rgb = Color.HSBtoRGB(newHue, hsb[1], hsb[2]);
                    int outR = (rgb >>> 16) & 0xFF;
                    int outG = (rgb >>> 8) & 0xFF;
                    int outB = rgb & 0xFF;

                    // Repacked as ARGB, the order method_61941 takes. It keeps the source alpha
                    // instead of the 0xFF that HSBtoRGB puts there.
                    int outArgb = (a << 24) | (outR << 16) | (outG << 8) | outB;
                    nativeImg.method_61941(x, y, outArgb);
                }
            }

            final float finalHueShift = hueShift;
            class_1043 dynTex = new class_1043(() -> "hueshift_" + original.method_12832() + "_" + finalHueShift, nativeImg);
            // The path is the source path plus the hue, formatted with Locale.ROOT and with its
            // dot turned into an underscore: textures/icons/hit.png at 0.25 becomes
            // textures/icons/hit.png_0_250.
            class_2960 shifted = class_2960.method_60655("hueshift", original.method_12832() + "_" + String.format(Locale.ROOT, "%.3f", hueShift).replace('.', '_'));

            // Registration runs on the calling thread, whereas HueShiftedImage defers it through
            // execute.
            class_310.method_1551().method_1531().method_4616(shifted, dynTex);

            CACHE.put(cacheKey, shifted);
            return shifted;

        } catch (IOException e) {
            // A read failure is printed and the caller keeps the unshifted identifier; nothing is
            // cached, so the next call with the same input tries again.
            e.printStackTrace();
            return original;
        }
    }

    public static void clearCache() {
        CACHE.clear();
    }
}
