/*
 * Shows a three-tab browser of Modrinth search results for mods, shaders and resource packs, and
 * downloads a chosen version's file into the matching game folder. Requests run on a shared pool
 * of ten daemon threads, and their results are posted back to the client thread with execute,
 * where each is checked against the current request before it changes screen state. Search pages
 * of twenty load on init, on a tab change and when scrolling nears the end. A click on a row
 * fetches that project's versions, and a click on Install opens a confirmation screen whose yes
 * answer starts the download. Row and button geometry is written out both in the render methods
 * and in method_25402, so the two must change together.
 */
package org.alrolin.blazexclient.client.gui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ImageReaderSpi;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ModrinthDownloaderScreen extends class_437 {
    
    private static final Logger LOGGER = Logger.getLogger(ModrinthDownloaderScreen.class.getName());
    /**
     * Shared by every instance of the screen: ten worker threads for search, version and icon
     * requests and downloads, marked daemon so pending work does not keep the JVM from exiting.
     */
    private static final ExecutorService networkExecutor = Executors.newFixedThreadPool(10, r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });

    /**
     * Drawn for items without an icon_url and while an item's icon download is still pending.
     */
    private static final class_2960 DEFAULT_ICON = class_2960.method_60655("feather_remake", "textures/misc/unknown_pack.png");

    private class_342 searchBox;
    /**
     * Filters only the pages already loaded, matched against titles; it is not sent to the API.
     */
    private String searchQuery = "";
    
    private Category currentCategory = Category.MODS;
    /**
     * Holds every page fetched for currentCategory in arrival order; loadItems appends to it and
     * loadItemsForCategory clears it.
     */
    private final List<JsonObject> items = new ArrayList<>();
    /**
     * Maps an icon URL to its registered texture location; filled on the client thread by
     * registerTexture and read by renderItemList each frame.
     */
    private final Map<String, class_2960> iconCache = new ConcurrentHashMap<>();
    /**
     * URLs whose download is in flight, so a row drawn every frame starts one request instead of
     * one per frame. It is a plain HashSet, so each access synchronizes on it, because worker
     * threads and the client thread both touch it.
     */
    private final Set<String> iconsBeingLoaded = new HashSet<>();

    private JsonObject selectedItem;
    /**
     * Replaced whole by the reply in loadItemVersions, and cleared when a new item is selected or
     * the category changes.
     */
    private List<JsonObject> availableVersions = new ArrayList<>();
    private boolean isLoadingVersions = false;

    /**
     * Index of the first drawn row in the filtered list, not a pixel offset; rows are 55 pixels
     * apart (50 high plus a 5 gap).
     */
    private int scrollOffset = 0;
    private boolean isLoading = false;
    private String statusMessage = "";
    /**
     * Time of the last setStatus call; render shows the message for 5000 ms after it.
     */
    private long statusMessageTime = 0;

    private int currentPage = 0;
    /**
     * Turned off once items.size() reaches total_hits, which stops the scroll handler from
     * requesting further pages.
     */
    private boolean hasMorePages = true;
    /**
     * Generation counter: a search reply carries the value it started with and is dropped if a tab
     * change has moved it on.
     */
    private int itemsRequest = 0;

    private enum Category {
        MODS, SHADERS, RESOURCEPACKS
    }

    public ModrinthDownloaderScreen() {
        super(class_2561.method_43470("Download from Modrinth"));
    }

    @Override
    protected void method_25426() {
        // Centered: the box is 200 wide, so it starts 100 pixels left of the middle.
        this.searchBox = new class_342(this.field_22793, this.field_22789 / 2 - 100, 22, 200, 20, class_2561.method_43470("Search..."));
        this.searchBox.method_1852(this.searchQuery);
        // Editing the query changes the filtered list's length, so the offset returns to 0 and
        // cannot point past a shorter list.
        this.searchBox.method_1863(query -> {
            this.searchQuery = query;
            this.scrollOffset = 0;
        });
        this.method_37063(this.searchBox);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> this.method_25419())
                .method_46433(10, this.field_22790 - 30).method_46437(60, 20).method_46431());

        // init runs again when the screen is shown again or resized; what is loaded and selected stays.
        if (this.items.isEmpty()) loadItemsForCategory(currentCategory);
    }
    
    /**
     * Resets all list, paging, scroll and selection state before fetching page 0 of the new
     * category.
     */
    private void loadItemsForCategory(Category category) {
        this.currentCategory = category;
        this.items.clear();
        this.currentPage = 0;
        this.hasMorePages = true;
        this.scrollOffset = 0;
        this.selectedItem = null;
        this.availableVersions.clear();
        // A page still loading belongs to the list just cleared: its reply is dropped and this list loads now.
        this.itemsRequest++;
        this.isLoading = false;
        loadItems(0);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);

        // Left column width; in an 854-wide window it is 407, and the details pane then begins at
        // 437 (listWidth + 30).
        int listWidth = this.field_22789 / 2 - 20;

        graphics.method_27534(this.field_22793, this.field_22785, (this.field_22789 / 2), 8, 0xFFFFFFFF);

        renderTabs(graphics, mouseX, mouseY);
        renderItemList(graphics, mouseX, mouseY, listWidth);
        renderScrollbar(graphics, listWidth);
        renderDetailsPane(graphics, mouseX, mouseY, listWidth);

        // The bar stays on screen for 5 seconds after the latest setStatus.
        if (!statusMessage.isEmpty() && System.currentTimeMillis() - statusMessageTime < 5000) {
            graphics.method_25294(0, this.field_22790 - 14, this.field_22789, this.field_22790, 0xDD000000);
            graphics.method_25303(this.field_22793, statusMessage, 5, this.field_22790 - 10, 0xFF00FF00);
        }
    }
    
    private void renderTabs(class_332 graphics, int mouseX, int mouseY) {
        int tabX = 20;
        int tabY = 45;
        int tabWidth = 100;
        int tabHeight = 20;
        
        // Tabs sit at x = 20, 125 and 230 (100 wide plus a 5 gap), 20 high from y 45; method_25402
        // hit-tests the same boxes.
        for (Category cat : Category.values()) {
            boolean isSelected = cat == currentCategory;
            boolean isHovered = mouseX >= tabX && mouseX <= tabX + tabWidth && mouseY >= tabY && mouseY <= tabY + tabHeight;
            int bgColor = isSelected ? 0xFF0077FF : isHovered ? 0xFF555555 : 0xFF333333;
            
            graphics.method_25294(tabX, tabY, tabX + tabWidth, tabY + tabHeight, bgColor);
            graphics.method_25300(this.field_22793, cat.name(), tabX + tabWidth / 2, tabY + 6, 0xFFFFFFFF);
            tabX += tabWidth + 5;
        }
    }

    private void renderItemList(class_332 graphics, int mouseX, int mouseY, int listWidth) {
        int itemHeight = 50;
        int startX = 20;
        List<JsonObject> filteredItems = getFilteredItems();
        
        int itemY = 70;
        // Draws rows from scrollOffset until the next row would start below height - 40;
        // method_25402 walks the same loop to map a click to a row.
        for (int i = scrollOffset; i < filteredItems.size() && itemY <= this.field_22790 - 40; i++) {
            JsonObject item = filteredItems.get(i);
            String title = item.get("title").getAsString();
            String description = item.get("description").getAsString();
            String author = item.get("author").getAsString();

            boolean isHovered = mouseX >= startX && mouseX <= startX + listWidth && mouseY >= itemY && mouseY <= itemY + itemHeight;
            // Selection is matched by project_id rather than by object identity.
            int bgColor = (selectedItem != null && selectedItem.get("project_id").getAsString().equals(item.get("project_id").getAsString())) ? 0xAA0077FF : (isHovered ? 0x44FFFFFF : 0x22FFFFFF);
            graphics.method_25294(startX, itemY, startX + listWidth, itemY + itemHeight, bgColor);

            class_2960 icon = DEFAULT_ICON;
            if (item.has("icon_url") && !item.get("icon_url").isJsonNull()) {
                String iconUrl = item.get("icon_url").getAsString();
                // An uncached URL starts a download, and the row shows DEFAULT_ICON until
                // registerTexture fills the cache on a later frame.
                if (iconCache.containsKey(iconUrl)) {
                    icon = iconCache.get(iconUrl);
                } else {
                    loadIconAsync(iconUrl);
                }
            }
            graphics.method_25290(class_10799.field_56883, icon, startX + 5, itemY + 5, 0, 0, 40, 40, 40, 40);

            graphics.method_25303(this.field_22793, title, startX + 50, itemY + 8, 0xFFFFFFFF);
            graphics.method_25303(this.field_22793, "by " + author, startX + 50, itemY + 20, 0xFFAAAAAA);
            // Shows at most the first 50 characters, and the ellipsis is appended even when the
            // description is shorter.
            graphics.method_25303(this.field_22793, description.substring(0, Math.min(description.length(), 50)) + "...", startX + 50, itemY + 32, 0xFF888888);

            itemY += itemHeight + 5;
        }
        if (isLoading) {
             graphics.method_25300(this.field_22793, "Loading...", startX + listWidth / 2, this.field_22790 / 2, 0xFFFFFFFF);
        }
    }

    private void renderScrollbar(class_332 graphics, int listWidth) {
        int startX = 20;
        int topY = 70;
        int bottomY = this.field_22790 - 40;
        int scrollbarX = startX + listWidth + 2;
        int listHeight = bottomY - topY;
        int filteredCount = getFilteredItems().size();
        if (filteredCount == 0) return;
        // Each row takes 55 pixels, so content height is count * 55; the bar is drawn only when
        // that exceeds the visible area.
        int contentHeight = filteredCount * 55;
        if (contentHeight <= listHeight) return;
        graphics.method_25294(scrollbarX, topY, scrollbarX + 4, bottomY, 0xFF222222);
        // In a 480-high window listHeight is 370; 20 rows make 1100, so the handle is 370/1100 of
        // 370, about 124 pixels, and it is never under 20.
        int handleHeight = Math.max(20, (int)(((float)listHeight / contentHeight) * listHeight));
        // At scrollOffset 10 the handle top is 70 + (550/1100) * 370 = 255.
        int handleY = topY + (int)(((float)(scrollOffset * 55) / contentHeight) * listHeight);
        graphics.method_25294(scrollbarX, handleY, scrollbarX + 4, handleY + handleHeight, 0xFF888888);
    }

    /**
     * startX equals the click handler's (width / 2 - 20) + 30, so both use the same pane.
     */
    private void renderDetailsPane(class_332 graphics, int mouseX, int mouseY, int listWidth) {
        int startX = listWidth + 30;
        int topY = 70;
        if (selectedItem == null) {
            graphics.method_25300(this.field_22793, "Select an item to see details", startX + (this.field_22789 - startX) / 2, this.field_22790 / 2, 0xFFAAAAAA);
            return;
        }

        String title = selectedItem.get("title").getAsString();
        String description = selectedItem.get("description").getAsString();

        graphics.method_27535(this.field_22793, class_2561.method_43470(title).method_27692(class_124.field_1067), startX, topY, 0xFFFFFFFF);
        graphics.method_65179(this.field_22793, class_2561.method_43470(description), startX, topY + 15, this.field_22789 - startX - 20, 0xFFCCCCCC);

        // The Versions header sits 80 below the title, so the first version row is at 170, the
        // value the click handler writes out.
        int versionsY = topY + 80;
        graphics.method_27535(this.field_22793, class_2561.method_43470("Versions").method_27692(class_124.field_1054), startX, versionsY, 0xFFFFFFFF);
        graphics.method_25294(startX, versionsY + 12, this.field_22789 - 20, versionsY + 13, 0xFF555555);

        if (isLoadingVersions) {
            graphics.method_25303(this.field_22793, "Loading versions...", startX, versionsY + 20, 0xFFAAAAAA);
            return;
        }

        int versionEntryY = versionsY + 20;
        String mcVersion = class_310.method_1551().method_1515();

        for (JsonObject version : availableVersions) {
            if (versionEntryY > this.field_22790 - 40) break;
            String name = version.get("name").getAsString();
            String loaders = version.getAsJsonArray("loaders").toString();
            JsonArray gameVersions = version.getAsJsonArray("game_versions");
            
            boolean isCompatible = false;
            // A version counts as compatible when any of its game_versions equals the string
            // method_1515 returns; its name is then drawn green.
            for(JsonElement gv : gameVersions) if(gv.getAsString().equals(mcVersion)) isCompatible = true;
            
            boolean isHovered = mouseX >= startX && mouseX <= this.field_22789 - 20 && mouseY >= versionEntryY && mouseY <= versionEntryY + 20;
            graphics.method_25294(startX, versionEntryY, this.field_22789 - 20, versionEntryY + 20, isHovered ? 0x33FFFFFF : 0);
            
            graphics.method_25303(this.field_22793, name, startX + 5, versionEntryY + 6, isCompatible ? 0xFF55FF55 : 0xFFFFFFFF);
            graphics.method_25303(this.field_22793, gameVersions.toString(), startX + 120, versionEntryY + 6, 0xFFAAAAAA);
            
            // The Install button is 50 wide and 16 high and starts 80 in from the right edge;
            // method_25402 tests the same box.
            int downloadBtnX = this.field_22789 - 80;
            boolean downloadHover = mouseX >= downloadBtnX && mouseX <= downloadBtnX + 50 && mouseY >= versionEntryY + 2 && mouseY <= versionEntryY + 18;
            graphics.method_25294(downloadBtnX, versionEntryY + 2, downloadBtnX + 50, versionEntryY + 18, downloadHover ? 0xFF00AAFF : 0xFF0077FF);
            graphics.method_25300(this.field_22793, "Install", downloadBtnX + 25, versionEntryY + 6, 0xFFFFFFFF);

            versionEntryY += 22;
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Child widgets, such as the search box and the Back button, get the click first.
        if (super.method_25402(mouseX, mouseY, button)) return true;
        
        int tabX = 20;
        for (Category cat : Category.values()) {
            if (mouseX >= tabX && mouseX <= tabX + 100 && mouseY >= 45 && mouseY <= 65) {
                // A click on the tab already shown is consumed without reloading.
                if (cat != currentCategory) {
                    loadItemsForCategory(cat);
                }
                return true;
            }
            tabX += 105;
        }

        int listWidth = this.field_22789 / 2 - 20;
        List<JsonObject> filteredItems = getFilteredItems();
        int itemY = 70;
        for (int i = scrollOffset; i < filteredItems.size() && itemY <= this.field_22790 - 40; i++) {
            if (mouseX >= 20 && mouseX <= 20 + listWidth && mouseY >= itemY && mouseY <= itemY + 50) {
                selectedItem = filteredItems.get(i);
                // Each click on a row fetches versions again, even when that row is already
                // selected.
                loadItemVersions(selectedItem.get("project_id").getAsString());
                return true;
            }
            itemY += 50 + 5;
        }

        // While versions load, no Install buttons are drawn, so their area is not tested.
        if (selectedItem != null && !isLoadingVersions) {
            // 170 is topY 70 + 80 + 20 from renderDetailsPane; rows follow 22 apart with the same
            // bottom cut-off, so only drawn rows can be clicked.
            int versionsY = 170;
            int startX = (this.field_22789 / 2 - 20) + 30;
            for (JsonObject version : availableVersions) {
                if(versionsY > this.field_22790 - 40) break;
                int downloadBtnX = this.field_22789 - 80;
                if (mouseX >= downloadBtnX && mouseX <= downloadBtnX + 50 && mouseY >= versionsY + 2 && mouseY <= versionsY + 18) {
                    confirmInstall(selectedItem, version);
                    return true;
                }
                versionsY += 22;
            }
        }
        return false;
    }
    
    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        int listWidth = this.field_22789 / 2 - 20;
        if (mouseX < listWidth) {
            // scrollY is subtracted, so a wheel step of -1 moves the list one row down.
            int newOffset = scrollOffset - (int) scrollY;
            // Rows that fit are (height - 110) / 55; in a 480-high window that is 6, so 20
            // filtered items give maxScroll 14.
            int maxScroll = Math.max(0, getFilteredItems().size() - (this.field_22790 - 110) / 55);
            scrollOffset = Math.max(0, Math.min(newOffset, maxScroll));

            // Scrolling down to within two rows of the end fetches the next page: at offset 13 of
            // a max of 14 the gap is 1, so page currentPage + 1 is requested.
            if (scrollY < 0 && (maxScroll - scrollOffset) < 2 && hasMorePages && !isLoading) {
                loadItems(currentPage + 1);
            }
            return true;
        }
        return false;
    }

    private List<JsonObject> getFilteredItems() {
        // With no query the live list itself is returned, so callers must not modify the result.
        if (searchQuery.isEmpty()) return items;
        // Locale.ROOT keeps case folding independent of the user's locale.
        String lowerQuery = searchQuery.toLowerCase(Locale.ROOT);
        return items.stream().filter(item -> item.get("title").getAsString().toLowerCase(Locale.ROOT).contains(lowerQuery)).collect(Collectors.toList());
    }
    
    private void setStatus(String message) {
        this.statusMessage = message;
        this.statusMessageTime = System.currentTimeMillis();
    }

    private void loadIconAsync(String url) {
        synchronized (iconsBeingLoaded) {
            // The check and the add happen under one lock, so two frames cannot both start the
            // same URL.
            if (iconCache.containsKey(url) || iconsBeingLoaded.contains(url)) return;
            iconsBeingLoaded.add(url);
        }
        networkExecutor.submit(() -> {
            try {
                URL iconUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) iconUrl.openConnection();
                conn.setRequestProperty("User-Agent", "FeatherRemake/1.0 (contact@example.com)");

                try (InputStream in = conn.getInputStream()) {
                    BufferedImage bufferedImage = null;

                    // Register the WebP reader when the TwelveMonkeys plugin is on the classpath
                    try {
                        // Only ClassNotFoundException is swallowed here; any other reflective
                        // failure reaches the outer catch and takes the fallback path.
                        Class<?> webpSpiClass = Class.forName("com.twelvemonkeys.imageio.plugins.webp.WebPImageReaderSpi");
                        ImageReaderSpi webpSpi = (ImageReaderSpi) webpSpiClass.getDeclaredConstructor().newInstance();
                        IIORegistry.getDefaultInstance().registerServiceProvider(webpSpi);
                    } catch (ClassNotFoundException ignored) {}

                    // ImageIO.read returns null rather than throwing when no registered reader
                    // knows the format, hence the check below.
                    bufferedImage = ImageIO.read(in);

                    if (bufferedImage == null) {
                        throw new IOException("Failed to decode image: " + url);
                    }

                    // Pixels are copied on the worker thread, while texture registration is posted
                    // to the client thread.
                    class_1011 nativeImage = convertToNativeImage(bufferedImage);
                    class_310.method_1551().execute(() -> registerTexture(url, nativeImage));
                }
            } catch (Exception e) {
                LOGGER.warning("Failed to load icon " + url + ": " + e.getMessage());
                // On any failure the fallback image is registered under the failed URL, so that
                // row stops retrying and shows the fallback instead.
                class_310.method_1551().execute(() -> {
                    try {
                        class_2960 fallbackLoc = class_2960.method_60655("feather_remake", "textures/icons/failed.png");
                        Optional<class_3298> optResource = class_310.method_1551().method_1478().method_14486(fallbackLoc);
                        if (optResource.isPresent()) {
                            try (InputStream assetStream = optResource.get().method_14482()) {
                                BufferedImage fallbackImage = ImageIO.read(assetStream);
                                if (fallbackImage != null) {
                                    class_1011 fallbackNativeImage = convertToNativeImage(fallbackImage);
                                    registerTexture(url, fallbackNativeImage);
                                } else {
                                    LOGGER.warning("Failed to decode fallback icon: " + fallbackLoc);
                                }
                            }
                        } else {
                            LOGGER.warning("Fallback icon not found: " + fallbackLoc);
                        }
                    } catch (IOException ex) {
                        LOGGER.warning("Failed to load fallback icon: " + ex.getMessage());
                    } finally {
                        synchronized (iconsBeingLoaded) {
                            // If the fallback also fails, the URL leaves the set with no cache
                            // entry, and the next frame's render starts another download.
                            iconsBeingLoaded.remove(url);
                        }
                    }
                });
                // Returns so the removal below is skipped; the posted task removes the URL itself
                // after trying the fallback.
                return;
            }
            synchronized (iconsBeingLoaded) {
                iconsBeingLoaded.remove(url);
            }
        });
    }

    /**
     * Copies pixel by pixel: each ARGB int from getRGB, already in the default sRGB model, is
     * passed unchanged to method_61941.
     */
    private class_1011 convertToNativeImage(BufferedImage bufferedImage) {
        int width = bufferedImage.getWidth();
        int height = bufferedImage.getHeight();
        class_1011 nativeImage = new class_1011(width, height, true);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = bufferedImage.getRGB(x, y);
                nativeImage.method_61941(x, y, argb);
            }
        }
        return nativeImage;
    }

    private void registerTexture(String url, class_1011 nativeImage) {
        // The label and the texture path share one name built from url.hashCode(), so the
        // registered location follows from the URL alone.
        class_1043 dynamicTexture = new class_1043(() -> "modicon_" + url.hashCode(), nativeImage);
        dynamicTexture.method_4524();
        class_2960 location = class_2960.method_60655("feather_remake", "modicon_" + url.hashCode());
        class_310.method_1551().method_1531().method_4616(location, dynamicTexture);
        // The cache entry is added only after registration, so render never draws a location that
        // is not yet registered.
        iconCache.put(url, location);
        synchronized (iconsBeingLoaded) {
            iconsBeingLoaded.remove(url);
        }
    }

    private void loadItems(int page) {
        // Only one search page is in flight at a time; later calls are dropped until the reply or
        // an error clears isLoading.
        if (isLoading) return;
        isLoading = true;
        // Captures the generation so the reply can tell whether the category changed in the
        // meantime.
        int request = itemsRequest;

        networkExecutor.submit(() -> {
            try {
                String categoryStr = switch (currentCategory) {
                    case MODS -> "mod";
                    case SHADERS -> "shader";
                    case RESOURCEPACKS -> "resourcepack";
                };
                
                // The facet is a JSON array of arrays, URL-encoded as a single query value.
                String facets = URLEncoder.encode("[[\"project_type:" + categoryStr + "\"]]", StandardCharsets.UTF_8);
                // Pages hold 20 items, so page 2 asks for offset 40; the base URL can be replaced
                // through the blazexclient.modrinthApi system property.
                String url = String.format(
                    "%s/v2/search?limit=20&offset=%d&facets=%s",
                    System.getProperty("blazexclient.modrinthApi", "https://api.modrinth.com"), page * 20, facets
                );

                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestProperty("User-Agent", "FeatherRemake/1.0");
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream is = conn.getInputStream()) {
                        String json = new String(is.readAllBytes(), StandardCharsets.UTF_8);
                        JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
                        JsonArray hits = obj.getAsJsonArray("hits");
                        int totalHits = obj.get("total_hits").getAsInt();

                        class_310.method_1551().execute(() -> {
                            // A reply from an earlier category is dropped here, on the client
                            // thread where the list fields are otherwise changed.
                            if (request != itemsRequest) return;
                            hits.forEach(element -> items.add(element.getAsJsonObject()));
                            currentPage = page;
                            // With 45 total hits the size goes 20, 40, 45, and the third page ends
                            // paging.
                            hasMorePages = items.size() < totalHits;
                            isLoading = false;
                        });
                    }
                } else {
                    setStatus("Failed to load items: HTTP " + conn.getResponseCode());
                    isLoading = false;
                }
            } catch (Exception e) {
                LOGGER.severe("Error loading items: " + e.getMessage());
                setStatus("Error: " + e.getMessage());
                isLoading = false;
            }
        });
    }
    
    private void loadItemVersions(String projectId) {
        // The old versions are cleared at once, so the pane does not keep showing the previous
        // project's list.
        isLoadingVersions = true;
        availableVersions.clear();

        networkExecutor.submit(() -> {
            try {
                String url = System.getProperty("blazexclient.modrinthApi", "https://api.modrinth.com") + "/v2/project/" + projectId + "/version";
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestProperty("User-Agent", "FeatherRemake/1.0");
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream is = conn.getInputStream()) {
                        JsonArray versionsArray = JsonParser.parseString(new String(is.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
                        List<JsonObject> versions = new ArrayList<>();
                        versionsArray.forEach(v -> versions.add(v.getAsJsonObject()));

                        class_310.method_1551().execute(() -> {
                            // A reply for a project that is no longer selected is dropped, leaving
                            // the flag to the newer request.
                            if (selectedItem == null || !selectedItem.get("project_id").getAsString().equals(projectId)) return;
                            availableVersions = versions;
                            isLoadingVersions = false;
                        });
                    }
                } else {
                    setStatus("Failed to get versions: HTTP " + conn.getResponseCode());
                    isLoadingVersions = false;
                }
            } catch (Exception e) {
                LOGGER.severe("Error loading versions: " + e.getMessage());
                setStatus("Error loading versions: " + e.getMessage());
                isLoadingVersions = false;
            }
        });
    }
    
    private void confirmInstall(JsonObject item, JsonObject version) {
        String title = item.get("title").getAsString();
        String verName = version.get("name").getAsString();
        
        // Either answer returns to this screen, which runs init again; only yes starts the
        // download.
        class_410 confirmScreen = new class_410(doInstall -> {
            if (doInstall) {
                installItem(version);
            }
            this.field_22787.method_1507(this);
        }, class_2561.method_43470("Install " + title), class_2561.method_43470("Are you sure you want to download version '" + verName + "'?"));
        
        this.field_22787.method_1507(confirmScreen);
    }

    private void installItem(JsonObject version) {
        JsonArray files = version.getAsJsonArray("files");
        if (files.isEmpty()) {
            setStatus("Error: Selected version has no files.");
            return;
        }

        // Starts with the first file and switches to the first one marked primary.
        JsonObject fileToDownload = files.get(0).getAsJsonObject();
        for (JsonElement file : files) {
            if (file.getAsJsonObject().get("primary").getAsBoolean()) {
                fileToDownload = file.getAsJsonObject();
                break;
            }
        }

        String downloadUrl = fileToDownload.get("url").getAsString();
        String fileName = fileToDownload.get("filename").getAsString();

        // The folder follows the tab active at click time and is fixed before the download task
        // runs.
        Path targetDir = switch (currentCategory) {
            case MODS -> this.field_22787.field_1697.toPath().resolve("mods");
            case SHADERS -> this.field_22787.field_1697.toPath().resolve("shaderpacks");
            case RESOURCEPACKS -> this.field_22787.field_1697.toPath().resolve("resourcepacks");
        };

        setStatus("Starting download of " + fileName);

        networkExecutor.submit(() -> {
            try {
                Path baseDir = targetDir.toAbsolutePath().normalize();
                Path targetFile = baseDir.resolve(fileName).normalize();
                // fileName comes from the server, so the resolved path must stay inside the
                // folder: "../x.jar" normalizes to a path outside it and is rejected, as is a name
                // that resolves to the folder itself.
                if (!targetFile.startsWith(baseDir) || targetFile.equals(baseDir)) {
                    throw new IOException("Invalid file name: " + fileName);
                }
                Files.createDirectories(targetDir);
                HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
                conn.setRequestProperty("User-Agent", "FeatherRemake/1.0");
                long totalSize = conn.getContentLengthLong();
                // Set only once both streams are open, so a failure to connect leaves any existing
                // file of that name alone.
                boolean writing = false;

                try (InputStream in = conn.getInputStream();
                     FileOutputStream out = new FileOutputStream(targetFile.toFile())) {
                    writing = true;

                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    long downloaded = 0;

                    while ((bytesRead = in.read(buffer)) != -1) {
                        out.write(buffer, 0, bytesRead);
                        downloaded += bytesRead;
                        if (totalSize > 0) {
                            // downloaded * 100 is computed in long arithmetic, so large files do
                            // not overflow; 4096 of 16384 bytes shows 25%.
                            int progress = (int) (downloaded * 100 / totalSize);
                            setStatus("Downloading " + fileName + "... " + progress + "%");
                        }
                    }
                    // A connection closed early ends the stream without an error.
                    if (downloaded < totalSize) throw new IOException("connection closed after " + downloaded + " of " + totalSize + " bytes");
                } catch (IOException e) {
                    // The part written is removed, so no broken file stays in the folder.
                    if (writing) Files.deleteIfExists(targetFile);
                    throw e;
                }
                setStatus("Successfully installed " + fileName);
            } catch (Exception e) {
                LOGGER.severe("Failed to download " + fileName + ": " + e.getMessage());
                setStatus("Download failed: " + e.getMessage());
            }
        });
    }

    @Override
    public void method_25419() {
        // Nothing here stops networkExecutor; it is static and shared by every instance, and its
        // threads are daemon threads.
        super.method_25419();
    }
}
