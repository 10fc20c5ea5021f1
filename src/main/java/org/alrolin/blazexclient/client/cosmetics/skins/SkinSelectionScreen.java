/*
 * Builds a three-panel skin picker: the left panel holds a toggle, a player-name search box and
 * action buttons, the center previews selectedSkin, and the right panel lists SkinEntry results a
 * few rows at a time. Search and "Popular Skins" fetch lists from SkinAPI on background threads,
 * store them in searchResults, and re-run method_25426 so paging buttons can be added. Clicking a
 * hovered result downloads that player's skin and makes it selectedSkin, and a dropped PNG is
 * copied into SkinManager storage and selected the same way. Apply passes selectedSkin to
 * SkinManager.setSkin under the id of field_1724. hoveredEntry is written during rendering and
 * read by the click handler, so a click acts on the row found under the mouse in the last drawn
 * frame.
 */
package org.alrolin.blazexclient.client.cosmetics.skins;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.alrolin.blazexclient.blazexclient;
import org.alrolin.blazexclient.client.gui.element.ToggleSwitch;

/**
 * Layout fields are recomputed by calculateLayout on every render and every rebuild, so panel
 * positions always follow the current field_22789 and field_22790 sizes.
 */
public class SkinSelectionScreen extends class_437 {
    private final class_437 parent;

    // Skin state
    private static boolean skinEnabled = SkinManager.isEnabled();
    /**
     * Starts as field_1724's current SkinManager skin or the steve texture, and is replaced by a
     * finished download, a dropped file or a reset; the preview, Apply and the Apply-button state
     * all read it.
     */
    private class_2960 selectedSkin;

    // Widgets
    private class_342 searchBox;
    private class_4185 searchButton;
    private class_4185 applyButton;
    private class_4185 browseSkinsButton;
    private class_4185 resetButton;
    private class_4185 backButton;

    // Status message
    private class_2561 statusMessage = class_2561.method_43473();

    // Search results
    private List<SkinEntry> searchResults = new ArrayList<>();
    /**
     * Index of the first visible result, not a page number; it moves one entry per scroll step and
     * stays between 0 and size minus RESULTS_PER_PAGE, e.g. 0..4 for 10 results.
     */
    private int scrollOffset = 0;
    /**
     * Cleared and re-set on each render of a non-empty result list, so it names at most the single
     * row under the mouse in that frame.
     */
    private SkinEntry hoveredEntry = null;

    // Modern style constants
    private static final int PREVIEW_SIZE = 120;
    private static final int ELEMENT_WIDTH = 160;
    private static final int ELEMENT_HEIGHT = 24;
    private static final int SECTION_SPACING = 12;
    /**
     * Rows drawn at once in the right panel, and also the size above which the ↑/↓ buttons and the
     * page counter appear.
     */
    private static final int RESULTS_PER_PAGE = 6;

    // Modern dark theme colors
    private static final int PANEL_CORNER_RADIUS = 8;
    private static final int BACKGROUND_COLOR = 0xFF0D0D0D;
    private static final int BACKGROUND_TOP = 0xFF0D0D0D;
    private static final int BACKGROUND_BOTTOM = 0xFF1A1A1A;
    private static final int CARD_COLOR = 0x661A1A1A;
    private static final int CARD_COLOR_DARK = 0x66121212;
    private static final int ACCENT_COLOR = 0xFFFF0000; // Pure red
    private static final int ACCENT_HOVER = 0xFFFF3333;
    private static final int ACCENT_DISABLED = 0xFF802020;
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int TEXT_SECONDARY = 0xFFAAAAAA;
    private static final int TEXT_DISABLED = 0xFF666666;
    private static final int BORDER_COLOR = 0x22FFFFFF;
    private static final int BORDER_ACCENT = 0x88FF0000;
    private static final int HOVER_COLOR = 0x11FFFFFF;
    private static final int SELECTED_COLOR = 0x44FF0000;

    // Layout dimensions
    private int leftPanelX, leftPanelY, leftPanelWidth, leftPanelHeight;
    private int centerPanelX, centerPanelY, centerPanelWidth, centerPanelHeight;
    private int rightPanelX, rightPanelY, rightPanelWidth, rightPanelHeight;

    /**
     * Selection is seeded only when field_1724 exists; if it does not, or SkinManager has no skin
     * for it, the steve default is used so the preview always has something to draw.
     */
    public SkinSelectionScreen(class_437 parent) {
        super(class_2561.method_43470("Skin Selection"));
        this.parent = parent;

        // Initialize with current player's skin if available
        if (class_310.method_1551().field_1724 != null) {
            // Looks up the skin already stored for field_1724's method_5667 id so the screen opens
            // on the current choice.
            selectedSkin = SkinManager.getSkin(class_310.method_1551().field_1724.method_5667());
        }

        // Default to steve if no skin selected
        if (selectedSkin == null) {
            // Fallback when no player is available or SkinManager returned null for it.
            selectedSkin = getDefaultSkinLocation();
        }
    }

