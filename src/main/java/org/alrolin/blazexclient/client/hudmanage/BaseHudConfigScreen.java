/*
 * Builds a scrollable settings screen for one HUD element. Controls are grouped into categories
 * and rebuilt from the element's current values each time the screen initializes. Initialization
 * lays every header, control and the two bottom buttons out in one tall column, records its
 * height, and works out how far the view may scroll. Rendering shifts the column up by the scroll
 * offset and marks which widgets fall inside the visible band. The mouse handlers add the same
 * offset back to pointer coordinates, so clicks, releases and drags reach widgets in unscrolled
 * space, while slider and toggle callbacks write straight into the element.
 */
package org.alrolin.blazexclient.client.hudmanage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6382;

import org.alrolin.blazexclient.client.gui.element.SliderButton;
import org.alrolin.blazexclient.client.gui.element.ToggleSwitch;
import org.alrolin.blazexclient.client.hudmanage.config.HudConfig;
import org.alrolin.blazexclient.client.hudmanage.config.HudConfigManager;

public class BaseHudConfigScreen extends class_437 {
    private final class_437 parent;
    private final HudElement element;
    /**
     * Vertical scroll in pixels, kept between 0 and maxScroll by the wheel and drag handlers;
     * rendering, hit tests and the scrollbar all read it.
     */
    private int scrollOffset = 0;
    /**
     * Content height minus the screen height less 60, floored at 0; zero means everything fits and
     * the scrollbar is neither drawn nor grabbable.
     */
    private int maxScroll = 0;
    private int contentHeight = 0;
    /**
     * True from a left-button press on the scrollbar thumb until any left-button release; while
     * set, drags move the view instead of reaching widgets.
     */
    private boolean isScrolling = false;
    private int scrollbarWidth = 8;
    private int scrollbarHandleWidth = 4;
    /**
     * Every positioned widget in layout order, used by the scroll-aware drawing and hit testing
     * below alongside the screen's own registration.
     */
    private final List<class_339> widgets = new ArrayList<>();
    /**
     * The order of categories here is the order of sections on screen.
     */
    private final List<ConfigCategory> categories = new ArrayList<>();
    
    public BaseHudConfigScreen(class_437 parent, HudElement element) {
        super(class_2561.method_43470("HUD Config - " + element.getName()));
        this.parent = parent;
        this.element = element;
        initializeCategories();
    }
    
    /**
     * Runs once from the constructor, so the set of sections stays fixed for this screen;
     * Background and Text appear only when the element reports support for them.
     */
    private void initializeCategories() {
        categories.clear();
        categories.add(new ConfigCategory("Position & Size", this::createPositionSizeControls));
        categories.add(new ConfigCategory("Appearance", this::createAppearanceControls));
        if (element.supportsBackground()) {
            categories.add(new ConfigCategory("Background", this::createBackgroundControls));
        }
        if (element.supportsText()) {
            categories.add(new ConfigCategory("Text", this::createTextControls));
        }
        categories.add(new ConfigCategory("Advanced", this::createAdvancedControls));
    }
    
