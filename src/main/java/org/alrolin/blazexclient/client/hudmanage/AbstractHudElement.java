/*
 * Holds the position, size and styling state of a HUD element and mirrors every change into its
 * HudConfig under a fixed key. Each setter writes both the field and the matching config key, and
 * applyConfig reads every key back, so the two stay in step. The displayed size is the base size
 * times the scale, unless the config holds a saved width and height. Subclasses supply the
 * edit-aware render and use the protected helpers to draw the background, border and text with the
 * configured colours and opacities.
 */
package org.alrolin.blazexclient.client.hudmanage;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.hudmanage.config.HudConfig;
import org.alrolin.blazexclient.client.hudmanage.config.HudConfigManager;

/**
 * Abstract base class for HUD elements with all configuration properties.
 * Subclasses implement the edit-aware render() method.
 */
public abstract class AbstractHudElement implements HudElement {

    /**
     * Must be non-null and non-empty for isValid, and is passed to the HudConfig created in the
     * constructor.
     */
    protected final String id;
    protected final String name;
    protected final class_2960 icon;
    protected final int version;

    /**
     * Top-left screen coordinates of the element; the hover test, the resize test and every draw
     * helper measure from them.
     */
    protected int x, y;
    protected int width, height;
    /**
     * Unscaled size; it stays 0 until setBaseSize is called, and while either value is 0,
     * applyScale leaves width and height untouched.
     */
    protected int baseWidth, baseHeight;

    // Configuration properties
    protected boolean enabled = false;
    protected boolean visible = true;
    protected boolean rgbMode = false;
    protected boolean background = true;
    protected boolean textShadow = true;
    protected boolean border = false;

    /**
     * ARGB value whose alpha byte is replaced by textOpacity in every text helper.
     */
    protected int color = 0xFFFFFFFF;
    /**
     * The 0x80 alpha byte here is discarded when drawing; backgroundOpacity supplies the alpha
     * instead.
     */
    protected int backgroundColor = 0x80000000;
    protected float backgroundOpacity = 0.5f;
    protected float textOpacity = 1.0f;

    protected float scale = 1.0f;

    protected int borderColor = 0xFFFFFFFF;
    protected int borderWidth = 1;

    protected final class_310 mc;
    /**
     * Not final, because applyConfig replaces it with the config it is given.
     */
    protected HudConfig config;

    /**
     * The fields keep their initializer defaults until applyConfig runs, and the fresh config
     * starts out separate from them.
     */
    protected AbstractHudElement(String id, String name, class_2960 icon, int version) {
        this.mc = class_310.method_1551();
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.version = version;
        this.config = new HudConfig(id, version);
    }

    @Override
    public String getId()         { return id; }

    @Override
    public String getName()       { return name; }

    @Override
    public class_2960 getIcon()   { return icon; }

    @Override
    public int getVersion()       { return version; }

    @Override
    public HudConfig getConfig()  { return config; }

    @Override
    public void applyConfig(HudConfig config) {
        // The given config becomes the live one, so later setters write into it. width and height
        // come from applyScale, or from the size a resize in the editor saved.
        this.config = config;
        this.x                 = config.getInt("x", 0);
        this.y                 = config.getInt("y", 0);
        this.enabled           = config.getBoolean("enabled", false);
        this.visible           = config.getBoolean("visible", true);
        this.scale             = config.getFloat("scale", 1.0f);
        this.color             = config.getInt("color", 0xFFFFFFFF);
        this.rgbMode           = config.getBoolean("rgbMode", false);
        this.background        = config.getBoolean("background", true);
        this.backgroundColor   = config.getInt("backgroundColor", 0x80000000);
        this.backgroundOpacity = config.getFloat("backgroundOpacity", 0.5f);
        this.textShadow        = config.getBoolean("textShadow", true);
        this.textOpacity       = config.getFloat("textOpacity", 1.0f);
        this.border            = config.getBoolean("border", false);
        this.borderColor       = config.getInt("borderColor", 0xFFFFFFFF);
        this.borderWidth       = config.getInt("borderWidth", 1);
        // Runs before width and height are read so that the scaled size becomes the fallback; with
        // a base of 100×20 at scale 1.5 this gives 150×30, unless the config stores its own width
        // or height.
        applyScale();
        this.width             = config.getInt("width", width);
        this.height            = config.getInt("height", height);
        // Hook called after every field is assigned, so overrides see the loaded state.
        onConfigLoaded();
    }

