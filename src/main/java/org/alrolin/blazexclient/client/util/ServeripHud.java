/*
 * Shows one line reading "IP: " followed by the server address, or "Singleplayer" when there is no
 * address to show. render paints the background first, then draws the text inside a
 * translate-and-scale matrix, then adds the config overlay. The text color is a time-based rainbow
 * in RGB mode and getColor otherwise, and its alpha is always replaced by the text opacity. The
 * background width is measured from the label text on every frame, while the border uses the
 * stored width and height.
 */
package org.alrolin.blazexclient.client.util;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;

public class ServeripHud extends AbstractHudElement {
    private long rgbCycleTime = 0;
    
    public ServeripHud() {
        super(
                "ip_hud",
                "ip Display",
                class_2960.method_60655("feather_remake", "textures/icons/ip.png"),
                1
        );
        
        // Set HUD properties
        setBaseSize(60, 12);
        
    }
    
    @Override
    public void render(class_332 context, boolean isInConfigScreen, double mouseX, double mouseY) {
        if (!isEnabled()) return;
        
        // The background goes first so the text sits on top; drawBackground checks the flag again
        // itself.
        if (hasBackground()) {
            drawBackground(context);
        }
        
       String ipText = "IP: ";
       class_310 mc = class_310.method_1551();
       // The address is only read when field_1687 is set and method_1558 returns a value; either
       // missing gives the "Singleplayer" label.
       if (mc.field_1687 == null) {
           ipText += "Singleplayer";
       } else if (mc.method_1558() != null) {
           // Multiplayer - show server address
           ipText += mc.method_1558().field_3761;
       } else {
           // Fallback for other scenarios
           ipText += "Singleplayer";
       }
        
        // Calculate color - use RGB if enabled
        int textColor;
        if (isRgbMode()) {
            textColor = getSmoothRgbColor();
        } else {
            // base color
            textColor = getColor();
        }
        
        // Apply scale and text opacity
        float scale = getScale();
        // getTextOpacity is taken as a 0–1 fraction; 0.75 gives alpha 191, which replaces whatever
        // alpha textColor carried.
        int textAlpha = (int) (255 * getTextOpacity());
        int alphaColor = (textColor & 0x00FFFFFF) | (textAlpha << 24);
        
        // Translation is applied before scaling, so local (2, 2) lands at (x + 2 × scale, y + 2 ×
        // scale) on screen.
        context.method_51448().pushMatrix();
        context.method_51448().translate(getX(), getY());
        context.method_51448().scale(scale, scale);
        
        // The text starts 2 units in from x, inside the background, which extends right from x
        // by the text's width plus 4.
        int textX = 2;
        int textY = 2;
        
        // The final argument turns the font shadow on or off from the element's setting.
        context.method_51433(mc.field_1772, ipText, textX, textY, alphaColor, hasTextShadow());
        
        context.method_51448().popMatrix();
        
        // The overlay is drawn after popMatrix, in unscaled screen coordinates.
        if (isInConfigScreen) {
            drawEditingOverlay(context);
        }
    }
    
    private int getPingBasedColor(int ping) {
        if (ping < 50) return 0xFF33FF33; // Green
        if (ping < 100) return 0xFFFFFF33; // Yellow
        if (ping < 200) return 0xFFFF9933; // Orange
        return 0xFFFF3333; // Red
    }
    
    /**
     * Cycles through six segments between seven color stops every 4000 ms, about 667 ms per
     * segment. At 1000 ms into the cycle, progress is 0.25 and segment is 1.5, so yellow and green
     * are blended half and half into 0xFF7FFF00.
     */
    private int getSmoothRgbColor() {
        // Smooth rainbow transition
        long currentTime = System.currentTimeMillis();

        float progress = (currentTime % 4000) / 4000.0f;
        
        int[] rainbowColors = {
            0xFFFF0000, // Red
            0xFFFFFF00, // Yellow
            0xFF00FF00, // Green
            0xFF00FFFF, // Cyan
            0xFF0000FF, // Blue
            0xFFFF00FF, // Magenta
            0xFFFF0000  // Back to red for smooth loop
        };
        
        // progress stays below 1, so index1 is 0 to 5; repeating red as the last stop makes the
        // jump from 3999 ms back to 0 continuous.
        float segment = progress * (rainbowColors.length - 1);
        int index1 = (int) Math.floor(segment);
        int index2 = Math.min(index1 + 1, rainbowColors.length - 1);
        float subProgress = segment - index1;
        
        // Smooth color interpolation
        return interpolateColor(rainbowColors[index1], rainbowColors[index2], subProgress);
    }
    
    /**
     * Blends each channel in a straight line and truncates toward zero: 255 to 0 at 0.5 gives 127.
     * The input alphas are ignored and the result is always opaque.
     */
    private int interpolateColor(int color1, int color2, float progress) {
        progress = Math.max(0, Math.min(1, progress)); // Clamp progress
        
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;
        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;
        
        int r = (int) (r1 + (r2 - r1) * progress);
        int g = (int) (g1 + (g2 - g1) * progress);
        int b = (int) (b1 + (b2 - b1) * progress);
        
        return (r << 16) | (g << 8) | b | 0xFF000000;
    }
    