    /**
     * Get the default skin location (Steve)
     */
    private class_2960 getDefaultSkinLocation() {
        // Also the value updateApplyButtonState compares against to decide whether to label the
        // button "Apply Default".
        return class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png");
    }

    // Background is drawn by render itself
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {

    }

    /**
     * Draw order matters: background first, then title and panels, then the status line, and the
     * super call last so whatever it draws lands on top of the panels.
     */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Calculate layout positions
        calculateLayout();

        // Render dark gradient background
        renderDarkGradientBackground(graphics);

        // Title
        graphics.method_27534(field_22793, class_2561.method_43470("SKIN SELECTION"),
                field_22789 / 2, 25, 0xFFFFFFFF);

        // Red separator line
        graphics.method_51738(field_22789 / 2 - 100, field_22789 / 2 + 100, 42, 0xFFFF0000);

        // Render panels
        renderLeftPanel(graphics, mouseX, mouseY, delta);
        renderCenterPanel(graphics, mouseX, mouseY, delta);
        renderRightPanel(graphics, mouseX, mouseY, delta);

        // Status message at bottom
        if (!statusMessage.getString().isEmpty()) {
            // Color is chosen by substring match on the lowercased text, e.g. "Search failed" and
            // "Skin file not found: …" match and get the first color, while "No players found"
            // contains no "not found" and gets the second.
            int color = statusMessage.getString().toLowerCase().matches(".*(failed|error|not found).*")
                    ? 0xFFFF6B6B
                    : 0xFF4CD964;
            graphics.method_27534(field_22793, statusMessage, field_22789 / 2, this.field_22790 - 25, color);
        }

        // Kept after the custom drawing; moving it earlier would let the panels paint over it.
        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    /**
     * Fixed widths 200 + 180 + 220 plus two 20-pixel gaps give 640 pixels, centered horizontally;
     * for a width of 854, startX is 107, the center panel starts at 327 and the right at 527.
     */
    private void calculateLayout() {
        int panelSpacing = 20;

        leftPanelWidth = 200;
        centerPanelWidth = 180;
        rightPanelWidth = 220;

        int totalWidth = leftPanelWidth + centerPanelWidth + rightPanelWidth + 2 * panelSpacing;
        // Integer division, so an odd leftover width drops one pixel on the right.
        int startX = (this.field_22789 - totalWidth) / 2;

        // Left Panel (Controls)
        leftPanelX = startX;
        // All three panels share the same top of 60 and a height of the screen height minus 80,
        // e.g. 400 for a height of 480.
        leftPanelY = 60;
        leftPanelHeight = this.field_22790 - 80;

        // Center Panel (Preview)
        centerPanelX = leftPanelX + leftPanelWidth + panelSpacing;
        centerPanelY = 60;
        centerPanelHeight = this.field_22790 - 80;

        // Right Panel (Search Results)
        rightPanelX = centerPanelX + centerPanelWidth + panelSpacing;
        rightPanelY = 60;
        rightPanelHeight = this.field_22790 - 80;
    }

    /**
     * method_25420 is left empty, so this full-screen gradient from BACKGROUND_TOP to
     * BACKGROUND_BOTTOM is the only background drawn.
     */
    private void renderDarkGradientBackground(class_332 graphics) {
        // Simple dark gradient background
        graphics.method_25296(0, 0, this.field_22789, this.field_22790, BACKGROUND_TOP, BACKGROUND_BOTTOM);
    }

    /**
     * Draws only the panel frame and header; the controls inside it are widgets that method_25426
     * positions from leftPanelX and leftPanelY.
     */
    private void renderLeftPanel(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Dark background
        renderRoundedPanel(graphics, leftPanelX, leftPanelY, leftPanelWidth, leftPanelHeight, CARD_COLOR);

        // Header with red accent
        graphics.method_51433(field_22793, "CONTROLS",
                leftPanelX + 20, leftPanelY + 20,
                0xFFFF0000, false);

        // Separator line
        graphics.method_51738(leftPanelX + 20, leftPanelX + leftPanelWidth - 20,
                leftPanelY + 35, 0x22FFFFFF);
    }

