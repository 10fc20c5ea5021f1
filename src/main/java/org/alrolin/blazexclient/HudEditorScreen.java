/*
 * Provides an interactive editor where the HUD elements from HollowHudManager are selected, moved
 * and resized with the mouse, over an optional 20-pixel grid used for snapping and drawing. A
 * press picks the topmost enabled HUD under the cursor and records whether the gesture is a move
 * or a resize. Drag events then update that HUD through snapToGrid and on-screen clamps. Release
 * persists the HUD through HudConfigManager and FeatherSettings. The selection, gesture flags and
 * guide coordinates are shared between the mouse handlers and the per-frame render. A centre
 * button and four icon buttons open other screens, and keys toggle the grid, save, reset or close.
 */
package org.alrolin.blazexclient;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.cosmetics.CapeSelectionScreen;
import org.alrolin.blazexclient.client.gui.BlazexModScreen;
import org.alrolin.blazexclient.client.gui.ScreenPreviewScreen;
import org.alrolin.blazexclient.client.gui.ServerSelectScreen;
import org.alrolin.blazexclient.client.gui.TintSettingsScreen;
import org.alrolin.blazexclient.client.gui.element.TexturedButton;
import org.alrolin.blazexclient.client.gui.element.ToggleSwitch;
import org.alrolin.blazexclient.client.hudmanage.HollowHudManager;
import org.alrolin.blazexclient.client.hudmanage.HudElement;
import org.alrolin.blazexclient.client.hudmanage.config.HudConfigManager;
import org.alrolin.blazexclient.client.settings.FeatherSettings;
import org.lwjgl.glfw.GLFW;

public class HudEditorScreen extends class_437 {
    // Resource locations
	private static final class_2960 SQUARE_LOGO = class_2960.method_60655("feather_remake", "textures/gui/logo.png");
    private static final class_2960 COSMETICS_ICON = class_2960.method_60655("feather_remake", "textures/gui/cosmetics.png");
    private static final class_2960 COSMETICS_ICON_HOVER = class_2960.method_60655("feather_remake", "textures/gui/cosmetics1.png");
    private static final class_2960 TINT_ICON = class_2960.method_60655("feather_remake", "textures/gui/fc.png");
    private static final class_2960 TINT_ICON_HOVER = class_2960.method_60655("feather_remake", "textures/gui/fc1.png");
    private static final class_2960 SERVER_ICON = class_2960.method_60655("feather_remake", "textures/gui/server.png");
    private static final class_2960 SERVER_ICON_HOVER = class_2960.method_60655("feather_remake", "textures/gui/server1.png");
    private static final class_2960 DISPLAY_ICON = class_2960.method_60655("feather_remake", "textures/gui/display.png");
    private static final class_2960 DISPLAY_ICON_HOVER = class_2960.method_60655("feather_remake", "textures/gui/display1.png");
	/**
	 * Spacing in pixels used both to draw grid lines and to round values in snapToGrid, so the
	 * snap points fall exactly on the drawn lines.
	 */
	private static final int GRID_SIZE = 20;
	/**
	 * Toggled by the G key; it hides both the grid lines and the drag guides, while snapping is
	 * governed separately by snapToGridEnabled.
	 */
	private boolean showGrid = true;
	/**
	 * A value of -1 means no guide. method_25403 sets the guides to the HUD's top-left corner
	 * while moving and to its bottom-right corner while resizing; method_25406 resets them to -1.
	 */
	private int guideX = -1;
	private int guideY = -1;
	/**
	 * Bound to the GRID toggle switch; it affects only snapToGrid, not whether the grid is drawn.
	 */
	private boolean snapToGridEnabled = true;
	/**
	 * Cursor position relative to the HUD's top-left corner at press time, subtracted on each drag
	 * so the HUD keeps its grip point instead of jumping; e.g. pressing at (110,55) on a HUD at
	 * (100,50) keeps an offset of (10,5).
	 */
	private double dragOffsetX;
	private double dragOffsetY;
	/**
	 * At most one of dragging and resizing is set by a left press on a HUD; both are cleared on
	 * release or on a left click on empty space.
	 */
	private boolean dragging = false;
	private boolean resizing = false;
	private HudElement selectedHud = null;
	/**
	 * Width-to-height ratio captured when a resize starts, so the resize keeps the HUD's
	 * proportions; e.g. a 60x20 HUD stores 3.0.
	 */
	private float aspectRatio = 1.0f;
	    
