// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_327 {
    public enum class_6415 {
        field_33993,
        field_33994,
        field_33995
    }

    /** Text drawn into the world's vertex consumers: one quad over the text's box, in a layer named by the text. */
    public void method_27521(String text, float x, float y, int color, boolean shadow, org.joml.Matrix4f matrix,
            class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.named("text \"" + text + "\""));
        float x2 = x + method_1727(text);
        float y2 = y + field_2000;
        buffer.method_22918(matrix, x, y, 0).method_39415(color);
        buffer.method_22918(matrix, x, y2, 0).method_39415(color);
        buffer.method_22918(matrix, x2, y2, 0).method_39415(color);
        buffer.method_22918(matrix, x2, y, 0).method_39415(color);
    }

    public class_327(java.util.function.Function<class_2960, class_377> fonts, boolean validateAdvance) {
    }


    public final int field_2000 = 9;

    /** Width in GUI pixels, from each character's advance in the game's default font. */
    public int method_1727(String text) {
        if (text == null) return 0;
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                i++;
                continue;
            }
            width += advance(c);
        }
        return width;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    private static int advance(char c) {
        if ("!',.:;i|".indexOf(c) >= 0) return 2;
        if ("`l".indexOf(c) >= 0) return 3;
        if (" \"()*I[]t{}".indexOf(c) >= 0) return 4;
        if ("<>fk".indexOf(c) >= 0) return 5;
        if ("@~".indexOf(c) >= 0) return 7;
        return 6;
    }

}
