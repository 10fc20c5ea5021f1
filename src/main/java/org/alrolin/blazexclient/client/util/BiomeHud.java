/*
 * Shows the current biome's id path as one centred line of text, with only its first character
 * upper-cased. render draws the background and border in screen units, then pushes a matrix
 * translated to the element and scaled by getScale, and centres the text in local units. The text
 * colour is either the element colour or a seven-stop gradient that loops every four seconds, and
 * the text opacity is applied as the alpha byte. The config load and save hooks print the current
 * settings to standard output.
 */
package org.alrolin.blazexclient.client.util;

import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_6880;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;

/**
 * بایوم HUD
 */
public class BiomeHud extends AbstractHudElement {

    private long rgbCycleTime = 0;

    public BiomeHud() {
        super("biome_hud", "Biome Display",
                class_2960.method_60655("feather_remake", "textures/hud/biome.png"),
                1);
        // 120 by 12 units, roughly one text line tall.
        setBaseSize(120, 12);
    }

    @Override
    public void render(class_332 graphics, boolean editing, double mouseX, double mouseY) {
        // A disabled element draws nothing, not even the background.
        if (!isEnabled()) return;

        // رسم پس‌زمینه
        if (hasBackground()) {
            // The background is drawn before the world checks below, so it still shows when there
            // is no player or world.
            drawBackground(graphics);
        }

        class_310 mc = class_310.method_1551();
        // Without both a player and a world there is no biome to look up, so only the background
        // remains.
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        String biomeText = getCurrentBiomeName();

        // رنگ متن بر اساس مد (RGB یا ثابت)
        int textColor;
        if (isRgbMode()) {
            textColor = getSmoothRgbColor();
        } else {
            textColor = getColor();
        }

        float scale = getScale();

        // تنظیم شفافیت متن
        int alpha = (int) (255 * getTextOpacity());
        // Keeps the RGB bytes and replaces the alpha with the text opacity; for example,
        // 0xFF33CC33 at opacity 0.5 becomes 0x7F33CC33.
        int finalColor = (textColor & 0x00FFFFFF) | (alpha << 24);

        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(getX(), getY());
        graphics.method_51448().scale(scale, scale);

        // محاسبه عرض متن برای مرکزچین کردن
        int textWidth = mc.field_1772.method_1727(biomeText);
        // Centring happens in local units: the element width divided by the scale is the span the
        // matrix stretches back to getWidth. With a width of 120, a scale of 2 and text 40 wide, x
        // = (60 - 40) / 2 = 10.
        int scaledX = (int)((getWidth() / scale - textWidth) / 2);
        // 2 local units, which the matrix draws 2 * scale pixels down.
        int scaledY = 2;

        // رندر متن
        graphics.method_51433(mc.field_1772, biomeText, scaledX, scaledY, finalColor, hasTextShadow());

        // Popped before the editing overlay, so the overlay is drawn in screen units.
        graphics.method_51448().popMatrix();

        if (editing) {
            drawEditingOverlay(graphics);
        }
    }

    /**
     * Returns "Unknown" when there is no player or world, when the biome holder has no key, or
     * when the id path is empty. Otherwise it upper-cases only the first character, so
     * "dark_forest" shows as "Dark_forest".
     */
    private String getCurrentBiomeName() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return "Unknown";

        // The biome is looked up at the position that method_24515 gives for the player.
        class_6880<class_1959> biome = mc.field_1687.method_23753(mc.field_1724.method_24515());
        // A holder without a key maps to null here, and the check below turns that into "Unknown".
        class_2960 biomeId = biome.method_40230()
                .map(key -> key.method_29177())
                .orElse(null);

        if (biomeId == null) return "Unknown";