	    // Mod button
	    private int modButtonX;
	    private int modButtonY;
	    private int modButtonWidth;
	    private int modButtonHeight;

	    public HudEditorScreen() {
	        super(class_2561.method_43470("HUD Editor"));
	    }

	    @Override
	    protected void method_25426() {
	        super.method_25426();
	        
	        if (this.field_22787 != null) {
	            this.field_22787.field_1773.method_62905();
	        }
	        
	        // Create mod button in center
	        modButtonWidth = 35;
	        modButtonHeight = 35;
	        // Integer division centres the 35-pixel button; e.g. a screen 427 wide gives x = (427
	        // - 35) / 2 = 196.
	        modButtonX = (this.field_22789 - modButtonWidth) / 2;
	        modButtonY = (this.field_22790 - modButtonHeight) / 2;
	        
	        // Both trailing texture arguments name the same file, unlike the icon buttons, which
	        // pass distinct normal and hover textures.
	        method_37063(new TexturedButton(
	            modButtonX, modButtonY,
	            modButtonWidth, modButtonHeight,
	            0, 0,
	            class_2561.method_43470(""),
	            btn -> {
	                // Open mod selection screen when button is clicked
	                class_310.method_1551().method_1507(new BlazexModScreen());
	            },
	            class_2960.method_60655("feather_remake", "textures/all_buttons/st.png"),
	            class_2960.method_60655("feather_remake", "textures/all_buttons/st.png")
	        ));

	        // Cosmetics and fc left of the centre button, server and display right of it
	        int step = modButtonWidth + 5;
	        addIconButton(modButtonX - 2 * step, COSMETICS_ICON, COSMETICS_ICON_HOVER, CapeSelectionScreen::new);
	        // A lambda is used instead of a constructor reference because TintSettingsScreen is
	        // given this editor as its argument.
	        addIconButton(modButtonX - step, TINT_ICON, TINT_ICON_HOVER, () -> new TintSettingsScreen(this));
	        addIconButton(modButtonX + step, SERVER_ICON, SERVER_ICON_HOVER, ServerSelectScreen::new);
	        addIconButton(modButtonX + 2 * step, DISPLAY_ICON, DISPLAY_ICON_HOVER, ScreenPreviewScreen::new);
	        
	        // Add Snap-to-Grid toggle in top-right corner
	        int switchWidth = 80;
	        int switchHeight = 20;
	        int margin = 8;
	        
	        // Placed 8 pixels in from the top-right corner. Its initial state is read from
	        // snapToGridEnabled and its callback writes back to it, so a switch rebuilt on a later
	        // method_25426 starts from the current value.
	        ToggleSwitch toggle = new ToggleSwitch(
	            this.field_22789 - switchWidth - margin,
	            margin,
	            switchWidth,
	            switchHeight,
	            "GRID",
	            snapToGridEnabled,
	            enabled -> snapToGridEnabled = enabled
	        );
	        
	        this.method_37063(toggle);
	    }

	    /**
	     * Adds one icon button on the centre button's row at the same size. The Supplier defers
	     * building the target screen until the click, so each click opens a fresh instance.
	     */
	    private void addIconButton(int x, class_2960 icon, class_2960 hoverIcon, java.util.function.Supplier<class_437> screen) {
	        method_37063(new TexturedButton(
	            x, modButtonY,
	            modButtonWidth, modButtonHeight,
	            0, 0,
	            class_2561.method_43470(""),
	            btn -> class_310.method_1551().method_1507(screen.get()),
	            icon, hoverIcon
	        ));
	    }