    private int hslToRgb(float h, float s, float l) {
        float r, g, b;
        
        if (s == 0) {
            r = g = b = l;
        } else {
            float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
            float p = 2 * l - q;
            r = hueToRgb(p, q, h + 1.0f/3.0f);
            g = hueToRgb(p, q, h);
            b = hueToRgb(p, q, h - 1.0f/3.0f);
        }
        
        return ((int)(r * 255) << 16) | ((int)(g * 255) << 8) | (int)(b * 255) | 0xFF000000;
    }
    
    private float hueToRgb(float p, float q, float t) {
        if (t < 0) t += 1;
        if (t > 1) t -= 1;
        if (t < 1.0f/6.0f) return p + (q - p) * 6 * t;
        if (t < 1.0f/2.0f) return q;
        if (t < 2.0f/3.0f) return p + (q - p) * (2.0f/3.0f - t) * 6;
        return p;
    }
    
    private int getSaturatedPerformanceColor(int fps) {
        if (fps < 20) return 0xFFFF3333; // Vibrant red
        if (fps < 40) return 0xFFFFFF33; // Vibrant yellow  
        return 0xFF33FF33; // Vibrant green
    }
    
    /**
     * Draws a box whose width follows the label: text width × scale + 4, so an 80-unit label at
     * scale 1.5 gives 124. The height is the stored height.
     */
    @Override
    protected void drawBackground(class_332 context) {
        // Only draw background if enabled
        if (!background) return;
        
        // Calculate text width for proper background sizing
        class_310 mc = class_310.method_1551();
        String ipText = "IP: " + (mc.method_1558() != null ? mc.method_1558().field_3761 : "Singleplayer");
        int textWidth = mc.field_1772.method_1727(ipText);
        int scaledWidth = (int) (textWidth * getScale()) + 4;
        
        // Use current width/height instead of base size
        int scaledHeight = height;
        
        int alpha = (int) (255 * backgroundOpacity);
        // As with the text, the opacity replaces the stored color's alpha; 0.5 gives 127.
        int bgColor = (backgroundColor & 0x00FFFFFF) | (alpha << 24);
        context.method_25294(x, y, x + scaledWidth, y + scaledHeight, bgColor);
        
        // The border is drawn only when its flag is set and its width is positive.
        if (border && borderWidth > 0) {
            drawBorder(context);
        }
    }
    
    /**
     * Four strips of borderWidth drawn inside the stored width and height, using the background's
     * opacity.
     */
    @Override
    protected void drawBorder(class_332 context) {
        int alpha = (int) (255 * backgroundOpacity);
        int borderColorWithAlpha = (borderColor & 0x00FFFFFF) | (alpha << 24);
        
        context.method_25294(x, y, x + width, y + borderWidth, borderColorWithAlpha);
        context.method_25294(x, y + height - borderWidth, x + width, y + height, borderColorWithAlpha);
        context.method_25294(x, y, x + borderWidth, y + height, borderColorWithAlpha);
        context.method_25294(x + width - borderWidth, y, x + width, y + height, borderColorWithAlpha);
    }
    
    /**
     * Marks the element in the config screen with a faint white fill and a 1-unit opaque white
     * outline around its bounds.
     */
    private void drawEditingOverlay(class_332 context) {
        context.method_25294(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0x30FFFFFF);
        context.method_25294(getX(), getY(), getX() + getWidth(), getY() + 1, 0xFFFFFFFF);
        context.method_25294(getX(), getY() + getHeight() - 1, getX() + getWidth(), getY() + getHeight(), 0xFFFFFFFF);
        context.method_25294(getX(), getY(), getX() + 1, getY() + getHeight(), 0xFFFFFFFF);
        context.method_25294(getX() + getWidth() - 1, getY(), getX() + getWidth(), getY() + getHeight(), 0xFFFFFFFF);
    }
    
    @Override
    public void tick() {
        if (isRgbMode()) {
            rgbCycleTime += 50;
        }
    }
    
    @Override
    public void onConfigLoaded() {
        // Writes the loaded state to standard output.
        System.out.println("IP HUD config loaded - Enabled: " + isEnabled() +
                ", RGB: " + isRgbMode() + ", Position: (" + getX() + ", " + getY() + ")");
    }
    
    @Override
    public void onConfigSaved() {
        // Writes to standard output after a save.
        System.out.println("IP HUD config saved - RGB: " + isRgbMode());
    }
    
    @Override
    public class_437 getConfigScreen(class_437 parent) {
        // Opens a fresh config screen bound to this element, returning to parent when it closes.
        return new BaseHudConfigScreen(parent, this);
    }
}
