/*
 * Defines the contract each HUD element meets for the manager and the editor overlay: identity,
 * rendering, ticking, hit-testing, geometry, enabled and visible flags, config exchange and
 * styling. The defaults declare a 24 by 24 icon, report every feature as supported and accept
 * every element as valid.
 */
package org.alrolin.blazexclient.client.hudmanage;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.hudmanage.config.HudConfig;

public interface HudElement {

    /**
     * The registry key in HollowHudManager, also used to delete the config. It must be unique and
     * non-null.
     */
    String getId();

    String getName();

    class_2960 getIcon();

    int getVersion();

    void render(class_332 graphics, float partialTicks,
                double mouseX, double mouseY);


    /**
     * renderAll calls this overload, passing whether a GUI is open.
     */
    void render(class_332 graphics,
                boolean guiOpen,
                double mouseX, double mouseY);


    /**
     * Called only for elements in the manager's active list whose flag is enabled.
     */
    void tick();


    boolean mouseClicked(double mouseX, double mouseY, int button);

    boolean isHovered(double mouseX, double mouseY);
    boolean isResizing(double mouseX, double mouseY);
    void setPosition(int x, int y);
    void setSize(int width, int height);
    int getX();
    int getY();
    int getWidth();
    int getHeight();
    void setBaseSize(int width, int height);
    boolean isEnabled();
    void setEnabled(boolean enabled);
    boolean isVisible();
    void setVisible(boolean visible);
    class_437 getConfigScreen(class_437 parent);
    HudConfig getConfig();
    void applyConfig(HudConfig config);
    void resetToDefaults();
    void init();


    void onConfigLoaded();
    void onConfigSaved();
    void setColor(int color);
    int getColor();
    void setRgbMode(boolean rgbMode);
    boolean isRgbMode();

    void setBackground(boolean background);
    boolean hasBackground();
    void setBackgroundColor(int color);
    int getBackgroundColor();
    void setBackgroundOpacity(float opacity);
    float getBackgroundOpacity();
    void setTextShadow(boolean shadow);
    boolean hasTextShadow();
    void setTextOpacity(float opacity);
    float getTextOpacity();
    void setScale(float scale);
    float getScale();
    void setBorder(boolean border);
    boolean hasBorder();
    void setBorderColor(int color);
    int getBorderColor();
    void setBorderWidth(int width);
    int getBorderWidth();
    default int getIconWidth() {
        return 24;
    }
    default int getIconHeight() {
        return 24;
    }
    default boolean supportsScaling() {
        return true;
    }
    default boolean supportsBackground() {
        return true;
    }
    default boolean supportsText() {
        return true;
    }
    /**
     * register throws IllegalArgumentException when this is false. For the manager's static
     * fields, that surfaces as a failed class initialization.
     */
    default boolean isValid() {
        return true;
    }
}
