/*
 * Shows a centered menu screen of mod cards: a sidebar of four navigation buttons on the left, and
 * a content panel on the right with a search box and a three-column grid of cards below a 35-unit
 * header band. The constructor builds the full card list, and the search box callback narrows
 * visibleModCards by name and asks for a layout refresh. Scrolling works in two steps: wheel and
 * drag input move targetScroll, and each tick eases scroll toward it and recomputes maxScroll
 * through updateCardPositions. Rendering places only the cards of the visible rows and records
 * firstVisibleRow and lastVisibleRow, which the click and tick handlers then reuse.
 * calculateContentBounds must run before the search box and buttons are built, since both read the
 * bounds it sets.
 */
package org.alrolin.blazexclient.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.terraformersmc.modmenu.gui.ModsScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1041;
import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.freelook.PerspectiveModCard;
import org.alrolin.blazexclient.client.gui.element.FullGrassModCard;
import org.alrolin.blazexclient.client.gui.element.HitColorModCard;
import org.alrolin.blazexclient.client.gui.element.HueShiftedImage;
import org.alrolin.blazexclient.client.gui.element.TexturedButton;
import org.alrolin.blazexclient.client.gui.element.modcards.BlockOutlineModCard;
import org.alrolin.blazexclient.client.gui.element.modcards.CrosshairModCard;
import org.alrolin.blazexclient.client.gui.element.modcards.FogModCard;
import org.alrolin.blazexclient.client.gui.element.modcards.HitboxModCard;
import org.alrolin.blazexclient.client.gui.element.modcards.MotionBlurModCard;
import org.alrolin.blazexclient.client.gui.element.modcards.TimeChangerModCard;
import org.alrolin.blazexclient.client.gui.element.modcards.WaypointModCard;
import org.alrolin.blazexclient.client.gui.element.modcards.ZoomModCard;
import org.alrolin.blazexclient.client.gui.element.modcards.helper.HudModCard;
import org.alrolin.blazexclient.client.gui.element.modcards.helper.ModCard;
import org.alrolin.blazexclient.client.hudmanage.HollowHudManager;
import org.alrolin.blazexclient.client.hudmanage.HudElement;
import org.alrolin.blazexclient.client.util.FullbrightModCard;
import org.lwjgl.glfw.GLFW;

public class BlazexModScreen extends class_437 {
    private static final int SIDEBAR_WIDTH = 60;
    private static final int CONTENT_WIDTH = 380;
    private static final int CONTENT_HEIGHT = 240;
    private static final int CARD_PADDING_X = 8;
    private static final int CARDS_PER_ROW = 3;
    private static final float CARD_SCALE = 0.93f;
    /**
     * With this negative spacing, columns start 127 units apart (129 + -2), so cards laid out 129
     * wide overlap their neighbour by 2 units.
     */
    private static final int CARD_SPACING = -2;
    private static final long FADE_DURATION_MS = 300;
    private static final int SIDEBAR_HEIGHT = 180;

    private static final class_2960 CONTENT_BG =
            class_2960.method_60655("feather_remake", "textures/gui/content_bg.png");
    private static final class_2960 SIDEBAR_BG =
            class_2960.method_60655("feather_remake", "textures/gui/sidebar_bg.png");
    private static final class_2960 SEARCH_BAR_TEXTURE =
            class_2960.method_60655("feather_remake", "textures/gui/search_bar.png");
    private static final class_2960 SIDEBAR_CLOSE_BUTTON =
            class_2960.method_60655("feather_remake", "textures/gui/side1.png");
    private static final class_2960 SIDEBAR_LINKS_BUTTON =
            class_2960.method_60655("feather_remake", "textures/gui/side2.png");
    private static final class_2960 SIDEBAR_MODS_BUTTON =
            class_2960.method_60655("feather_remake", "textures/gui/side3.png");
    private static final class_2960 SIDEBAR_ACCOUNTS_BUTTON =
            class_2960.method_60655("feather_remake", "textures/gui/side4.png");
    private static final class_2960 LOGO =
            class_2960.method_60655("feather_remake", "textures/gui/mods/og.png");

