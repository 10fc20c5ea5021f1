/*
 * A gallery of the PNG files in the game's screenshots folder. method_25426 loads each file,
 * newest first, into a texture registered under its own id, and computeLayout fits a grid of
 * 160×90 thumbnails to the window width. The mouse wheel sets a scroll target that each frame
 * eases toward. Clicking a thumbnail switches to a fullscreen view of that image, and any click
 * while it is shown returns to the grid. Closing or removing the screen unregisters and closes
 * every texture and empties the list.
 */
package org.alrolin.blazexclient.client.gui;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class ScreenPreviewScreen extends class_437 {
    private static final int THUMB_W = 160;
    private static final int THUMB_H = 90;
    private static final int PADDING = 12;
    private static final int TOP_PAD = 30;

    /**
     * List order is grid order: entry i sits in column i % columns and row i / columns for drawing
     * and for hit testing.
     */
    private final List<Entry> entries = new ArrayList<>();
    /**
     * scrollY is the offset actually drawn; scrollTargetY is where the wheel wants it. Rendering
     * moves the first toward the second.
     */
    private float scrollY = 0f;
    private float scrollTargetY = 0f;
    private int columns = 1;
    private int contentHeight = 0;
    /**
     * Null while the grid is shown; otherwise the entry drawn full screen.
     */
    private Entry fullscreenEntry = null;

    /**
     * Keeps the texture object so it can be closed later, and the pixel size for aspect-correct
     * drawing.
     */
    public record Entry(Path file, class_2960 id, class_1043 dynamic, int imgW, int imgH) {}

    public ScreenPreviewScreen() {
        super(class_2561.method_43470("Manage Screenshots.."));
    }

    @Override
    protected void method_25426() {
        // Starts from an empty list and zero scroll, so calling init again reloads the folder
        // rather than appending duplicates.
        entries.clear();
        scrollY = 0f;
        scrollTargetY = 0f;

        Path screenshotsDir = class_310.method_1551().field_1697.toPath().resolve("screenshots");
        if (Files.isDirectory(screenshotsDir)) {
            try (Stream<Path> stream = Files.list(screenshotsDir)) {
                // Sorted newest first; a file whose time cannot be read counts as 0 and so sorts
                // last.
                stream.filter(p -> p.getFileName().toString().toLowerCase().endsWith(".png"))
                        .sorted(Comparator.comparing((Path p) -> {
                            try { return Files.getLastModifiedTime(p).toMillis(); } catch (IOException e) { return 0L; }
                        }).reversed())
                        .forEach(this::loadEntry);
            } catch (IOException ignored) {}
        }

        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46433(this.field_22789 / 2 - 40, this.field_22790 - 30)
                .method_46437(80, 20)
                .method_46431());

        computeLayout();
    }

    @Override
    public void method_25410(class_310 minecraft, int width, int height) {
        // Window size changed, so the column count and content height are worked out again.
        super.method_25410(minecraft, width, height);
        computeLayout();
    }

    private void computeLayout() {
        int availableW = this.field_22789 - PADDING * 2;
        int colWidth = THUMB_W + PADDING;
        // At width 854 the space is 830 and a column is 172, giving 4 columns. Never fewer than 1,
        // so narrow windows still lay out and the i % columns used by click and render never
        // divides by zero.
        columns = Math.max(1, availableW / colWidth);
        int rows = (int) Math.ceil(entries.size() / (double) columns);
        // The row stride (THUMB_H + PADDING + 2·field_2000) is the same one used by click and
        // render. Ten entries in 4 columns make 3 rows.
        contentHeight = TOP_PAD + rows * (THUMB_H + PADDING + this.field_22793.field_2000 * 2) + PADDING;
    }

    private void loadEntry(Path file) {
        try (InputStream in = Files.newInputStream(file)) {
            class_1011 img = class_1011.method_4309(in);
            class_1043 dyn = new class_1043(() -> "screenshot_" + file.getFileName(), img);
            // Characters outside letters, digits, dot, underscore and dash become _, so a b.png
            // becomes a_b.png. The hex hash of the absolute path makes clashes between names that
            // collapse to the same form unlikely.
            String safeName = file.getFileName().toString().replaceAll("[^a-zA-Z0-9._-]", "_");
            String unique = safeName + "_" + Integer.toHexString(file.toAbsolutePath().toString().hashCode());
            class_2960 id = class_2960.method_60655("screenshotgallery", "screenshot/" + unique);
            // Registered so the draw calls can refer to it by id; a file that cannot be read is
            // skipped without a message.
            class_310.method_1551().method_1531().method_4616(id, dyn);
            entries.add(new Entry(file, id, dyn, img.method_4307(), img.method_4323()));
        } catch (IOException ignored) {}
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double delta) {
        // The wheel does nothing while an image is shown full screen.
        if (fullscreenEntry != null) return false;
        int viewH = this.field_22790 - TOP_PAD - PADDING;
        int maxScroll = Math.max(0, contentHeight - viewH);
        // Each notch moves the target by 60 pixels, clamped to 0..maxScroll. With a content height
        // of 400 and a window height of 240, viewH is 198 and maxScroll is 202.
        scrollTargetY = class_3532.method_15363(scrollTargetY - (float) delta * 60f, 0, maxScroll);
        return true;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any click in fullscreen mode just returns to the grid.
        if (fullscreenEntry != null) {
            fullscreenEntry = null;
            return true;
        }
        int x0 = PADDING;
        int y0 = (int) (TOP_PAD - scrollY);
        // Hit testing repeats renderThumbnails' geometry, including the scroll offset, so the
        // thumbnail under the cursor is the one opened.
        for (int i = 0; i < entries.size(); i++) {
            int col = i % columns;
            int row = i / columns;
            int x = x0 + col * (THUMB_W + PADDING);
            int y = y0 + row * (THUMB_H + PADDING + this.field_22793.field_2000 * 2);
            if (mouseX >= x && mouseX <= x + THUMB_W && mouseY >= y && mouseY <= y + THUMB_H) {
                fullscreenEntry = entries.get(i);
                return true;
            }
        }
        // Clicks outside every thumbnail reach the widgets, which lets the Done button work.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        super.method_25420(g, mouseX, mouseY, delta);

        // Moves 20% of the remaining distance per frame, so a jump from 0 to 100 goes 20, 36, 48.8
        // and so on; the speed depends on frame rate.
        scrollY += (scrollTargetY - scrollY) * 0.2f;

        if (fullscreenEntry != null) {
            renderFullscreen(g, fullscreenEntry);
        } else {
            renderThumbnails(g, mouseX, mouseY);
        }

        super.method_25394(g, mouseX, mouseY, delta);
    }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float delta) {}

    private void renderThumbnails(class_332 g, int mouseX, int mouseY) {
        g.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFFFF);

        int x0 = PADDING;
        int y0 = (int) (TOP_PAD - scrollY);
        int viewTop = TOP_PAD;
        int viewBottom = this.field_22790 - 40;

        for (int i = 0; i < entries.size(); i++) {
            int col = i % columns;
            int row = i / columns;
            int x = x0 + col * (THUMB_W + PADDING);
            int y = y0 + row * (THUMB_H + PADDING + this.field_22793.field_2000 * 2);
            // Skips cells entirely above TOP_PAD or starting below 40 pixels from the bottom edge,
            // where the Done button sits.
            if (y + THUMB_H < viewTop || y > viewBottom) continue;

            Entry e = entries.get(i);

            float imgAspect = (float) e.imgW() / e.imgH();
            float boxAspect = (float) THUMB_W / THUMB_H;
            int drawW, drawH;
            // Fits the image inside the box while keeping its shape. A 1000×1000 image has aspect
            // 1, below 160/90, so it is drawn 90×90 and centered with dx 35.
            if (imgAspect > boxAspect) {
                drawW = THUMB_W;
                drawH = (int) (THUMB_W / imgAspect);
            } else {
                drawH = THUMB_H;
                drawW = (int) (THUMB_H * imgAspect);
            }

            int dx = x + (THUMB_W - drawW) / 2;
            int dy = y + (THUMB_H - drawH) / 2;

            boolean hovered = mouseX >= x && mouseX <= x + THUMB_W && mouseY >= y && mouseY <= y + THUMB_H;
            int borderColor = hovered ? 0xFF00AEEF : 0xAA444444;

            // The whole image is sampled and scaled to drawW×drawH.
            g.method_25302(class_10799.field_56883, e.id(), dx, dy, 0f, 0f, drawW, drawH, e.imgW(), e.imgH(), e.imgW(), e.imgH());
            g.method_49601(x - 1, y - 1, THUMB_W + 2, THUMB_H + 2, borderColor);

            String fileName = e.file().getFileName().toString();
            int textColor = hovered ? 0xFFFFFFFF : 0xAAFFFFFF;
            g.method_25300(this.field_22793, fileName, x + THUMB_W / 2, y + THUMB_H + 4, textColor);
        }
    }

    private void renderFullscreen(class_332 g, Entry e) {
        int screenW = this.field_22789;
        int screenH = this.field_22790;

        float scaleX = (float) screenW / e.imgW();
        float scaleY = (float) screenH / e.imgH();
        // The smaller scale keeps the whole image on screen: 1920×1080 in an 854×480 window gives
        // 0.444, drawn 853×480 with dx 0.
        float scale = Math.min(scaleX, scaleY);

        int drawW = (int) (e.imgW() * scale);
        int drawH = (int) (e.imgH() * scale);
        int dx = (screenW - drawW) / 2;
        int dy = (screenH - drawH) / 2;

        // A mostly opaque black layer hides the grid behind the image.
        g.method_25296(0,0,screenW,screenH,0xE0000000, 0xE0000000);
        g.method_25302(class_10799.field_56883, e.id(), dx, dy, 0f, 0f, drawW, drawH, e.imgW(), e.imgH(), e.imgW(), e.imgH());
    }

    @Override
    public void method_25419() {
        // Both closing paths release; releaseTextures empties the list, so a second call finds
        // nothing to close.
        releaseTextures();
        super.method_25419();
    }

    @Override
    public void method_25432() {
        releaseTextures();
        super.method_25432();
    }

    private void releaseTextures() {
        class_1060 texMgr = class_310.method_1551().method_1531();
        for (Entry e : entries) {
            // Unregistered from the manager, then closed, for each entry.
            texMgr.method_4615(e.id());
            e.dynamic().close();
        }
        entries.clear();
    }
}
