// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_1043 extends class_1044 {
    private class_1011 image;

    public class_1043(java.util.function.Supplier<String> nameSupplier, class_1011 image) {
        this.image = image;
    }

    /** The game uploads the image to the GPU; the stand-in draws nothing. */
    public void method_4524() {
    }

    @Override
    public void close() {
        if (image != null) image.close();
        image = null;
    }
}