    /**
     * Shows the selected texture, its display name and whether it is "Default" or "Custom",
     * falling back to text when the texture is not ready or drawing throws.
     */
    private void renderCenterPanel(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Dark background
        renderRoundedPanel(graphics, centerPanelX, centerPanelY, centerPanelWidth, centerPanelHeight, CARD_COLOR);

        // Header
        graphics.method_25300(field_22793, "PREVIEW",
                centerPanelX + centerPanelWidth / 2,
                centerPanelY + 20,
                0xFFFF0000);

        // Separator line
        graphics.method_51738(centerPanelX + 20, centerPanelX + centerPanelWidth - 20,
                centerPanelY + 35, 0x22FFFFFF);

        // Skin preview area
        int previewX = centerPanelX + (centerPanelWidth - PREVIEW_SIZE) / 2;
        // With a 180-wide panel and a 120-pixel preview, previewX lands 30 pixels in from the
        // panel edge.
        int previewY = centerPanelY + 60;

        // Render preview background
        renderRoundedPanel(graphics, previewX - 8, previewY - 8,
                PREVIEW_SIZE + 16, PREVIEW_SIZE + 16, CARD_COLOR_DARK);

        // Render skin preview
        if (selectedSkin != null) {
            // Loading and drawing share one try so an exception from either shows "Preview Error"
            // instead of escaping the render pass.
            try {
                // Try to load texture
                if (!selectedSkin.method_12836().equals("minecraft")) {
                    // Runs every frame for non-"minecraft" namespaces and its result is ignored
                    // here; isTextureLoaded below decides what is drawn.
                    SkinManager.loadTextureForPreview(selectedSkin);
                }

                // Render the skin
                if (SkinManager.isTextureLoaded(selectedSkin)) {
                    // Fills the 120-pixel square behind the texture before the skin is drawn over
                    // it.
                    graphics.method_25294(previewX, previewY, previewX + PREVIEW_SIZE, previewY + PREVIEW_SIZE, 0xFF2D2D2D);

                    // Draws selectedSkin into the 120 by 120 preview square starting at texture
                    // offset 0,0, passing 64 and 64 as the final two arguments.
                    graphics.method_25290(
                            class_10799.field_56883,
                            selectedSkin,
                            previewX, previewY,
                            0.0F, 0.0F,
                            PREVIEW_SIZE, PREVIEW_SIZE,
                            64, 64
                    );

                    // Add red border to the preview
                    graphics.method_49601(previewX, previewY, PREVIEW_SIZE, PREVIEW_SIZE, 0x88FF0000);
                } else {
                    // Shown while isTextureLoaded is false, for instance in the frames right after
                    // a download finishes.
                    graphics.method_25300(field_22793, "Loading...",
                            centerPanelX + centerPanelWidth / 2,
                            previewY + PREVIEW_SIZE / 2 - 4,
                            0xFFAAAAAA);
                }
            } catch (Exception e) {
                graphics.method_25300(field_22793, "Preview Error",
                        centerPanelX + centerPanelWidth / 2,
                        previewY + PREVIEW_SIZE / 2 - 4,
                        0xFFFF6B6B);
            }

            // Skin info
            String skinName = getSkinDisplayName(selectedSkin);
            graphics.method_25300(field_22793, skinName,
                    centerPanelX + centerPanelWidth / 2,
                    previewY + PREVIEW_SIZE + 25,
                    TEXT_COLOR);

            // Skin type info
            String skinType = selectedSkin.method_12836().equals("minecraft") ? "Default" : "Custom";
            // The "minecraft" namespace is what separates bundled default skins from downloaded or
            // dropped ones, here and in the apply checks.
            int typeColor = selectedSkin.method_12836().equals("minecraft") ? TEXT_SECONDARY : ACCENT_COLOR;
            graphics.method_25300(field_22793, skinType,
                    centerPanelX + centerPanelWidth / 2,
                    previewY + PREVIEW_SIZE + 40,
                    typeColor);
        } else {
            // Only reachable if selectedSkin is null, which the constructor's fallback normally
            // prevents.
            graphics.method_25300(field_22793, "No Skin Selected",
                    centerPanelX + centerPanelWidth / 2,
                    previewY + PREVIEW_SIZE / 2 - 4,
                    TEXT_SECONDARY);
        }
    }