    @Override
    protected void method_25426() {
        // The list is emptied before rebuilding so a repeated initialization does not keep widgets
        // from an earlier layout.
        widgets.clear();
        method_37067();
        
        // Controls sit in a 400-pixel column centred on the screen; each header takes 25 pixels,
        // each control 30, and each section adds 10 more, so the first header is at y 40, its
        // first control at 65 and the second at 95.
        int contentWidth = 400;
        int startX = (this.field_22789 - contentWidth) / 2;
        int y = 40;
        
        for (ConfigCategory category : categories) {
            // Add category header
            addScrollable(new CategoryHeader(startX, y, contentWidth, category.getName()));
            y += 25;
            
            // Add controls for this category
            List<class_339> categoryWidgets = category.createControls();
            for (class_339 widget : categoryWidgets) {
                // The coordinates and width passed in the factories are overwritten here: every
                // control is indented 20 pixels and made 360 wide.
                widget.method_46421(startX + 20);
                widget.method_46419(y);
                widget.method_25358(contentWidth - 40);
                addScrollable(widget);
                y += 30;
            }
            y += 10;
        }
        
        y += 10;
        addScrollable(class_4185.method_46430(class_2561.method_43470("Reset to Defaults"), button -> {
            // Defaults are applied to the element only; opening a new screen on the same parent
            // rebuilds every control from the reset values, and nothing is saved by this button.
            element.resetToDefaults();
            class_310.method_1551().method_1507(new BaseHudConfigScreen(parent, element));
        }).method_46434(startX + 20, y, 120, 20).method_46431());
        
        addScrollable(class_4185.method_46430(class_2561.method_43470("Done"), button -> {
            // Saving before returning writes the edits made through the callbacks to the stored
            // config.
            HudConfigManager.saveConfig(element);
            class_310.method_1551().method_1507(parent);
        }).method_46434(startX + contentWidth - 140, y, 120, 20).method_46431());
        
        y += 30;
        
        // Heights are in unscrolled coordinates and 60 pixels of screen are left out, so with a
        // 480-pixel screen and content ending at 700 the view can scroll 700 minus 420, or 280
        // pixels.
        contentHeight = y;
        maxScroll = Math.max(0, contentHeight - (this.field_22790 - 60));
    }
    
    private List<class_339> createPositionSizeControls() {
        List<class_339> controls = new ArrayList<>();
        int contentWidth = 400;
        // Each position slider passes the other coordinate unchanged, read from the element at the
        // moment of the change.
        controls.add(new SliderButton(0, 0, contentWidth - 40, 20,
                "X Position", element.getX(), value -> element.setPosition(value, element.getY())));
        controls.add(new SliderButton(0, 0, contentWidth - 40, 20,
                "Y Position", element.getY(), value -> element.setPosition(element.getX(), value)));
        if (element.supportsScaling()) {
            // Slider value v maps to scale 0.5 + v/100*2, and the start value is the inverse
            // (scale - 0.5)/2*100; scale 1.0 starts at 25, and 25 writes back 0.5 + 0.25*2 = 1.0.
            controls.add(new SliderButton(0, 0, contentWidth - 40, 20,
                    "Scale", (int)((element.getScale() - 0.5f) / 2.0f * 100), value -> element.setScale(0.5f + (value / 100f) * 2.0f)));
        }
        return controls;
    }
    
    private List<class_339> createAppearanceControls() {
        List<class_339> controls = new ArrayList<>();
        controls.add(new ToggleSwitch(0, 0, 0, 20,
                "Enabled", element.isEnabled(), enabled -> {
                    // Enabling and disabling go through HollowHudManager by id rather than a
                    // setter on the element.
                    if (enabled) HollowHudManager.enableHud(element.getId());
                    else         HollowHudManager.disableHud(element.getId());
                }));
        controls.add(new ToggleSwitch(0, 0, 0, 20,
                "Visible", element.isVisible(), element::setVisible));
        controls.add(new ToggleSwitch(0, 0, 0, 20,
                "RGB Mode", element.isRgbMode(), element::setRgbMode));
        return controls;
    }
    
    private List<class_339> createBackgroundControls() {
        List<class_339> controls = new ArrayList<>();
        // Channels are split once here; the three colour sliders below share this array, so each
        // change rebuilds the colour from the latest value of all three.
        int[] bgColor = extractRGB(element.getBackgroundColor());
        controls.add(new ToggleSwitch(0, 0, 0, 20,
                "Show Background", element.hasBackground(), element::setBackground));
        controls.add(new SliderButton(0, 0, 0, 20,
                "Background Opacity", (int)(element.getBackgroundOpacity() * 255), value -> element.setBackgroundOpacity(value / 255f)));
        controls.add(new SliderButton(0, 0, 0, 20,
                "Background Red", bgColor[0], value -> updateBackgroundColor(bgColor, 0, value)));
        controls.add(new SliderButton(0, 0, 0, 20,
                "Background Green", bgColor[1], value -> updateBackgroundColor(bgColor, 1, value)));
        controls.add(new SliderButton(0, 0, 0, 20,
                "Background Blue", bgColor[2], value -> updateBackgroundColor(bgColor, 2, value)));
        controls.add(new ToggleSwitch(0, 0, 0, 20,
                "Show Border", element.hasBorder(), element::setBorder));
        return controls;
    }
    