        // تبدیل ID به فرمت خوانا
        String path = biomeId.method_12832();
        if (!path.isEmpty()) {
            return path.substring(0, 1).toUpperCase() + path.substring(1);
        }
        return "Unknown";
    }

    private int getBiomeBasedColor() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return getColor();

        class_6880<class_1959> biome = mc.field_1687.method_23753(mc.field_1724.method_24515());
        class_2960 biomeId = biome.method_40230()
                .map(key -> key.method_29177())
                .orElse(null);

        if (biomeId == null) return getColor();

        String biomeName = biomeId.method_12832();

        // رنگ‌بندی بر اساس نام بایوم
        if (biomeName.contains("ocean") || biomeName.contains("river")) return 0xFF3366FF; // آبی
        if (biomeName.contains("desert")) return 0xFFFFCC00; // زرد
        if (biomeName.contains("forest")) return 0xFF33CC33; // سبز
        if (biomeName.contains("mountain") || biomeName.contains("peak")) return 0xFF888888; // خاکستری
        if (biomeName.contains("nether")) return 0xFFFF3300; // قرمز
        if (biomeName.contains("end")) return 0xFF9933CC; // بنفش
        if (biomeName.contains("snow") || biomeName.contains("ice")) return 0xFF99CCFF; // آبی روشن
        if (biomeName.contains("swamp") || biomeName.contains("mangrove")) return 0xFF669966; // سبز تیره
        if (biomeName.contains("plains") || biomeName.contains("meadow")) return 0xFF99FF99; // سبز روشن

        return getColor(); // رنگ پیش‌فرض
    }

    /**
     * Progress over a 4000 ms window, multiplied by the 6 segments, picks two neighbouring stops
     * and a blend between them. At 1000 ms, progress is 0.25 and segment is 1.5, so the colour is
     * halfway from yellow to green.
     */
    private int getSmoothRgbColor() {
        long currentTime = System.currentTimeMillis();

        // چرخه یکنواخت انتقال رنگ
        float progress = (currentTime % 4000) / 4000f;

        // رنگ‌های اصلی برای ترکیب
        int[] colors = {
                0xFFFF0000, // قرمز
                0xFFFFFF00, // زرد
                0xFF00FF00, // سبز
                0xFF00FFFF, // آبی فیروزه‌ای
                0xFF0000FF, // آبی
                0xFFFF00FF, // بنفش
                0xFFFF0000  // دور زدن به قرمز
        };

        float segment = progress * (colors.length - 1);
        int index1 = (int) Math.floor(segment);
        // The clamp keeps index2 in range. Because progress stays below 1, index1 reaches at most
        // 5, and the final stop, red again, closes the loop without a jump.
        int index2 = Math.min(index1 + 1, colors.length - 1);
        float blend = segment - index1;

        // ترکیب خطی دو رنگ
        return interpolateColor(colors[index1], colors[index2], blend);
    }

    /**
     * Blends each channel linearly after clamping the factor to [0, 1], ignores both input alphas
     * and returns a fully opaque colour. Channels truncate, so red going from 255 to 0 at 0.5
     * gives 127.
     */
    private int interpolateColor(int color1, int color2, float progress) {
        progress = Math.max(0, Math.min(1, progress));

        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;

        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;

        int r = (int)(r1 + (r2 - r1) * progress);
        int g = (int)(g1 + (g2 - g1) * progress);
        int b = (int)(b1 + (b2 - b1) * progress);

        return (r << 16) | (g << 8) | b | 0xFF000000;
    }

    private int hslToRgb(float h, float s, float l) {
        float r, g, b;

        if (s == 0) {
            r = g = b = l;
        } else {
            float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
            float p = 2 * l - q;
            r = hueToRgb(p, q, h + 1f/3f);
            g = hueToRgb(p, q, h);
            b = hueToRgb(p, q, h - 1f/3f);
        }

        return ((int)(r * 255) << 16) | ((int)(g * 255) << 8) | (int)(b * 255) | 0xFF000000;
    }

    private float hueToRgb(float p, float q, float t) {
        if (t < 0) t += 1;
        if (t > 1) t -= 1;
        if (t < 1f/6f) return p + (q - p) * 6 * t;
        if (t < 1f/2f) return q;
        if (t < 2f/3f) return p + (q - p) * (2f/3f - t) * 6;
        return p;
    }

    private int getSaturatedPerformanceColor(int fps) {
        // رنگ‌های اشباع‌شده بر اساس FPS
        if (fps < 20) return 0xFFFF3333;      // قرمز اشباع شده
        if (fps < 40) return 0xFFFFFF33;      // زرد اشباع شده
        return 0xFF33FF33;                    // سبز اشباع شده
    }

    @Override
    protected void drawBackground(final class_332 graphics) {
        // The border is drawn only together with the background, and only when its width is
        // positive.
        if (!this.background) return;

        final int alpha = (int) (255 * this.backgroundOpacity);
        final int argb = (this.backgroundColor & 0x00FFFFFF) | (alpha << 24);
        graphics.method_25294(this.x, this.y, this.x + this.width, this.y + this.height, argb);

        if (this.border && this.borderWidth > 0) {
            drawBorder(graphics);
        }
    }

    @Override
    protected void drawBorder(final class_332 graphics) {
        // The border uses the background opacity, not an alpha of its own. The top and bottom
        // strips span the full width and the side strips the full height, so the corners are
        // painted twice.
        final int alpha = (int) (255 * this.backgroundOpacity);
        final int argb = (this.borderColor & 0x00FFFFFF) | (alpha << 24);

        // چهار طرف کادر
        graphics.method_25294(this.x, this.y, this.x + this.width, this.y + this.borderWidth, argb);
        graphics.method_25294(this.x, this.y + this.height - this.borderWidth, this.x + this.width, this.y + this.height, argb);
        graphics.method_25294(this.x, this.y, this.x + this.borderWidth, this.y + this.height, argb);
        graphics.method_25294(this.x + this.width - this.borderWidth, this.y, this.x + this.width, this.y + this.height, argb);
    }

    /**
     * A faint white wash plus a one-unit opaque white outline marks the element bounds in screen
     * units.
     */
    private void drawEditingOverlay(class_332 graphics) {
        // پس‌زمینه نیمه‌شفاف
        graphics.method_25294(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0x30FFFFFF);

        // کادر
        graphics.method_25294(getX(), getY(), getX() + getWidth(), getY() + 1, 0xFFFFFFFF);
        graphics.method_25294(getX(), getY() + getHeight() - 1, getX() + getWidth(), getY() + getHeight(), 0xFFFFFFFF);
        graphics.method_25294(getX(), getY(), getX() + 1, getY() + getHeight(), 0xFFFFFFFF);
        graphics.method_25294(getX() + getWidth() - 1, getY(), getX() + getWidth(), getY() + getHeight(), 0xFFFFFFFF);
    }

    @Override
    public void tick() {
        if (isRgbMode()) {
            rgbCycleTime += 50; // 50ms per tick
        }
    }

    @Override
    public void onConfigLoaded() {
        // Writes the enabled flag, RGB mode and position to standard output.
        System.out.println("BIOME HUD config loaded - Enabled: " + isEnabled() +
                ", RGB: " + isRgbMode() +
                ", Position: (" + getX() + ", " + getY() + ")");
    }

    @Override
    public void onConfigSaved() {
        System.out.println("BIOME HUD config saved - RGB: " + isRgbMode());
    }

    @Override
    public class_437 getConfigScreen(class_437 parent) {
        return new BaseHudConfigScreen(parent, this);
    }
}