    /**
     * Draws either a placeholder or up to RESULTS_PER_PAGE rows starting at scrollOffset, and
     * records which row the mouse is over for method_25402.
     */
    private void renderRightPanel(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Returns before the row loop, so in this branch hoveredEntry is not touched.
        if (searchResults.isEmpty()) {
            // If no results, show placeholder message
            renderRoundedPanel(graphics, rightPanelX, rightPanelY, rightPanelWidth, rightPanelHeight, CARD_COLOR);

            // Header
            graphics.method_25300(field_22793, "SEARCH RESULTS",
                    rightPanelX + rightPanelWidth / 2,
                    rightPanelY + 20,
                    0xFFFF0000);

            // Separator
            graphics.method_51738(rightPanelX + 20, rightPanelX + rightPanelWidth - 20,
                    rightPanelY + 35, 0x22FFFFFF);

            // No results message
            graphics.method_25300(field_22793, "No results yet",
                    rightPanelX + rightPanelWidth / 2,
                    rightPanelY + rightPanelHeight / 2 - 20,
                    0xFFAAAAAA);

            graphics.method_25300(field_22793, "Search for players above",
                    rightPanelX + rightPanelWidth / 2,
                    rightPanelY + rightPanelHeight / 2,
                    0xFFAAAAAA);

            return;
        }

        // Panel background
        renderRoundedPanel(graphics, rightPanelX, rightPanelY, rightPanelWidth, rightPanelHeight, CARD_COLOR);

        // Header
        graphics.method_51433(field_22793, "SEARCH RESULTS",
                rightPanelX + 20, rightPanelY + 20,
                0xFFFF0000, false);

        // Results count
        String resultCount = searchResults.size() + " found";
        // Right-aligned by subtracting the measured text width from the panel's inner right edge.
        graphics.method_51433(field_22793, resultCount,
                rightPanelX + rightPanelWidth - 20 - field_22793.method_1727(resultCount),
                rightPanelY + 20,
                TEXT_SECONDARY, false);

        // Separator line
        graphics.method_51738(rightPanelX + 20, rightPanelX + rightPanelWidth - 20,
                rightPanelY + 35, 0x22FFFFFF);

        // Results area
        int contentY = rightPanelY + 50;
        // Rows are 28 pixels apart, so a full page of 6 uses 168 of this height.
        int contentHeight = rightPanelHeight - 70;
        int entryHeight = 28;

        // Background for results
        graphics.method_25294(rightPanelX + 10, contentY, rightPanelX + rightPanelWidth - 10, contentY + contentHeight, HOVER_COLOR);

        // Reset before the loop so a click after the mouse leaves every row does not act on a
        // stale entry.
        hoveredEntry = null;

        // Upper bound is clamped to the list size, e.g. with 10 results and scrollOffset 4 the
        // loop draws indices 4 through 9.
        for (int i = scrollOffset; i < Math.min(scrollOffset + RESULTS_PER_PAGE, searchResults.size()); i++) {
            SkinEntry entry = searchResults.get(i);
            // Row position is relative to scrollOffset, so the first visible entry always sits at
            // contentY.
            int entryY = contentY + (i - scrollOffset) * entryHeight;

            // Check if hovered
            boolean isHovered = mouseX >= rightPanelX + 10 && mouseX <= rightPanelX + rightPanelWidth - 10 &&
                    mouseY >= entryY && mouseY < entryY + entryHeight - 4;

            // Entry background
            int bgColor = isHovered ? HOVER_COLOR : 0x00FFFFFF;
            // The last 4 pixels of each 28-pixel row are left undrawn and excluded from the hover
            // test, leaving a gap between rows.
            graphics.method_25294(rightPanelX + 10, entryY, rightPanelX + rightPanelWidth - 10, entryY + entryHeight - 4, bgColor);

            // Player name
            graphics.method_51433(field_22793, entry.playerName,
                    rightPanelX + 15, entryY + 8,
                    TEXT_COLOR, false);

            // Download icon if hovered
            if (isHovered) {
                String downloadText = "→";
                int textWidth = field_22793.method_1727(downloadText);
                graphics.method_51433(field_22793, downloadText,
                        rightPanelX + rightPanelWidth - 20 - textWidth,
                        entryY + 8,
                        0xFFFF0000, false);
                // Rows do not overlap, so only one entry can be recorded per frame.
                hoveredEntry = entry;
            }
        }

        // Pagination info
        if (searchResults.size() > RESULTS_PER_PAGE) {
            // Page count rounds up and the current page is derived from scrollOffset, e.g. 13
            // results give 3 pages and scrollOffset 6 shows "2/3".
            int totalPages = (int) Math.ceil(searchResults.size() / (double) RESULTS_PER_PAGE);
            int currentPage = (scrollOffset / RESULTS_PER_PAGE) + 1;
            String pageText = currentPage + "/" + totalPages;
            graphics.method_51433(field_22793, pageText,
                    rightPanelX + rightPanelWidth - 20 - field_22793.method_1727(pageText),
                    rightPanelY + rightPanelHeight - 20,
                    0xFFAAAAAA, false);
        }
    }

    /**
     * Despite the name it draws a square-cornered fill, a thin border, and 2-pixel shadow strips
     * along the bottom and right edges only.
     */
    private void renderRoundedPanel(class_332 graphics, int x, int y, int width, int height, int color) {
        // Simple filled rectangle
        graphics.method_25294(x, y, x + width, y + height, color);

        // Subtle border
        graphics.method_49601(x, y, width, height, 0x22FFFFFF);

        // Shadow effect
        graphics.method_25294(x + 2, y + height, x + width - 2, y + height + 2, 0x22000000);
        // Right-edge shadow is inset 2 pixels at the top and bottom so it does not overlap the
        // bottom strip's corner.
        graphics.method_25294(x + width, y + 2, x + width + 2, y + height - 2, 0x22000000);
    }

