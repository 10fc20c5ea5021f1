// Stand-in for the game's DrawContext (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
// It draws nothing: each call is recorded, its coordinates taken through the current Matrix3x2fStack,
// and the host's "render" command prints the recorded calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    // drawHorizontalLine: a 1-pixel fill from x1 to x2 inclusive
    public void method_51738(int x1, int x2, int y, int color) {
        if (x2 < x1) {
            int t = x1;
            x1 = x2;
            x2 = t;
        }
        method_25294(x1, y, x2 + 1, y + 1, color);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        record("scissor", new float[] {x1, y1, x2, y2});
    }

    public void method_44380() {
        record("endScissor", new float[0]);
    }

    public void method_25291(com.mojang.blaze3d.pipeline.RenderPipeline pipeline, class_2960 sprite, int x, int y,
            float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {
        record("texture", new float[] {x, y, x + width, y + height}, sprite, String.format("#%08X", color));
    }

    /** Wraps the text at width (word by word, as the game does) and draws each line with shadow. */
    public void method_65179(class_327 textRenderer, class_5348 text, int x, int y, int width, int color) {
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            String next = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && textRenderer.method_1727(next) > width) {
                method_51433(textRenderer, line.toString(), x, y, color, true);
                y += textRenderer.field_2000;
                next = word;
            }
            line = new StringBuilder(next);
        }
        if (line.length() > 0) method_51433(textRenderer, line.toString(), x, y, color, true);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        record("item", new float[] {x, y, x + 16, y + 16}, stack);
    }

    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        record("itemOverlay", new float[] {x, y, x + 16, y + 16}, stack);
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        record("border", new float[] {x, y, x + width, y + height}, String.format("#%08X", color));
    }
    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        method_25303(textRenderer, text.getString(), x, y, color);
    }

    public void method_25296(int startX, int startY, int endX, int endY, int colorStart, int colorEnd) {
        record("gradient", new float[] {startX, startY, endX, endY}, String.format("#%08X", colorStart), String.format("#%08X", colorEnd));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill", new float[] {x1, y1, x2, y2}, String.format("#%08X", color));
    }

    /** As in the game since 1.21.6, the colour is ARGB: text whose alpha is 0 is not drawn. */
    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if ((color >>> 24) == 0) return;
        record("text", new float[] {x, y}, String.format("#%08X", color), shadow ? "shadow" : "flat", '"' + text + '"');
    }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        method_51433(textRenderer, text, x, y, color, true);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_51433(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color, true);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_25300(textRenderer, text.getString(), centerX, y, color);
    }

    /** Draws the texture's region at (u, v) of the drawn size, unscaled. */
    public void method_25290(com.mojang.blaze3d.pipeline.RenderPipeline pipeline, class_2960 sprite, int x, int y,
            float u, float v, int width, int height, int textureWidth, int textureHeight) {
        method_25302(pipeline, sprite, x, y, u, v, width, height, width, height, textureWidth, textureHeight);
    }

    /**
     * Draws the texture's region at (u, v) of regionWidth x regionHeight, scaled to width x height; a region that
     * is not the whole texture is printed after it as "from U,V WxH of TWxTH".
     */
    public void method_25302(com.mojang.blaze3d.pipeline.RenderPipeline pipeline, class_2960 sprite, int x, int y,
            float u, float v, int width, int height, int regionWidth, int regionHeight, int textureWidth,
            int textureHeight) {
        boolean whole = u == 0 && v == 0 && regionWidth == textureWidth && regionHeight == textureHeight;
        record("texture", new float[] {x, y, x + width, y + height}, whole ? new Object[] {sprite} : new Object[] {sprite,
                String.format("from %s,%s %dx%d of %dx%d", u, v, regionWidth, regionHeight, textureWidth, textureHeight)});
    }

    public void method_52706(com.mojang.blaze3d.pipeline.RenderPipeline pipeline, class_2960 sprite, int x, int y,
            int width, int height) {
        record("guiTexture", new float[] {x, y, x + width, y + height}, sprite);
    }

    /** Every call recorded since the last {@link #drain()}, as printable lines. */
    private static final List<String> RECORDED = new ArrayList<>();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private boolean blurred;
    private final int width;
    private final int height;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Records one draw call; coords are (x, y) pairs in local space, transformed by the current matrix. */
    protected void record(String call, float[] coords, Object... extra) {
        StringBuilder line = new StringBuilder(call);
        for (int i = 0; i + 1 < coords.length; i += 2) {
            Vector2f p = matrices.transformPosition(new Vector2f(coords[i], coords[i + 1]));
            line.append(String.format(" (%.1f,%.1f)", p.x, p.y));
        }
        for (Object o : extra) line.append(' ').append(o);
        synchronized (RECORDED) {
            RECORDED.add(line.toString());
        }
    }

    /** The screen's blur; as the game, a second one in the same frame throws. */
    void blur() {
        if (blurred) throw new IllegalStateException("Can only blur once per frame");
        blurred = true;
        record("blur", new float[0]);
    }

    /** A world draw (a quad the game's vertex consumers drew), printed with the rest. */
    static void recordWorld(String line) {
        synchronized (RECORDED) {
            RECORDED.add(line);
        }
    }

    /** The host reads (and clears) what was drawn. */
    public static List<String> drain() {
        synchronized (RECORDED) {
            List<String> out = new ArrayList<>(RECORDED);
            RECORDED.clear();
            return out;
        }
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }
}