	    public boolean method_25421() {
	        return false; // Does not pause the game
	    }


	    /**
	     * Drawing order matters: the dark overlay and tint go first, then grid and guides, then
	     * the widgets via super, then the HUDs in edit mode. The selection overlay is drawn last,
	     * so its border and label sit on top of the HUD.
	     */
	    @Override
	    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
	        // Render default background first
	        renderBackground(graphics);

	        // Draw tinted background - renders under HUD
	        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xB012001F);
	        drawGridBackground(graphics);

	        // Draw guidelines if needed
	        if (showGrid && (dragging || resizing)) {
	            // Both coordinates must be non-negative, which excludes the -1 value left by
	            // method_25406.
	            if (guideX >= 0 && guideY >= 0) {
	                graphics.method_25294(guideX, 0, guideX + 1, this.field_22790, 0x80FFFFFF);
	                graphics.method_25294(0, guideY, this.field_22789, guideY + 1, 0x80FFFFFF);
	            }
	        }

	        // Call super to render buttons
	        super.method_25394(graphics, mouseX, mouseY, delta);
	        
	        // Render all HUDs in edit mode
	        HollowHudManager.renderAll(graphics, true);
	        
	        // Draw selection overlay for the selected HUD
	        if (selectedHud != null) {
	            drawSelectionOverlay(graphics, selectedHud);
	        }
	    }

	    // Draw a grid on the editor background
	    private void drawGridBackground(class_332 graphics) {
	        if (!showGrid) return;
	        
	        int gridColor = 0x20FFFFFF; // Very transparent white
	        
	        // Vertical lines
	        for (int x = GRID_SIZE; x < this.field_22789; x += GRID_SIZE) {
	            graphics.method_25294(x, 0, x + 1, this.field_22790, gridColor);
	        }
	        
	        // Horizontal lines
	        for (int y = GRID_SIZE; y < this.field_22790; y += GRID_SIZE) {
	            graphics.method_25294(0, y, this.field_22789, y + 1, gridColor);
	        }
	    }

	    // Draw selection overlay, border, and resize handle
	    private void drawSelectionOverlay(class_332 graphics, HudElement hud) {
	        int x = hud.getX();
	        int y = hud.getY();
	        int width = hud.getWidth();
	        int height = hud.getHeight();
	        
	        // Draw border
	        int borderColor = 0xFFFFFFFF;
	        // The border is drawn one pixel outside the HUD bounds as four 1-pixel rectangles; top
	        // and bottom span the corners, while left and right fill only the height between them.
	        graphics.method_25294(x-1, y-1, x + width+1, y, borderColor); // top
	        graphics.method_25294(x-1, y + height, x + width+1, y + height+1, borderColor); // bottom
	        graphics.method_25294(x-1, y, x, y + height, borderColor); // left
	        graphics.method_25294(x + width, y, x + width+1, y + height, borderColor); // right
	        
	        // Draw resize handle (for bottom-right)
	        float scale = hud.getScale();
	        // The handle is 6 pixels times the HUD scale, centred on the bottom-right corner; e.g.
	        // scale 2.0 gives 12 pixels, running from 6 before to 6 after the corner. It is drawn
	        // smaller than the 10-times-scale hit area in isInResizeHandle.
	        int handleSize = (int)(6 * scale);
	        int handleX = x + width - handleSize / 2;
	        int handleY = y + height - handleSize / 2;
	        graphics.method_25294(handleX, handleY, handleX + handleSize, handleY + handleSize, 0xFFFF0000);
	        
	        // Draw name and dimensions
	        String info = String.format("%s (%dx%d) Scale: %.1fx", 
	            hud.getName(), width, height, scale);
	        int infoWidth = this.field_22793.method_1727(info);
	        // The label is centred horizontally over the HUD and placed 12 pixels above its top
	        // edge; a label wider than the HUD overhangs both sides equally.
	        graphics.method_51433(this.field_22793, info, x + (width - infoWidth) / 2, y - 12, 0xFFFFFFFF, true);
	    }

	    private void renderBackground(class_332 graphics) {
	        // Semi-transparent dark overlay
	        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x80000000);
	    }

	    // Snap to grid when enabled
	    private int snapToGrid(int value) {
	        if (!snapToGridEnabled) return value;
	        // Rounds to the nearest multiple of GRID_SIZE, with halves going up through
	        // Math.round; e.g. 29 becomes 20, while 30 and 31 become 40.
	        return Math.round(value / (float)GRID_SIZE) * GRID_SIZE;
	    }

	    // Check if mouse is over the resize handle of a HUD
	    private boolean isInResizeHandle(HudElement hud, double mouseX, double mouseY) {
	        // The hit square is 10 pixels times scale, centred on the bottom-right corner with
	        // inclusive bounds. It is tested only after isHovered has matched the press, so the
	        // part outside the HUD counts only where isHovered also accepts it.
	        int x = hud.getX();
	        int y = hud.getY();
	        int width = hud.getWidth();
	        int height = hud.getHeight();
	        
	        float scale = hud.getScale();
	        int handleSize = (int)(10 * scale); // Larger clickable area
	        int handleX = x + width - handleSize / 2;
	        int handleY = y + height - handleSize / 2;
	        
	        return mouseX >= handleX && mouseX <= handleX + handleSize &&
	               mouseY >= handleY && mouseY <= handleY + handleSize;
	    }

	    @Override
	    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
	        // G to toggle grid
	        if (keyCode == GLFW.GLFW_KEY_G) { // G key
	            showGrid = !showGrid;
	            return true;
	        }
	        // Esc to close the editor
	        if (keyCode == GLFW.GLFW_KEY_ESCAPE) { // ESC key
	            // Closing goes through method_25419, so Escape also saves all HUD configs.
	            this.method_25419();
	            return true;
	        }
	        
	        // Add save functionality (S key)
	        if (keyCode == GLFW.GLFW_KEY_S) { // S key
	            HollowHudManager.saveAllConfigs();
	            return true;
	        }
	        
	        // Add reset functionality (R key) - when HUD is selected
	        if (keyCode == GLFW.GLFW_KEY_R && selectedHud != null) { // R key
	            selectedHud.setPosition(10, 10); // Reset to default position
	            HudConfigManager.saveConfig(selectedHud);
	            return true;
	        }
	        
	        return super.method_25404(keyCode, scanCode, modifiers);
	    }

	    @Override
	    public boolean method_25402(double mouseX, double mouseY, int button) {
	        // Check if clicking on a HUD element, the topmost (drawn last) first
	        List<HudElement> huds = HollowHudManager.getActiveHuds();
	        // Iterates from the end of the active list, so overlapping HUDs resolve to the one
	        // drawn last. Any button selects the HUD it hits. A button other than left or right
	        // does not return, so lower HUDs are still checked and the press then reaches super.
	        for (int i = huds.size() - 1; i >= 0; i--) {
	            HudElement hud = huds.get(i);
	            if (hud.isEnabled() && hud.isHovered(mouseX, mouseY)) {
	                selectedHud = hud;
	                
	                if (button == 0) { // Left click
	                    // Check if clicking resize handle
	                    if (isInResizeHandle(hud, mouseX, mouseY)) {
	                        resizing = true;
	                        // The ratio is taken from the current size, before any change, and
	                        // stays fixed for the whole resize.
	                        aspectRatio = (float)hud.getWidth() / hud.getHeight();
	                    } else {
	                        dragging = true;
	                        dragOffsetX = mouseX - hud.getX();
	                        dragOffsetY = mouseY - hud.getY();
	                    }
	                    return true;
	                } else if (button == 1) { // Right click
	                    // Open configuration screen
	                    class_437 configScreen = hud.getConfigScreen(this);
	                    // A null config screen leaves the editor open, but the right click is
	                    // still consumed.
	                    if (configScreen != null) {
	                        class_310.method_1551().method_1507(configScreen);
	                    }
	                    return true;
	                }
	            }
	        }
	        
	        // Deselect if clicking empty space
	        if (button == 0) {
	            selectedHud = null;
	            dragging = false;
	            resizing = false;
	        }
	        
	        return super.method_25402(mouseX, mouseY, button);
	    }

	    @Override
	    public boolean method_25403(double mouseX, double mouseY, int button, double dx, double dy) {
	        // Whenever a HUD is selected the drag is consumed, even if no move or resize is
	        // active, so widgets get no drag events then.
	        if (selectedHud != null) {
	            if (resizing) {
	                // Resize HUD
	                int newWidth = (int)(mouseX - selectedHud.getX());
	                int newHeight = (int)(mouseY - selectedHud.getY());
	                
	                float scale = selectedHud.getScale();
	                int minSize = (int)(10 * scale);
	                
	                newWidth = Math.max(minSize, snapToGrid(newWidth));
	                newHeight = Math.max(minSize, snapToGrid(newHeight));
	                
	                // Maintain aspect ratio
	                if (aspectRatio > 0) {
	                    // Shrinks whichever side is too long for the stored ratio, so the result
	                    // fits inside the cursor box. E.g. ratio 2.0 with 100x80 requested gives
	                    // 1.25, not above 2.0, so the height becomes 100 / 2 = 50. This runs after
	                    // snapping and the minimum, so the final size can be off-grid or below the
	                    // minimum.
	                    if (newWidth / (float)newHeight > aspectRatio) {
	                        newWidth = (int)(newHeight * aspectRatio);
	                    } else {
	                        newHeight = (int)(newWidth / aspectRatio);
	                    }
	                }
	                
	                // Convert scaled dimensions back to base dimensions before setting
	                int baseWidth = (int)(newWidth / scale);
	                int baseHeight = (int)(newHeight / scale);
	                
	                selectedHud.setBaseSize(baseWidth, baseHeight);
	                selectedHud.setSize(newWidth, newHeight);  // Still needed for hitbox
	                
	                guideX = selectedHud.getX() + newWidth;
	                guideY = selectedHud.getY() + newHeight;
	            } else if (dragging) {
	                // Move HUD
	                int newX = (int)(mouseX - dragOffsetX);
	                int newY = (int)(mouseY - dragOffsetY);
	                
	                // Keep HUD on screen
	                int hudWidth = selectedHud.getWidth();
	                int hudHeight = selectedHud.getHeight();
	                
	                newX = Math.max(0, Math.min(this.field_22789 - hudWidth, snapToGrid(newX)));
	                newY = Math.max(0, Math.min(this.field_22790 - hudHeight, snapToGrid(newY)));
	                
	                selectedHud.setPosition(newX, newY);
	                
	                guideX = newX;
	                guideY = newY;
	            }
	            return true;
	        }
	        return super.method_25403(mouseX, mouseY, button, dx, dy);
	    }

	    @Override
	    public boolean method_25406(double mouseX, double mouseY, int button) {
	        // Saves only when a move or resize was in progress, so plain clicks and right clicks
	        // write nothing. The flags and guides are reset afterwards for every button.
	        if (selectedHud != null && (dragging || resizing)) {
	            // Save this HUD element immediately after dragging/resizing
	            HudConfigManager.saveConfig(selectedHud);
	            FeatherSettings.save();
	        }
	        
	        dragging = false;
	        resizing = false;
	        guideX = -1;
	        guideY = -1;
	        return super.method_25406(mouseX, mouseY, button);
	    }

	    @Override
	    public void method_25419() {
	        // Save changes when closing editor
	        HollowHudManager.saveAllConfigs();
	        // The HUD configs are saved before super so they are written before the editor goes
	        // away.
	        super.method_25419();
	    }
	    
	    public HudElement getSelectedHud() {
	        return selectedHud;
	    }
	    
	    /**
	     * True only between a left press on a HUD and the following release.
	     */
	    public boolean isEditing() {
	        return dragging || resizing;
	    }
}