    /**
     * Recreates every widget from the current layout and state; it also runs again after each
     * search or popular-skins load so the paging buttons match the new result count.
     */
    @Override
    protected void method_25426() {
        // Recalculate layout for resize
        calculateLayout();

        // Called before any widget is added by method_37063 in this pass.
        method_37067();

        // LEFT PANEL CONTROLS
        int currentY = leftPanelY + 50;

        // Toggle Switch
        ToggleSwitch toggle = new ToggleSwitch(
                leftPanelX + 20, currentY,
                ELEMENT_WIDTH, ELEMENT_HEIGHT,
                "Skin System", skinEnabled,
                val -> {
                    // Updates the static flag, SkinManager and the Apply button together so all
                    // three agree after a toggle.
                    skinEnabled = val;
                    SkinManager.setEnabled(val);
                    updateApplyButtonState();
                    // Clears the status when enabling and shows a notice when disabling.
                    statusMessage = val ? class_2561.method_43473() : class_2561.method_43470("Skin system disabled");
                }
        );
        // The toggle is created with the static skinEnabled value, so it reopens in the last
        // chosen state.
        method_37063(toggle);
        currentY += ELEMENT_HEIGHT + SECTION_SPACING;

        // Search Bar
        searchBox = new ModernEditBox(
                field_22793,
                leftPanelX + 20,
                currentY,
                ELEMENT_WIDTH - 50,
                ELEMENT_HEIGHT
        );
        // Limits input to 16 characters, and every text change re-evaluates the Apply button
        // state.
        searchBox.method_47404(class_2561.method_43470("Player name..."));
        searchBox.method_1880(16);
        searchBox.method_1863(text -> updateApplyButtonState());
        method_37063(searchBox);

        // The search box is ELEMENT_WIDTH - 50 wide, so this 40-wide button at ELEMENT_WIDTH - 45
        // sits 5 pixels to its right on the same row.
        searchButton = new ModernButton(class_2561.method_43470("🔍"), b -> searchPlayerSkin())
                .setPos(leftPanelX + 20 + ELEMENT_WIDTH - 45, currentY)
                .size(40, ELEMENT_HEIGHT);
        method_37063(searchButton);
        currentY += ELEMENT_HEIGHT + SECTION_SPACING;

        // Quick Actions
        browseSkinsButton = new ModernButton(class_2561.method_43470("Popular Skins"), b -> browsePopularSkins())
                .setPos(leftPanelX + 20, currentY)
                .size(ELEMENT_WIDTH, ELEMENT_HEIGHT);
        method_37063(browseSkinsButton);
        currentY += ELEMENT_HEIGHT + SECTION_SPACING;

        // Apply Button
        applyButton = new ModernButton(class_2561.method_43470("Apply Skin"), b -> applySelectedSkin())
                .setPos(leftPanelX + 20, currentY)
                .size(ELEMENT_WIDTH, ELEMENT_HEIGHT);
        // Starts disabled; updateApplyButtonState at the end of this method sets the real state.
        applyButton.field_22763 = false;
        method_37063(applyButton);
        currentY += ELEMENT_HEIGHT + SECTION_SPACING;

        // Reset Button
        resetButton = new ModernButton(class_2561.method_43470("Reset to Default"), b -> resetToDefault())
                .setPos(leftPanelX + 20, currentY)
                .size(ELEMENT_WIDTH, ELEMENT_HEIGHT);
        method_37063(resetButton);
        // A double gap after the reset button; the back button below ignores currentY and is
        // anchored to the panel bottom.
        currentY += ELEMENT_HEIGHT + SECTION_SPACING * 2;

        // Back Button
        backButton = new ModernButton(class_2561.method_43470("← Back"), b -> field_22787.method_1507(parent))
                .setPos(leftPanelX + 20, leftPanelY + leftPanelHeight - 35)
                .size(ELEMENT_WIDTH, ELEMENT_HEIGHT);
        // Placed 35 pixels above the bottom of the left panel, so it moves with the screen height.
        method_37063(backButton);

        // RIGHT PANEL: Search results pagination buttons
        if (!searchResults.isEmpty() && searchResults.size() > RESULTS_PER_PAGE) {
            // Pagination buttons at the bottom of right panel
            method_37063(new ModernButton(class_2561.method_43470("↑"), b -> {
                // Moves one entry, not one page, and stops at 0.
                if (scrollOffset > 0) scrollOffset--;
            }).setPos(rightPanelX + rightPanelWidth - 30, rightPanelY + rightPanelHeight - 60).size(24, 20));

            method_37063(new ModernButton(class_2561.method_43470("↓"), b -> {
                // Upper limit matches the scroll-wheel handler, so both controls stop with the
                // last entry on the bottom row.
                if (scrollOffset < Math.max(0, searchResults.size() - RESULTS_PER_PAGE)) scrollOffset++;
            }).setPos(rightPanelX + rightPanelWidth - 30, rightPanelY + rightPanelHeight - 35).size(24, 20));
        }

        // Must run after applyButton exists, since the method does nothing while it is null.
        updateApplyButtonState();
    }