    @Override
    public void resetToDefaults() {
        // Clears the live config and then re-applies it, so the fields return to their defaults
        // while the same config object stays in use.
        config.resetToDefaults();
        applyConfig(config);
    }

    @Override
    public void onConfigLoaded() {}

    @Override
    public void onConfigSaved() {}

    // -----------------------------------------------------------------------
    // Rendering
    // -----------------------------------------------------------------------

    @Override
    public void render(class_332 context, float partialTicks, double mouseX, double mouseY) {
        // Disabled or hidden elements draw nothing; otherwise the element renders outside edit
        // mode and the mouse position is passed through as menuX and menuY.
        if (!isEnabled() || !isVisible()) return;
        render(context, false, mouseX, mouseY);
    }

    @Override
    public abstract void render(class_332 g, boolean isEditMenuOpen, double menuX, double menuY);

    @Override
    public void tick() { /* no-op; override if needed */ }

    // -----------------------------------------------------------------------
    // Input / geometry
    // -----------------------------------------------------------------------

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A pure hit test that ignores the button and changes no state.
        return isHovered(mouseX, mouseY);
    }

    @Override
    public boolean isHovered(double mouseX, double mouseY) {
        // Both edges are inclusive, so an element at x = 10 with width 100 accepts mouse x from 10
        // through 110.
        return mouseX >= x && mouseX <= x + width &&
                mouseY >= y && mouseY <= y + height;
    }

    @Override
    public boolean isResizing(double mouseX, double mouseY) {
        // The resize handle is an 11×11 square centred on the bottom-right corner; with the corner
        // at (110, 30), it accepts x in 105..115 and y in 25..35.
        int edge = 5;
        return mouseX >= x + width  - edge && mouseX <= x + width  + edge &&
                mouseY >= y + height - edge && mouseY <= y + height + edge;
    }

    @Override
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        config.set("x", x);
        config.set("y", y);
    }

    @Override
    public void setSize(int width, int height) {
        this.width  = width;
        this.height = height;
        // The saved size overrides the scaled size the next time applyConfig runs; the values are
        // not clamped.
        config.set("width",  width);
        config.set("height", height);
    }

    @Override public int getX()      { return x; }
    @Override public int getY()      { return y; }
    @Override public int getWidth()  { return width; }
    @Override public int getHeight() { return height; }

    @Override
    public void setBaseSize(int width, int height) {
        this.baseWidth  = width;
        this.baseHeight = height;
        // Does not touch the config; when both values are positive, the current scale recomputes
        // width and height, replacing any size set through setSize.
        applyScale();
    }

    // -----------------------------------------------------------------------
    // Enable / visibility
    // -----------------------------------------------------------------------

    @Override public boolean isEnabled()  { return enabled; }
    @Override public boolean isVisible()  { return visible; }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        config.set("enabled", enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        config.set("visible", visible);
    }

    // -----------------------------------------------------------------------
    // Color
    // -----------------------------------------------------------------------

    @Override
    public void setColor(int color) {
        this.color = color;
        config.set("color", color);
    }

    @Override public int getColor() { return color; }

    @Override
    public void setRgbMode(boolean enabled) {
        this.rgbMode = enabled;
        config.set("rgbMode", enabled);
    }

    @Override public boolean isRgbMode() { return rgbMode; }

    // -----------------------------------------------------------------------
    // Background
    // -----------------------------------------------------------------------

    @Override
    public void setBackground(boolean background) {
        this.background = background;
        config.set("background", background);
    }

    @Override public boolean hasBackground() { return background; }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        config.set("backgroundColor", color);
    }

    @Override public int getBackgroundColor() { return backgroundColor; }

    @Override
    public void setBackgroundOpacity(float opacity) {
        // Clamped to 0..1 before it is stored, so the config never holds an out-of-range opacity.
        this.backgroundOpacity = Math.max(0.0f, Math.min(1.0f, opacity));
        config.set("backgroundOpacity", this.backgroundOpacity);
    }

    @Override public float getBackgroundOpacity() { return backgroundOpacity; }

    // -----------------------------------------------------------------------
    // Text
    // -----------------------------------------------------------------------

    @Override
    public void setTextShadow(boolean shadow) {
        this.textShadow = shadow;
        config.set("textShadow", shadow);
    }

    @Override public boolean hasTextShadow() { return textShadow; }

    @Override
    public void setTextOpacity(float opacity) {
        this.textOpacity = Math.max(0.0f, Math.min(1.0f, opacity));
        config.set("textOpacity", this.textOpacity);
    }

    @Override public float getTextOpacity() { return textOpacity; }

    // -----------------------------------------------------------------------
    // Scale
    // -----------------------------------------------------------------------

    @Override
    public void setScale(float scale) {
        // Clamped to 0.1..5, then applied at once: a base of 50×10 at scale 2.0 becomes 100×20.
        this.scale = Math.max(0.1f, Math.min(5.0f, scale));
        config.set("scale", this.scale);
        applyScale();
    }

    @Override public float getScale() { return scale; }

    // -----------------------------------------------------------------------
    // Border
    // -----------------------------------------------------------------------

    @Override
    public void setBorder(boolean enabled) {
        this.border = enabled;
        config.set("border", enabled);
    }

    @Override public boolean hasBorder() { return border; }

    @Override
    public void setBorderColor(int color) {
        this.borderColor = color;
        config.set("borderColor", color);
    }

    @Override public int getBorderColor() { return borderColor; }

    @Override
    public void setBorderWidth(int width) {
        // Clamped to 0..10; a value of 0 suppresses the border in drawBackground.
        this.borderWidth = Math.max(0, Math.min(10, width));
        config.set("borderWidth", this.borderWidth);
    }

    @Override public int getBorderWidth() { return borderWidth; }

    // -----------------------------------------------------------------------
    // Protected helpers for subclass rendering
    // -----------------------------------------------------------------------

    protected void applyScale() {
        // Math.round rounds half up, so a base width of 33 at scale 1.5 (49.5) becomes 50.
        if (baseWidth > 0 && baseHeight > 0) {
            this.width  = Math.round(baseWidth  * scale);
            this.height = Math.round(baseHeight * scale);
        }
    }

    /**
     * Draws the background (and border if enabled) rectangle at the element's bounds.
     */
    protected void drawBackground(class_332 g) {
        if (background) {
            // An opacity of 0.5 gives alpha 127, so the default background becomes 0x7F000000.
            int alpha = (int)(255 * backgroundOpacity);
            int col   = (backgroundColor & 0x00FFFFFF) | (alpha << 24);
            g.method_25294(x, y, x + width, y + height, col);
            // The border is drawn only as part of the background, so turning the background off
            // hides the border too.
            if (border && borderWidth > 0) {
                drawBorder(g);
            }
        }
    }

    protected void drawBorder(class_332 g) {
        // The border takes its alpha from backgroundOpacity, not from the alpha byte of
        // borderColor.
        int alpha = (int)(255 * backgroundOpacity);
        int col   = (borderColor & 0x00FFFFFF) | (alpha << 24);
        // top, bottom, left, right
        g.method_25294(x,               y,                x + width,         y + borderWidth,  col);
        g.method_25294(x,               y + height - borderWidth, x + width, y + height,       col);
        g.method_25294(x,               y,                x + borderWidth,   y + height,       col);
        g.method_25294(x + width - borderWidth, y,        x + width,         y + height,       col);
    }

    /** Draws {@code text} with the configured opacity, color, and shadow at (nx, ny). */
    protected void drawText(class_332 g, String text, int nx, int ny) {
        // Uses the fixed colour even when rgbMode is on; only drawCenteredLine applies the colour
        // cycle.
        int alpha = (int)(255 * textOpacity);
        int col   = (color & 0x00FFFFFF) | (alpha << 24);
        g.method_51433(mc.field_1772, text, nx, ny, col, textShadow);
    }

    /** Draws {@code text} horizontally centred on {@code cx}. */
    protected void drawCenteredText(class_332 g, String text, int cx, int ny) {
        int alpha = (int)(255 * textOpacity);
        int col   = (color & 0x00FFFFFF) | (alpha << 24);
        // Halving uses integer division, so an odd text width of 41 shifts the text start by 20
        // rather than 20.5.
        int tw    = mc.field_1772.method_1727(text);
        g.method_51433(mc.field_1772, text, cx - tw / 2, ny, col, textShadow);
    }

    /** The RGB mode's colour, cycling through the hues every three seconds. */
    protected int rgbCycleColor() {
        // Maps the clock onto a hue in 0..1, so 1500 ms into the cycle gives hue 0.5; the alpha is
        // forced opaque, though drawCenteredLine then replaces it with textOpacity.
        float hue = (System.currentTimeMillis() % 3000) / 3000f;
        return java.awt.Color.HSBtoRGB(hue, 1.0f, 1.0f) | 0xFF000000;
    }

    /** Draws one line of text centred in the element at its scale, in the RGB cycle when that mode is on. */
    protected void drawCenteredLine(class_332 g, String text) {
        int alpha = (int)(255 * textOpacity);
        int col   = ((rgbMode ? rgbCycleColor() : color) & 0x00FFFFFF) | (alpha << 24);
        // The push and pop pair keeps the translation and scale from affecting later draws;
        // translating before scaling makes local coordinates unscaled units measured from the
        // element's corner.
        g.method_51448().pushMatrix();
        g.method_51448().translate(x, y);
        g.method_51448().scale(scale, scale);
        int tw = mc.field_1772.method_1727(text);
        // Dividing width by scale converts it back to unscaled units: at width 150 and scale 1.5
        // the local width is 100, so 40-pixel text starts at local x 30 (45 screen pixels) and 2
        // units down.
        g.method_51433(mc.field_1772, text, (int) ((width / scale - tw) / 2), 2, col, textShadow);
        g.method_51448().popMatrix();
    }

    /** The edit-mode highlight: a translucent fill and a 1-pixel white outline around the element. */
    protected void drawEditOutline(class_332 g) {
        // A fill with 0x30 alpha, then four 1-pixel strips drawn inside the bounds.
        g.method_25294(x, y, x + width, y + height, 0x30FFFFFF);
        g.method_25294(x, y, x + width, y + 1, 0xFFFFFFFF);
        g.method_25294(x, y + height - 1, x + width, y + height, 0xFFFFFFFF);
        g.method_25294(x, y, x + 1, y + height, 0xFFFFFFFF);
        g.method_25294(x + width - 1, y, x + width, y + height, 0xFFFFFFFF);
    }

    // -----------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------

    @Override
    public boolean isValid() {
        return id != null && !id.isEmpty() && name != null && !name.isEmpty();
    }

    @Override
    public void init() {
        // Hands this element to HudConfigManager; until that runs, the fields hold their
        // initializer defaults.
        HudConfigManager.loadConfig(this);
    }

    @Override
    public class_437 getConfigScreen(class_437 parent) {
        // Builds a new screen on every call; ModCard constructs the same screen type directly when
        // a HudElement is attached.
        return new BaseHudConfigScreen(parent, this);
    }
}