    /**
     * Holds a marker entry that keeps initializeModCards from filling the card lists twice on this
     * instance; method_25432 empties it.
     */
    private final Map<String, Object> instanceCache = new ConcurrentHashMap<>();
    private class_342 searchBox;
    /**
     * Stored lowercased and trimmed, so filterModCards can compare lowercased names with contains
     * directly.
     */
    private String lastSearchQuery = "";

    private final List<ModCard> allModCards = new ArrayList<>();
    /**
     * The filtered subset of allModCards in their original order; rendering, clicks and ticks all
     * index into this list by row and column.
     */
    private final CopyOnWriteArrayList<ModCard> visibleModCards = new CopyOnWriteArrayList<>();

    private int contentTop;
    private int contentBottom;
    private int contentLeft;
    private int contentRight;
    private int sidebarLeft;
    private int sidebarRight;

    /**
     * scroll is the offset actually drawn, and targetScroll is where input asks to go;
     * method_25393 moves scroll toward it, and both stay within 0..maxScroll.
     */
    private double scroll = 0;
    private double targetScroll = 0;
    private int maxScroll = 0;
    private boolean draggingScrollbar = false;
    /**
     * Saved each frame so the search bar and the scrollbar hover test can use the mouse position.
     */
    private int lastMouseX, lastMouseY;

    /**
     * Set whenever the card count or scroll position changes; updateCardPositions recomputes
     * maxScroll only while it is set.
     */
    private boolean needsCardUpdate = true;
    /**
     * Computed during rendering; method_25402 and method_25393 reuse the last values, so their
     * loops also check the list size in case a filter has shrunk it since.
     */
    private int firstVisibleRow = 0;
    private int lastVisibleRow = 0;

    /**
     * Taken in the constructor, so the fade starts when the screen is created rather than in
     * method_25426.
     */
    private long openTime = 0;
    private float fadeAlpha = 0f;

    public BlazexModScreen() {
        super(class_2561.method_43473());
        initializeModCards();
        this.openTime = System.currentTimeMillis();
    }

    /**
     * Card order here sets the grid order: built-in cards first, the motion blur card only when a
     * mod with id "iris" is loaded, then one HudModCard per registered HUD, then the grass card.
     * All cards start at 0,0, and updateVisibleCardPositions moves them before each draw.
     */
    private void initializeModCards() {
        String cacheKey = "mod_cards_init";
        if (!instanceCache.containsKey(cacheKey)) {
            allModCards.add(new HitColorModCard(0, 0));
            allModCards.add(new CrosshairModCard(0, 0));
            allModCards.add(new FullbrightModCard(0, 0));
            allModCards.add(new ZoomModCard(0, 0));
            allModCards.add(new FogModCard(0, 0));
            allModCards.add(new BlockOutlineModCard(0, 0));
            allModCards.add(new WaypointModCard(0, 0));
            allModCards.add(new TimeChangerModCard(0, 0));
            allModCards.add(new PerspectiveModCard(0, 0));
            allModCards.add(new HitboxModCard(0, 0));
            if (RenderCache.isModAvailable("iris")) {
                allModCards.add(new MotionBlurModCard(0, 0));
            }
            for (HudElement hud : HollowHudManager.getRegisteredHuds()) {
                allModCards.add(new HudModCard(0, 0, hud));
            }
            allModCards.add(new FullGrassModCard(0, 0));
            // Starting with every card visible matches the initial empty search query.
            visibleModCards.addAll(allModCards);
            instanceCache.put(cacheKey, true);
        }
    }

    @Override
    protected void method_25426() {
        // Bounds come first because the search box and sidebar buttons are positioned from them.
        super.method_25426();
        calculateContentBounds();
        createSearchBox();
        createSidebarButtons();
        updateCardPositions();
    }