    /**
     * A primary click on a hovered row starts that player's download and consumes the event; other
     * clicks go to the super handler and thus to the widgets.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Handle clicks on search results
        if (button == 0 && hoveredEntry != null) {
            // Picks the future-based download path when os.name looks mobile, otherwise the
            // thread-based one.
            if (isMobileEnvironment()) {
                selectSkinFromSearchMobile(hoveredEntry);
            } else {
                selectSkinFromSearch(hoveredEntry);
            }
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Wheel steps inside the right panel move the list by one entry each; at either limit, or
     * outside the panel, the event passes to the super handler.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scroll through search results if mouse is over the right panel
        if (mouseX >= rightPanelX && mouseX <= rightPanelX + rightPanelWidth &&
                mouseY >= rightPanelY && mouseY <= rightPanelY + rightPanelHeight) {

            if (scrollY > 0 && scrollOffset > 0) {
                scrollOffset--;
                return true;
            } else if (scrollY < 0 && scrollOffset < Math.max(0, searchResults.size() - RESULTS_PER_PAGE)) {
                // A negative scrollY scrolls down, bounded so the last page still fills
                // RESULTS_PER_PAGE rows when enough results exist.
                scrollOffset++;
                return true;
            }
        }
        // Also reached inside the panel when already at the top or bottom.
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    /**
     * Enables Apply only if the system is on, field_1724 exists, and the skin is a "minecraft"
     * default or has a file per SkinManager; the label is "Apply Default" only for the steve
     * location.
     */
    private void updateApplyButtonState() {
        // applyButton is null until method_25426 first creates it.
        if (applyButton != null) {
            boolean isDefault = selectedSkin != null && selectedSkin.equals(getDefaultSkinLocation());
            boolean skinExists = selectedSkin != null && (
                    selectedSkin.method_12836().equals("minecraft") ||
                            SkinManager.skinFileExists(selectedSkin)
            );

            // All three conditions must hold; a missing field_1724 disables Apply even for the
            // default skin.
            boolean canApply = skinEnabled && skinExists && class_310.method_1551().field_1724 != null;
            applyButton.field_22763 = canApply;

            if (canApply && !isDefault) {
                applyButton.method_25355(class_2561.method_43470("Apply Skin"));
            } else if (isDefault) {
                applyButton.method_25355(class_2561.method_43470("Apply Default"));
            } else {
                applyButton.method_25355(class_2561.method_43470("Apply Skin"));
            }
        }
    }

    /**
     * Unlike other selections, this removes the stored skin for field_1724 immediately instead of
     * waiting for Apply.
     */
    private void resetToDefault() {
        selectedSkin = getDefaultSkinLocation();
        if (class_310.method_1551().field_1724 != null) {
            SkinManager.removeSkin(class_310.method_1551().field_1724.method_5667());
        }
        statusMessage = class_2561.method_43470("✓ Reset to default skin");
        updateApplyButtonState();
    }

    /**
     * Trims the name, refuses an empty one, and runs SkinAPI.searchNameMC off the render thread;
     * both fetch buttons stay disabled until a result or failure comes back.
     */
    private void searchPlayerSkin() {
        String playerName = searchBox.method_1882().trim();
        if (playerName.isEmpty()) {
            statusMessage = class_2561.method_43470("Enter a player name");
            return;
        }

        statusMessage = class_2561.method_43470("Searching...");
        searchButton.field_22763 = false;
        browseSkinsButton.field_22763 = false;

        // The network call runs on a new thread; results reach screen fields only through the
        // callback passed to field_22787.execute.
        new Thread(() -> {
            try {
                List<SkinEntry> results = SkinAPI.searchNameMC(playerName);

                field_22787.execute(() -> {
                    // Replaces the whole list and rewinds to the top so scrollOffset cannot point
                    // past a shorter result set.
                    searchResults = results;
                    scrollOffset = 0;

                    if (results.isEmpty()) {
                        statusMessage = class_2561.method_43470("No players found");
                    } else {
                        statusMessage = class_2561.method_43470("Found " + results.size() + " players");
                    }

                    searchButton.field_22763 = true;
                    browseSkinsButton.field_22763 = true;

                    // Recreate buttons for pagination if we have more results
                    method_25426();
                });

            } catch (Exception e) {
                // The failure path re-enables both buttons too, otherwise they would stay disabled
                // after a failed search.
                field_22787.execute(() -> {
                    statusMessage = class_2561.method_43470("Search failed");
                    blazexclient.LOGGER.error("Failed to search NameMC", e);
                    searchButton.field_22763 = true;
                    browseSkinsButton.field_22763 = true;
                });
            }
        }).start();
    }

    /**
     * Same flow as searchPlayerSkin but fetching SkinAPI.getNameMCPopularSkins, with no input to
     * validate.
     */
    private void browsePopularSkins() {
        statusMessage = class_2561.method_43470("Loading popular skins...");
        browseSkinsButton.field_22763 = false;
        searchButton.field_22763 = false;

        new Thread(() -> {
            try {
                List<SkinEntry> results = SkinAPI.getNameMCPopularSkins();

                field_22787.execute(() -> {
                    searchResults = results;
                    scrollOffset = 0;

                    if (results.isEmpty()) {
                        statusMessage = class_2561.method_43470("No skins found");
                    } else {
                        statusMessage = class_2561.method_43470("Loaded popular skins");
                    }

                    browseSkinsButton.field_22763 = true;
                    searchButton.field_22763 = true;

                    // Recreate buttons for pagination if we have more results
                    method_25426();
                });

            } catch (Exception e) {
                field_22787.execute(() -> {
                    statusMessage = class_2561.method_43470("Failed to load skins");
                    blazexclient.LOGGER.error("Failed to load popular skins", e);
                    browseSkinsButton.field_22763 = true;
                    searchButton.field_22763 = true;
                });
            }
        }).start();
    }

