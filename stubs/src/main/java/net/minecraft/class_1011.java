// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_1011 implements AutoCloseable {
    public void method_4326(int x, int y, int width, int height, int color) {
        for (int j = y; j < y + height; j++) {
            for (int i = x; i < x + width; i++) method_61941(i, j, color);
        }
    }

    private final int width;
    private final int height;
    /** Pixels as ARGB, row by row. */
    private final int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** Decodes a PNG stream, as the game does. */
    public static class_1011 method_4309(java.io.InputStream stream) throws java.io.IOException {
        java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(stream);
        if (img == null) throw new java.io.IOException("Could not load image");
        class_1011 out = new class_1011(img.getWidth(), img.getHeight(), false);
        img.getRGB(0, 0, out.width, out.height, out.pixels, 0, out.width);
        return out;
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    public void method_61941(int x, int y, int color) {
        pixels[y * width + x] = color;
    }

    @Override
    public void close() {
    }
}