    /**
     * Left empty, so any call that reaches this screen's own method_25420 draws nothing;
     * method_25394 instead calls super.method_25420 directly at the point in its draw order where
     * the background belongs.
     */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
    }

    /**
     * Centers sidebar plus panel (440 units) horizontally and the 240-unit panel vertically. For
     * an 854 by 480 screen: sidebarLeft 207, and the content spans 267 to 647 across and 120 to
     * 360 down. The panel starts exactly where the sidebar ends.
     */
    private void calculateContentBounds() {
        int totalWidth = SIDEBAR_WIDTH + CONTENT_WIDTH;
        int centerX = this.field_22789 / 2;
        this.sidebarLeft = centerX - totalWidth / 2;
        this.sidebarRight = sidebarLeft + SIDEBAR_WIDTH;
        this.contentLeft = sidebarRight;
        this.contentRight = contentLeft + CONTENT_WIDTH;
        this.contentTop = (this.field_22790 - CONTENT_HEIGHT) / 2;
        this.contentBottom = contentTop + CONTENT_HEIGHT;
    }

    private void createSearchBox() {
        int searchWidth = 120;
        int searchHeight = 15;
        // Right-aligned with a 10-unit inset; with the example bounds the box spans x 517 to 637
        // at y 130.
        int searchX = contentRight - searchWidth - 10;
        int searchY = contentTop + 10;

        this.searchBox = new class_342(field_22793, searchX, searchY, searchWidth,
                searchHeight, class_2561.method_43470("Search..."));
        this.searchBox.method_1880(50);
        this.searchBox.method_1858(false);
        this.searchBox.method_1868(0xFFFFFFFF);
        this.searchBox.method_1852("");
        // Every text change goes to onSearchQueryChanged, which is what drives filtering.
        this.searchBox.method_1863(this::onSearchQueryChanged);
        this.searchBox.method_1856(true);
        this.method_37063(searchBox);
    }

    private void renderLogo(class_332 graphics) {
        int logoWidth = 100;
        int logoHeight = 35;
        // With the constants this is contentLeft + 49 - 50, so the 100-wide logo starts one unit
        // left of the panel edge and its bottom sits 5 units above contentTop.
        int logoX = contentLeft + (SIDEBAR_WIDTH - 11) - logoWidth / 2;
        int logoY = contentTop - logoHeight - 5;
        graphics.method_25290(
                class_10799.field_56883,
                LOGO,
                logoX, logoY,
                0.0f, 0.0f,
                logoWidth, logoHeight,
                logoWidth, logoHeight
        );
    }

    /**
     * Four 35-unit buttons are stacked 45 units apart and centered in the 60-unit sidebar (12
     * units in from sidebarLeft), at offsets 37, 82, 127 and 172 below contentTop.
     */
    private void createSidebarButtons() {
        int buttonWidth = 35;
        int buttonHeight = 35;
        int buttonX = sidebarLeft + (SIDEBAR_WIDTH - buttonWidth) / 2;
        int startY = contentTop + 37;
        int gap = 10;

        int y = startY;
        // Passing null to method_1507 is the same call the Escape handler makes.
        this.method_37063(new TexturedButton(buttonX, y, buttonWidth, buttonHeight,
                0, 0, class_2561.method_43473(), button -> class_310.method_1551().method_1507(null), SIDEBAR_CLOSE_BUTTON, SIDEBAR_CLOSE_BUTTON));
        y += buttonHeight + gap;

        this.method_37063(new TexturedButton(buttonX, y, buttonWidth, buttonHeight,
                0, 0, class_2561.method_43473(), button -> class_310.method_1551().method_1507(new ConnectingScreen()), SIDEBAR_LINKS_BUTTON, SIDEBAR_LINKS_BUTTON));
        y += buttonHeight + gap;

        this.method_37063(new TexturedButton(buttonX, y, buttonWidth, buttonHeight,
                0, 0, class_2561.method_43473(), button -> {
            // Catching Throwable rather than Exception also covers errors such as a class that
            // cannot be loaded, so any failure while opening ModsScreen falls back to an
            // ErrorScreen given this screen and a message.
            try {
                class_310.method_1551().method_1507((class_437) (Object) new ModsScreen(this));
            } catch (Throwable t) {
                class_310.method_1551().method_1507(new ErrorScreen(this, "Mods screen is not available."));
            }
        }, SIDEBAR_MODS_BUTTON, SIDEBAR_MODS_BUTTON));
        y += buttonHeight + gap;

        this.method_37063(new TexturedButton(buttonX, y, buttonWidth, buttonHeight,
                0, 0, class_2561.method_43473(), button -> class_310.method_1551().method_1507(new LoginScreen(this)), SIDEBAR_ACCOUNTS_BUTTON, SIDEBAR_ACCOUNTS_BUTTON));
    }

    /**
     * Normalizing before the comparison means edits that only change case or surrounding spaces,
     * such as "Zoom " after "zoom", neither refilter nor reset the scroll.
     */
    private void onSearchQueryChanged(String query) {
        String newQuery = query.toLowerCase().trim();
        if (!lastSearchQuery.equals(newQuery)) {
            lastSearchQuery = newQuery;
            filterModCards();
        }
    }

    /**
     * An empty query restores every card; otherwise a card stays when its lowercased name contains
     * the query anywhere, so "zo" keeps a card named "Zoom". Matches keep the order of
     * allModCards.
     */
    private void filterModCards() {
        visibleModCards.clear();

        if (lastSearchQuery.isEmpty()) {
            visibleModCards.addAll(allModCards);
        } else {
            for (ModCard card : allModCards) {
                if (card.getName().toLowerCase().contains(lastSearchQuery)) {
                    visibleModCards.add(card);
                }
            }
        }

        // The new list may be shorter than the old scroll range, so the view jumps back to the top
        // and the range is recomputed on the next updateCardPositions call.
        scroll = 0;
        targetScroll = 0;
        needsCardUpdate = true;
    }

    /**
     * Row height here is the 34 units the rows are drawn apart. With 32 cards: 11 rows, 11 * 34 -
     * 200 = 174 max scroll. Both scroll values are clamped again because a filter or resize can
     * shrink the range below the current position.
     */
    private void updateCardPositions() {
        if (needsCardUpdate) {
            int totalRows = (int) Math.ceil(visibleModCards.size() / (double) CARDS_PER_ROW);
            // 240 minus the 35-unit header band minus a 5-unit margin leaves 200 units for cards.
            int visibleHeight = CONTENT_HEIGHT - 35 - 5;
            int rowHeight = 34;
            // Up to five rows (170 units) fit, giving a maxScroll of 0 and no drawn scrollbar.
            maxScroll = Math.max(0, totalRows * rowHeight - visibleHeight);
            scroll = Math.max(0, Math.min(scroll, maxScroll));
            targetScroll = Math.max(0, Math.min(targetScroll, maxScroll));
            needsCardUpdate = false;
        }
    }

    /**
     * Positions only the cards in rows that overlap the 200-unit window, in unscaled coordinates;
     * the matrix in renderScrollableContent applies CARD_SCALE afterwards.
     */
    private void updateVisibleCardPositions() {
        int rowHeight = 34;
        int totalRows = (int) Math.ceil(visibleModCards.size() / (double) CARDS_PER_ROW);
        int visibleHeight = CONTENT_HEIGHT - 35 - 5;

        // With scroll 50, the first row is 50 / 34 = 1 and the last is (50 + 200) / 34 = 7, capped
        // at totalRows - 1. An empty list gives totalRows 0 and lastVisibleRow -1, so every loop
        // over the range runs zero times.
        firstVisibleRow = Math.max(0, (int) (scroll / rowHeight));
        lastVisibleRow = Math.min(totalRows - 1, (int) ((scroll + visibleHeight) / rowHeight));

        int yOffset = contentTop + 35 - (int) scroll;
        int cardWidth = 129;
        int rightOffset = 7;

        // Runs over whole rows, from the first card of firstVisibleRow to the third card of
        // lastVisibleRow, stopping early at the end of a partly filled last row.
        for (int i = firstVisibleRow * CARDS_PER_ROW; i <= lastVisibleRow * CARDS_PER_ROW + 2 && i < visibleModCards.size(); i++) {
            ModCard card = visibleModCards.get(i);

            int row = i / CARDS_PER_ROW;
            int col = i % CARDS_PER_ROW;

            // Column c starts at contentLeft + 8 + c * 127, and row r sits r * 34 below the header
            // band, shifted up by the current scroll.
            int x = contentLeft + CARD_PADDING_X + col * (cardWidth + CARD_SPACING);
            int y = yOffset + row * rowHeight;

            card.method_46421(x);
            card.method_46419(y);
        }
    }

    /**
     * Draw order matters: the header strip and title first, then super.method_25420, the sidebar,
     * the full panel texture, the clipped card grid, then the search bar and logo on top, and the
     * superclass render last.
     */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        updateFadeAnimation();
        this.lastMouseX = mouseX;
        this.lastMouseY = mouseY;

        renderUIOverlay(graphics);
        super.method_25420(graphics, mouseX, mouseY, delta);
        renderSidebar(graphics);
        renderBackground(graphics);
        renderScrollableContent(graphics, mouseX, mouseY, delta);
        // Clears any clip still active before the search bar and logo, which sit outside the card
        // area.
        disableScissor();
        renderSearchBar(graphics);
        renderLogo(graphics);

        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    /**
     * Grows from 0 to 1 over 300 ms after creation and then stays at 1; 150 ms in, fadeAlpha is
     * 0.5.
     */
    private void updateFadeAnimation() {
        long elapsed = System.currentTimeMillis() - openTime;
        fadeAlpha = Math.min(1.0f, elapsed / (float) FADE_DURATION_MS);
    }

    private void renderSidebar(class_332 graphics) {
        graphics.method_25290(
                class_10799.field_56883,
                SIDEBAR_BG,
                sidebarLeft, contentTop + 30,
                0.0f, 0.0f,
                SIDEBAR_WIDTH, SIDEBAR_HEIGHT,
                SIDEBAR_WIDTH, SIDEBAR_HEIGHT
        );
    }

    /**
     * Draws the panel texture clipped to the 35-unit band at its top, so only the header part
     * shows here, then the screen title centered 24 units above the panel.
     */
    private void renderUIOverlay(class_332 graphics) {
        class_310 mc = class_310.method_1551();
        class_1041 window = mc.method_22683();
        int scale = window.method_4495();

        // Scissor coordinates are framebuffer pixels counted from the bottom, so GUI values are
        // multiplied by the scale and y is measured down from the window height: the clip's lower
        // edge is contentTop + 35, and it reaches up 35 units to contentTop.
        int x = contentLeft * scale;
        int y = window.method_4506() - (contentTop + 35) * scale;
        int w = (contentRight - contentLeft) * scale;
        int h = (7 * 5) * scale;

        RenderSystem.enableScissorForRenderTypeDraws(x, y, w, h);

        graphics.method_25290(
                class_10799.field_56883,
                CONTENT_BG,
                contentLeft, contentTop,
                0.0f, 0.0f,
                contentRight - contentLeft, CONTENT_HEIGHT,
                380,
                240
        );
        RenderSystem.disableScissorForRenderTypeDraws();
        graphics.method_27535(this.field_22793, this.field_22785, this.field_22789 / 2, contentTop - 24, 0xFFFFFFFF);
    }

    private void renderBackground(class_332 graphics) {
        graphics.method_25290(
                class_10799.field_56883,
                CONTENT_BG,
                contentLeft, contentTop,
                0.0f, 0.0f,
                380, 240,
                380,
                240
        );
    }

    private void renderScrollableContent(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Clips to the 380 by 200 area below the header, so scrolled cards do not spill over the
        // header or past the panel bottom.
        applyScissor(contentLeft, contentTop + 35, CONTENT_WIDTH, 200);
        graphics.method_51448().pushMatrix();
        // Translating to the grid's top-left corner, scaling, and translating back scales about
        // that corner, so the first card stays anchored while the others draw closer to it.
        graphics.method_51448().translate(contentLeft, contentTop + 35);
        graphics.method_51448().scale(CARD_SCALE, CARD_SCALE);
        graphics.method_51448().translate(-contentLeft, -(contentTop + 35));

        updateVisibleCardPositions();

        // Mouse coordinates get the inverse mapping so hover tests line up with the scaled
        // drawing: a point 100 units right of contentLeft becomes 100 / 0.93, about 107 units, in
        // card space.
        int scaledMouseX = (int) ((mouseX - contentLeft) / CARD_SCALE + contentLeft);
        int scaledMouseY = (int) ((mouseY - (contentTop + 35)) / CARD_SCALE + (contentTop + 35));

        for (int i = firstVisibleRow * CARDS_PER_ROW; i <= lastVisibleRow * CARDS_PER_ROW + 2 && i < visibleModCards.size(); i++) {
            ModCard card = visibleModCards.get(i);
            card.method_25394(graphics, scaledMouseX, scaledMouseY, delta);
        }

        graphics.method_51448().popMatrix();
        disableScissor();
        // Drawn after the clip is lifted, so the card area does not cut the scrollbar.
        renderScrollbar(graphics);
    }

    private void renderSearchBar(class_332 graphics) {
        // The texture sits 20 units left of the box and is 5 units taller, framing the text field.
        graphics.method_25290(
                class_10799.field_56883,
                SEARCH_BAR_TEXTURE,
                searchBox.method_46426() - 20, searchBox.method_46427(),
                0.0f, 0.0f,
                searchBox.method_25368(), searchBox.method_25364() + 5,
                searchBox.method_25368(),
                searchBox.method_25364() + 5
        );
        searchBox.method_25394(graphics, lastMouseX, lastMouseY, 0);
    }

    /**
     * The thumb shrinks as the range grows: with maxScroll 174, 185 / 359 gives a 95-unit thumb,
     * never less than 12. At scroll 87 it sits halfway through the remaining 90 units, 45 below
     * the track top. Nothing is drawn when the content fits.
     */
    private void renderScrollbar(class_332 graphics) {
        int scrollbarWidth = 6;
        int scrollbarX = contentRight - 20;
        int scrollbarY = contentTop + 30;
        int scrollbarHeight = 185;

        if (maxScroll > 0) {
            float visibleRatio = Math.min(1.0f, (float) scrollbarHeight / (scrollbarHeight + maxScroll));
            int thumbHeight = Math.max(12, (int) (scrollbarHeight * visibleRatio));

            float scrollRatio = (float) scroll / maxScroll;
            int thumbY = scrollbarY + (int) ((scrollbarHeight - thumbHeight) * scrollRatio);

            // The hover test counts 2 extra units on each side of the 6-unit thumb.
            boolean hovering = lastMouseX >= scrollbarX - 2 && lastMouseX <= scrollbarX + scrollbarWidth + 2 &&
                    lastMouseY >= thumbY && lastMouseY <= thumbY + thumbHeight;

            int thumbColor = hovering ? 0xFFE0E0E0 : 0xFFA0A0A0;

            graphics.method_25294(scrollbarX, thumbY, scrollbarX + scrollbarWidth, thumbY + thumbHeight, thumbColor);
        }
    }

    @Override
    public void method_25432() {
        // Clearing instanceCache removes the marker, so it no longer blocks initializeModCards on
        // this instance.
        super.method_25432();
        RenderCache.clear();
        instanceCache.clear();
    }

    /**
     * Only moves the target, 30 units per wheel step; a positive scrollY moves toward the top, and
     * method_25393 animates the change.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        targetScroll -= scrollY * 30;
        targetScroll = Math.max(0, Math.min(targetScroll, maxScroll));
        needsCardUpdate = true;
        return true;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The search box gets the click first, and focus is then forced onto it whatever was
        // clicked, so typed characters keep reaching the filter.
        boolean clickedSearch = searchBox.method_25402(mouseX, mouseY, button);
        searchBox.method_25365(true);

        if (clickedSearch) return true;

        int scrollbarWidth = 6;
        int scrollbarX = contentRight - 20;
        int scrollbarY = contentTop + 30;
        int scrollbarHeight = 185;

        // A left click anywhere on the track starts a drag but does not move the view by itself;
        // the next drag event does.
        if (button == 0 &&
                mouseX >= scrollbarX && mouseX <= scrollbarX + scrollbarWidth &&
                mouseY >= scrollbarY && mouseY <= scrollbarY + scrollbarHeight) {
            draggingScrollbar = true;
            return true;
        }

        // Cards are drawn scaled by CARD_SCALE, so the click goes through the same inverse as the hover test.
        double cardMouseX = (mouseX - contentLeft) / CARD_SCALE + contentLeft;
        double cardMouseY = (mouseY - (contentTop + 35)) / CARD_SCALE + (contentTop + 35);
        // Uses the rows from the last render; the first card that reports handling the click ends
        // the loop.
        for (int i = firstVisibleRow * CARDS_PER_ROW; i <= lastVisibleRow * CARDS_PER_ROW + 2 && i < visibleModCards.size(); i++) {
            ModCard card = visibleModCards.get(i);
            if (card.method_25402(cardMouseX, cardMouseY, button)) return true;
        }

        return clickedSearch || super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Any button release ends a scrollbar drag.
        draggingScrollbar = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Maps the mouse across 200 units starting at contentTop + 35 onto 0..maxScroll: a mouse
        // at contentTop + 135 gives ratio 0.5 and, with maxScroll 174, a target of 87. Points
        // beyond the span are clamped to the ends.
        if (draggingScrollbar && maxScroll > 0) {
            int scrollbarY = contentTop + 35;
            int scrollbarHeight = 200;
            float ratio = (float) (mouseY - scrollbarY) / scrollbarHeight;
            targetScroll = ratio * maxScroll;
            targetScroll = Math.max(0, Math.min(targetScroll, maxScroll));
            needsCardUpdate = true;
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // The search box gets each key first, so keys it consumes never reach the Escape handling
        // below.
        if (searchBox.method_25404(keyCode, scanCode, modifiers)) return true;
        // Escape is handled in two stages: if the search box has focus, the first press only
        // drops focus, and a later press calls method_1507(null).
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            if (searchBox.method_25370()) {
                searchBox.method_25365(false);
                return true;
            }
            this.field_22787.method_1507(null);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25393() {
        // Each tick covers 35% of the remaining distance: from 0 toward 90, scroll goes to 31.5,
        // then about 52, then about 65. Movement stops once the gap is 0.1 or less, so it does not
        // creep on forever.
        double scrollDiff = targetScroll - scroll;
        if (Math.abs(scrollDiff) > 0.1) {
            scroll += scrollDiff * 0.35;
            scroll = Math.max(0, Math.min(scroll, maxScroll));
            needsCardUpdate = true;
        }

        // Recomputes maxScroll and re-clamps only when this tick or earlier input has set
        // needsCardUpdate.
        updateCardPositions();

        // ModCard.tick is static, so this calls it once for each card in the visible rows rather
        // than on a particular card.
        for (int i = firstVisibleRow * CARDS_PER_ROW; i <= lastVisibleRow * CARDS_PER_ROW + 2 && i < visibleModCards.size(); i++) {
            ModCard.tick();
        }
    }

    @Override
    public boolean method_25400(char codePoint, int modifiers) {
        // Typed characters go to the search box first and reach the superclass only when it
        // declines them.
        return searchBox.method_25400(codePoint, modifiers) || super.method_25400(codePoint, modifiers);
    }

    /**
     * Converts a GUI rectangle to a framebuffer scissor: at scale 2 in a window 960 pixels tall, a
     * 200-unit area at y 155 gives sy = 960 - 355 * 2 = 250 and a height of 400 pixels.
     */
    private void applyScissor(int x, int y, int width, int height) {
        double scale = this.field_22787.method_22683().method_4495();
        int sx = (int) (x * scale);
        int sy = (int) (this.field_22787.method_22683().method_4506() - (y + height) * scale);
        int sw = (int) (width * scale);
        int sh = (int) (height * scale);
        RenderSystem.enableScissorForRenderTypeDraws(sx, sy, sw, sh);
    }

    private void disableScissor() {
        RenderSystem.disableScissorForRenderTypeDraws();
    }

    /**
     * Static helpers for this screen; isModAvailable asks the Fabric loader whether a mod id is
     * loaded.
     */
    private static class RenderCache {
        public static boolean isModAvailable(String modId) {
            return net.fabricmc.loader.api.FabricLoader.getInstance().isModLoaded(modId);
        }

        /**
         * Builds a new HueShiftedImage on every call; nothing is stored.
         */
        public static HueShiftedImage getHueShiftedImage(class_2960 texture, float hue) {
            return new HueShiftedImage(texture,hue);
        }

        public static void clear() {
        }
    }
}