    /**
     * Downloads via SkinAPI on a new thread and, on success, points selectedSkin at the location
     * SkinManager derives from the player name; on failure selectedSkin is left unchanged.
     */
    private void selectSkinFromSearch(SkinEntry entry) {
        statusMessage = class_2561.method_43470("Downloading " + entry.playerName + "...");

        new Thread(() -> {
            try {
                boolean success = SkinAPI.downloadPlayerSkin(entry);

                field_22787.execute(() -> {
                    if (success) {
                        selectedSkin = SkinManager.createDownloadedSkinLocation(entry.playerName);
                        statusMessage = class_2561.method_43470("✓ " + entry.playerName + "'s skin ready");
                        updateApplyButtonState();
                    } else {
                        statusMessage = class_2561.method_43470("✗ Download failed");
                    }
                });

            } catch (Exception e) {
                field_22787.execute(() -> {
                    statusMessage = class_2561.method_43470("✗ Download error");
                    blazexclient.LOGGER.error("Failed to select skin", e);
                });
            }
        }).start();
    }

    /**
     * Custom skins must have a file and load as a texture before SkinManager.setSkin is called;
     * "minecraft" namespaces skip both checks.
     */
    private void applySelectedSkin() {
        if (selectedSkin != null && class_310.method_1551().field_1724 != null) {
            // First, ensure the skin texture is loaded
            if (!selectedSkin.method_12836().equals("minecraft")) {
                if (!SkinManager.skinFileExists(selectedSkin)) {
                    // Each early return leaves the stored skin untouched and reports the location
                    // in the status line.
                    statusMessage = class_2561.method_43470("Skin file not found: " + selectedSkin);
                    return;
                }

                // Try to load texture for preview first
                if (!SkinManager.loadTextureForPreview(selectedSkin)) {
                    statusMessage = class_2561.method_43470("Failed to load skin texture: " + selectedSkin);
                    return;
                }
            }

            try {
                // Set the skin in the manager
                SkinManager.setSkin(class_310.method_1551().field_1724.method_5667(), selectedSkin);
                statusMessage = class_2561.method_43470("✓ Skin applied successfully!");

                // Log the application
                blazexclient.LOGGER.info("Applied skin: {}", selectedSkin);

            } catch (Exception e) {
                statusMessage = class_2561.method_43470("✗ Failed to apply skin: " + e.getMessage());
                blazexclient.LOGGER.error("Failed to apply skin", e);
            }
        } else {
            statusMessage = class_2561.method_43470("No skin selected or player not available");
        }
    }

    /**
     * Each dropped path is handled in list order, so with several PNGs the last one ends up as
     * selectedSkin and its message is shown.
     */
    @Override
    public void method_29638(List<java.nio.file.Path> paths) {
        paths.forEach(path -> handleDroppedFile(path.toFile()));
    }

    /**
     * Validates the extension and size, copies the file into SkinManager's storage under a
     * time-based name, and selects it; applying still needs the Apply button.
     */
    public void handleDroppedFile(File file) {
        // The check is case-insensitive, so "Skin.PNG" is accepted.
        if (!file.getName().toLowerCase().endsWith(".png")) {
            statusMessage = class_2561.method_43470("Please drop a PNG file.");
            return;
        }

        try {
            // Reject empty files
            if (file.length() == 0) {
                // A zero-length file stops here before anything is copied.
                statusMessage = class_2561.method_43470("File is empty or corrupted.");
                return;
            }

            // Create destination file
            String fileName = "custom_" + System.currentTimeMillis() + ".png";
            // fileName is built once and reused for both the destination and selectedSkin, so both
            // refer to the same stored file.
            File destinationFile = SkinManager.getSkinFile(SkinManager.createCustomSkinLocation(fileName));

            // Stops before mkdirs and the copy when SkinManager cannot give a path.
            if (destinationFile == null) {
                statusMessage = class_2561.method_43470("Failed to determine destination path.");
                return;
            }

            // Copy file
            destinationFile.getParentFile().mkdirs();
            // REPLACE_EXISTING overwrites a file of the same name instead of throwing.
            Files.copy(file.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);

            // Set selected skin
            selectedSkin = SkinManager.createCustomSkinLocation(fileName);

            statusMessage = class_2561.method_43470("✓ Custom skin loaded - Click Apply to use.");
            updateApplyButtonState();

            blazexclient.LOGGER.info("Loaded custom skin from: {} to: {}", file.getAbsolutePath(), destinationFile.getAbsolutePath());

        } catch (Exception e) {
            statusMessage = class_2561.method_43470("✗ Error loading skin: " + e.getMessage());
            blazexclient.LOGGER.error("Failed to load dropped skin", e);
        }
    }

    /**
     * Matches "android" or "ios" in the lowercased os.name property; the "" default gives false
     * when the property is absent.
     */
    private boolean isMobileEnvironment() {
        try {
            String osName = System.getProperty("os.name", "").toLowerCase();
            return osName.contains("android") || osName.contains("ios");
        } catch (Exception e) {
            // Any failure reading the property is treated as not mobile.
            return false;
        }
    }