    private List<class_339> createTextControls() {
        List<class_339> controls = new ArrayList<>();
        // Uses the same shared-array scheme as the background colour, over the element's text
        // colour.
        int[] textColor = extractRGB(element.getColor());
        controls.add(new SliderButton(0, 0, 0, 20,
                "Text Opacity", (int)(element.getTextOpacity() * 255), value -> element.setTextOpacity(value / 255f)));
        controls.add(new ToggleSwitch(0, 0, 0, 20,
                "Text Shadow", element.hasTextShadow(), element::setTextShadow));
        controls.add(new SliderButton(0, 0, 0, 20,
                "Text Red", textColor[0], value -> updateTextColor(textColor, 0, value)));
        controls.add(new SliderButton(0, 0, 0, 20,
                "Text Green", textColor[1], value -> updateTextColor(textColor, 1, value)));
        controls.add(new SliderButton(0, 0, 0, 20,
                "Text Blue", textColor[2], value -> updateTextColor(textColor, 2, value)));
        return controls;
    }
    
    private List<class_339> createAdvancedControls() {
        List<class_339> controls = new ArrayList<>();
        // These positions and the width are replaced by the layout loop in method_25426 like every
        // other control; only the 20-pixel height carries through.
        int buttonWidth = 150;
        int buttonHeight = 20;
        int x = 20;
        int y = 20;
        int gap = 25;

        controls.add(new HudFileButton(x, y, buttonWidth, buttonHeight,
                class_2561.method_43470("File Manager..."), button -> {
            class_310.method_1551().method_1507(new HudFileManagerScreen(this, element));
        }));

        controls.add(new HudFileButton(x, y + gap, buttonWidth, buttonHeight,
                class_2561.method_43470("Export Settings"), button -> {
            try {
                // The export path is relative to the working directory and named by element id,
                // and it is the same path Import reads, so an export can be reimported without
                // choosing a file.
                File exportDir = new File("config/feather_remake/exports");
                if (!exportDir.exists()) exportDir.mkdirs();
                File exportFile = new File(exportDir, element.getId() + "_export.json");
                
                // The element is saved through the manager first, then its config is also written
                // to the export file; a failure in either step lands in the catch and is reported
                // in chat with the exception message.
                HudConfigManager.saveConfig(element);
                element.getConfig().saveToFile(exportFile);
                
                class_310.method_1551().field_1705.method_1743().method_1812(class_2561.method_43470("§aExported to " + exportFile.getName()));
            } catch (Exception e) {
                e.printStackTrace();
                class_310.method_1551().field_1705.method_1743().method_1812(class_2561.method_43470("§cExport failed: " + e.getMessage()));
            }
        }));

        controls.add(new HudFileButton(x, y + gap * 2, buttonWidth, buttonHeight,
                class_2561.method_43470("Import Settings"), button -> {
            try {
                File importFile = new File("config/feather_remake/exports/" + element.getId() + "_export.json");
                // A missing file is reported in chat instead of raising, and the element is left
                // unchanged.
                if (importFile.exists()) {
                    HudConfig imported = HudConfig.loadFromFile(importFile);
                    element.applyConfig(imported);
                    // The imported values are persisted right away and do not wait for Done, then
                    // loaded into the live HUDs as at start (a HUD the import enables is drawn).
                    HudConfigManager.saveConfig(element);
                    HollowHudManager.reloadAllConfigs();
                    
                    class_310.method_1551().field_1705.method_1743().method_1812(class_2561.method_43470("§aImported settings successfully!"));
                    
                    // Refresh screen to show new values
                    class_310.method_1551().method_1507(new BaseHudConfigScreen(parent, element));
                } else {
                    class_310.method_1551().field_1705.method_1743().method_1812(class_2561.method_43470("§cNo export file found."));
                }
            } catch (Exception e) {
                e.printStackTrace();
                class_310.method_1551().field_1705.method_1743().method_1812(class_2561.method_43470("§cImport failed: " + e.getMessage()));
            }
        }));

        return controls;
    }