    // Mobile-specific skin selection
    private void selectSkinFromSearchMobile(SkinEntry entry) {
        // Returns immediately; the status and selection change only when the future completes and
        // the callback is run through field_22787.execute.
        statusMessage = class_2561.method_43470("Mobile: Downloading " + entry.playerName + "...");

        SkinAPI.downloadPlayerSkinAsync(entry).thenAccept(success -> {
            field_22787.execute(() -> {
                if (success) {
                    selectedSkin = SkinManager.createDownloadedSkinLocation(entry.playerName);
                    statusMessage = class_2561.method_43470("✓ Downloaded " + entry.playerName + "'s skin");
                    updateApplyButtonState();
                } else {
                    statusMessage = class_2561.method_43470("✗ Mobile download failed - check connection");
                }
            });
        });
    }

    /**
     * Delegates entirely to SkinManager so the preview label matches its naming.
     */
    private String getSkinDisplayName(class_2960 skin) {
        return SkinManager.getSkinName(skin);
    }

    /**
     * Modern button with clean style
     */
    private class ModernButton extends class_4185 {
        /**
         * Created with zero position and size; callers chain setPos and size, which return this,
         * to place it.
         */
        public ModernButton(class_2561 message, class_4185.class_4241 onPress) {
            super(0, 0, 0, 0, message, onPress, class_4185.field_40754);
        }

        public ModernButton setPos(int x, int y) {
            this.method_46421(x);
            this.method_46419(y);
            return this;
        }

        public ModernButton size(int width, int height) {
            this.method_25358(width);
            this.method_53533(height);
            return this;
        }

        /**
         * Draws with accent colors while field_22763 is true, a lighter accent when method_25367()
         * is true, and muted colors otherwise; text is centered, e.g. a 24-pixel height puts it at
         * y + 8.
         */
        public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
            int bgColor, textColor, borderColor;

            if (this.field_22763) {
                bgColor = (this.method_25367()) ? ACCENT_HOVER : ACCENT_COLOR;
                textColor = TEXT_COLOR;
                borderColor = (this.method_25367()) ? ACCENT_HOVER : ACCENT_COLOR;
            } else {
                bgColor = ACCENT_DISABLED;
                textColor = TEXT_DISABLED;
                borderColor = ACCENT_DISABLED;
            }

            // Simple filled rectangle
            graphics.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758,
                    this.method_46427() + this.field_22759, bgColor);

            // Border
            graphics.method_49601(this.method_46426(), this.method_46427(), this.field_22758, this.field_22759, borderColor);

            // Text
            graphics.method_27534(class_310.method_1551().field_1772, this.method_25369(),
                    this.method_46426() + this.field_22758 / 2,
                    this.method_46427() + (this.field_22759 - 8) / 2,
                    textColor);
        }
    }

    /**
     * Modern edit box with clean style
     */
    private class ModernEditBox extends class_342 {
        /**
         * Passes an empty message; the placeholder text is set separately by the caller.
         */
        public ModernEditBox(class_327 font, int x, int y, int width, int height) {
            super(font, x, y, width, height, class_2561.method_43473());
        }

        /**
         * The border turns to the accent color while method_25370() is true, and the super drawing
         * is bracketed by method_44379 and method_44380 with a region inset 4 pixels on each side,
         * so the pair must stay together.
         */
        @Override
        public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
            // Simple dark background
            graphics.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758,
                    this.method_46427() + this.field_22759, 0xFF222222);

            // Border
            int borderColor = this.method_25370() ? ACCENT_COLOR : BORDER_COLOR;
            graphics.method_49601(this.method_46426(), this.method_46427(), this.field_22758, this.field_22759, borderColor);

            // Enable scissoring
            graphics.method_44379(this.method_46426() + 4, this.method_46427(),
                    this.method_46426() + this.field_22758 - 4,
                    this.method_46427() + this.field_22759);

            super.method_48579(graphics, mouseX, mouseY, delta);

            graphics.method_44380();
        }
    }

    /**
     * Info text widget
     */
    private class InfoTextWidget extends class_4185 {
        /**
         * A 12-pixel-high button with a no-op press action, created with field_22763 false.
         */
        public InfoTextWidget(class_2561 message, int x, int y, int width) {
            super(x, y, width, 12, message, b -> {}, class_4185.field_40754);
            this.field_22763 = false;
        }

        /**
         * Draws only its message centered at the top of its box, with no background or border.
         */
        public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
            graphics.method_27534(SkinSelectionScreen.this.field_22793,
                    this.method_25369(), this.method_46426() + this.field_22758 / 2,
                    this.method_46427(), TEXT_SECONDARY);
        }
    }

    // ============ HELPER CLASSES ============

    public static class SkinEntry {
        /**
         * Shown as the row label and passed to SkinManager.createDownloadedSkinLocation after a
         * download.
         */
        public final String playerName;
        public final String uuid;

        public SkinEntry(String playerName, String uuid) {
            this.playerName = playerName;
            this.uuid = uuid;
        }
    }
}