    /**
     * Draws its own flat look: a dark fill that lightens on hover, a one-pixel white line across
     * the top while hovered, and the label centred six pixels down.
     */
    private static class HudFileButton extends class_4185 {
        /**
         * The font is fetched from the client once per button, at construction.
         */
        private final class_327 mcFont = class_310.method_1551().field_1772;

        public HudFileButton(int x, int y, int w, int h, class_2561 msg, class_4185.class_4241 press) {
            super(x, y, w, h, msg, press, field_40754);
        }

        @Override
        public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            // Hover is tested against the given mouse coordinates with inclusive edges; since the
            // screen passes mouseY plus the scroll offset, this lines up with the translated
            // drawing.
            boolean hovered = mouseX >= method_46426() && mouseX <= method_46426() + method_25368() &&
                    mouseY >= method_46427() && mouseY <= method_46427() + method_25364();

            int bg = hovered ? 0xFF555555 : 0xFF333333;
            context.method_25294(method_46426(), method_46427(), method_46426() + method_25368(), method_46427() + method_25364(), bg);

            if (hovered) {
                context.method_25294(method_46426(), method_46427(), method_46426() + method_25368(), method_46427() + 1, 0xFFFFFFFF);
            }

            context.method_25300(mcFont, method_25369().getString(),
                    method_46426() + method_25368() / 2, method_46427() + 6, 0xFFFFFFFF);
        }
    }
    
    /**
     * Rebuilds 0xRRGGBB from the shared channel array with no alpha bits; red 255, green 128 and
     * blue 0 give 0xFF8000.
     */
    private void updateBackgroundColor(int[] color, int index, int value) {
        color[index] = value;
        element.setBackgroundColor((color[0] << 16) | (color[1] << 8) | color[2]);
    }
    
    /**
     * Same packing as the background colour but with alpha forced to 0xFF, so red 255, green 128
     * and blue 0 give 0xFFFF8000.
     */
    private void updateTextColor(int[] color, int index, int value) {
        color[index] = value;
        element.setColor((color[0] << 16) | (color[1] << 8) | color[2] | 0xFF000000);
    }
    
    /**
     * Takes bits 16 to 23, 8 to 15 and 0 to 7 as red, green and blue; any alpha byte is discarded.
     */
    private int[] extractRGB(int color) {
        return new int[]{(color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF};
    }
    
    /**
     * Registers the widget with the screen and also records it in widgets, which the scroll-aware
     * render and input loops iterate.
     */
    private void addScrollable(class_339 widget) {
        widgets.add(widget);
        this.method_37063(widget);
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The dimmed gradient backdrop and the title are drawn before the translation, so they
        // stay fixed while the content scrolls.
        context.method_25296(0, 0, this.field_22789, this.field_22790, 0xAA000000, 0xDD000000);
        context.method_25300(this.field_22793, "Editing " + element.getName(), this.field_22789 / 2, 15, 0xFFFFFFFF);
        context.method_51448().pushMatrix();
        // Shifting the matrix by the negative offset moves all widgets up; the mouse y given to
        // each widget is shifted the other way so its hover checks line up.
        context.method_51448().translate(0.0F, -scrollOffset);
        
        for (class_339 widget : widgets) {
            // Only draw widgets inside the visible area
            widget.field_22764 = isWidgetVisible(widget);
            if (widget.field_22764) {
                widget.method_25394(context, mouseX, mouseY + scrollOffset, delta);
            }
        }
        context.method_51448().popMatrix();
        
        
        if (maxScroll > 0) {
            drawScrollbar(context, mouseX, mouseY);
        }
    }
    
    private void drawScrollbar(class_332 context, int mouseX, int mouseY) {
        // The track is a 4-pixel strip two pixels in from the 8-pixel right margin, running from y
        // 4 to the bottom minus 4.
        final int scrollbarX = this.field_22789 - scrollbarWidth;
        final int scrollbarBackgroundWidth = scrollbarWidth - 4;
        final int scrollbarBackgroundX = scrollbarX + 2;
        
        // Thumb height is screen height times screen height over content plus 20, at least 32:
        // with a 480-pixel screen and 700 of content that is 480*480/720 = 320. At offset 140 of
        // 280 its top is 0.5 * (480 - 320 - 8) + 4 = 80. This runs only when maxScroll is above
        // zero, so the division is defined.
        int scrollbarHeight = Math.max(32, (int)(this.field_22790 * ((float)this.field_22790 / (contentHeight + 20))));
        int scrollbarY = (int)(((float)scrollOffset / maxScroll) * (this.field_22790 - scrollbarHeight - 8)) + 4;
        
        context.method_25294(scrollbarBackgroundX, 4, scrollbarBackgroundX + scrollbarBackgroundWidth, this.field_22790 - 4, 0x66000000);
        context.method_25294(scrollbarBackgroundX, scrollbarY, scrollbarBackgroundX + scrollbarBackgroundWidth, scrollbarY + scrollbarHeight, 0xAAFFFFFF);
        
        
        // A brighter outline one pixel larger marks the thumb while it is hovered or being
        // dragged.
        if (isMouseOverScrollbar(mouseX, mouseY) || isScrolling) {
            context.method_25294(scrollbarBackgroundX - 1, scrollbarY - 1, scrollbarBackgroundX + scrollbarBackgroundWidth + 1, 
                         scrollbarY + scrollbarHeight + 1, 0xCCFFFFFF);
        }
    }
    
    private boolean isMouseOverScrollbar(double mouseX, double mouseY) {
        // This guard keeps the thumb arithmetic below from dividing by a zero maxScroll.
        if (maxScroll <= 0) return false;
        
        final int scrollbarX = this.field_22789 - scrollbarWidth;
        final int scrollbarBackgroundWidth = scrollbarWidth - 4;
        final int scrollbarBackgroundX = scrollbarX + 2;
        // Uses the same thumb geometry as drawScrollbar; both must change together or clicks will
        // miss the drawn thumb.
        int scrollbarHeight = Math.max(32, (int)(this.field_22790 * ((float)this.field_22790 / (contentHeight + 20))));
        int scrollbarY = (int)(((float)scrollOffset / maxScroll) * (this.field_22790 - scrollbarHeight - 8)) + 4;
        
        return mouseX >= scrollbarBackgroundX && mouseX <= scrollbarBackgroundX + scrollbarBackgroundWidth &&
               mouseY >= scrollbarY && mouseY <= scrollbarY + scrollbarHeight;
    }
    
    private boolean isWidgetVisible(class_339 widget) {
        // Converts to screen coordinates and keeps any widget that overlaps the band from 30
        // pixels below the top to 30 above the bottom; on a 480-pixel screen a 20-high widget at y
        // 500 is hidden at offset 0 (top 500 > 450) and shown at offset 100 (top 400).
        int widgetBottom = widget.method_46427() - scrollOffset + widget.method_25364();
        int widgetTop = widget.method_46427() - scrollOffset;
        return widgetBottom >= 30 && widgetTop <= this.field_22790 - 30;
    }
    
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each wheel notch moves 20 pixels, and scrolling down gives a negative amount, which
        // raises the offset; the compound assignment narrows the result to int before the clamp.
        scrollOffset -= verticalAmount * 20;
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
        return true;
    }
    
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // A left press on the thumb starts a drag and is consumed without reaching any widget.
        if (maxScroll > 0 && isMouseOverScrollbar(mouseX, mouseY) && button == 0) {
            isScrolling = true;
            return true;
        }
        
        for (class_339 widget : widgets) {
            if (!widget.field_22764) continue;
            
            // The hit test uses unscrolled coordinates; the first visible widget in layout order
            // that contains the point gets the press, and the event counts as handled whatever the
            // widget returns.
            double adjustedY = mouseY + scrollOffset;
            if (adjustedY >= widget.method_46427() && adjustedY <= widget.method_46427() + widget.method_25364() &&
                mouseX >= widget.method_46426() && mouseX <= widget.method_46426() + widget.method_25368()) {
                widget.method_25402(mouseX, adjustedY, button);
                return true;
            }
        }
        // Falls through to the default handling with the same scroll-adjusted y.
        return super.method_25402(mouseX, mouseY + scrollOffset, button);
    }
    
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Dragging ends on any left release, even one away from the scrollbar.
        if (button == 0) isScrolling = false;
        
        for (class_339 widget : widgets) {
            if (widget.field_22764) {
                // Every visible widget receives the release, whether or not the press landed on
                // it.
                widget.method_25406(mouseX, mouseY + scrollOffset, button);
            }
        }
        return super.method_25406(mouseX, mouseY, button);
    }
    
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (isScrolling && maxScroll > 0) {
            // Maps the pointer to the thumb centre: with the 480 and 320 example the available
            // track is 152, and y 240 gives (240 - 4 - 160)/152 = 0.5, so the offset becomes 140.
            // Clamping progress to 0..1 keeps the offset within range.
            int scrollbarHeight = Math.max(32, (int)(this.field_22790 * ((float)this.field_22790 / (contentHeight + 20))));
            int availableHeight = this.field_22790 - scrollbarHeight - 8;
            double relativeY = mouseY - 4 - (scrollbarHeight / 2.0);
            double progress = Math.max(0, Math.min(1, relativeY / availableHeight));
            scrollOffset = (int)(progress * maxScroll);
            return true;
        }
        
        for (class_339 widget : widgets) {
            // Drag events go only to visible widgets that pass method_25370, with y shifted into
            // unscrolled space.
            if (widget.field_22764 && widget.method_25370()) {
                widget.method_25403(mouseX, mouseY + scrollOffset, button, deltaX, deltaY);
            }
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }
    
    @Override
    public boolean method_25421() {
        return false;
    }
    
    /**
     * Pairs a section title with the factory that builds its controls; each createControls call
     * produces new widgets.
     */
    private static class ConfigCategory {
        private final String name;
        private final ControlFactory factory;
        
        public ConfigCategory(String name, ControlFactory factory) {
            this.name = name;
            this.factory = factory;
        }
        public String getName() { return name; }
        public List<class_339> createControls() { return factory.create(); }
    }
    
    @FunctionalInterface
    private interface ControlFactory {
        List<class_339> create();
    }
    
    /**
     * A non-interactive section label that draws its text with a shadow at its own top-left
     * corner, is fixed at 20 pixels tall, and adds nothing to the narration builder.
     */
    private static class CategoryHeader extends class_339 {
        private final String text;
        
        public CategoryHeader(int x, int y, int width, String text) {
            super(x, y, width, 20, class_2561.method_43470(text));
            this.text = text;
        }
        
        @Override
        public void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
            graphics.method_51433(class_310.method_1551().field_1772, text, method_46426(), method_46427(), 0xFFFFFFFF, true);
        }
        @Override
        protected void method_47399(class_6382 builder) {}
    }
}
