// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_1041 implements AutoCloseable {
    private final long field_5187;
    private final int width;
    private final int height;
    private final int scaleFactor = 2;

    /** The host makes the game's window: a real GLFW window, hidden, whose GL context is current on this thread. */
    public class_1041(int width, int height, String title) {
        if (!org.lwjgl.glfw.GLFW.glfwInit()) throw new IllegalStateException("GLFW could not be initialised");
        org.lwjgl.glfw.GLFW.glfwDefaultWindowHints();
        org.lwjgl.glfw.GLFW.glfwWindowHint(org.lwjgl.glfw.GLFW.GLFW_VISIBLE, org.lwjgl.glfw.GLFW.GLFW_FALSE);
        long handle = org.lwjgl.glfw.GLFW.glfwCreateWindow(width, height, title, 0L, 0L);
        if (handle == 0L) throw new IllegalStateException("GLFW could not create the window");
        org.lwjgl.glfw.GLFW.glfwMakeContextCurrent(handle);
        this.field_5187 = handle;
        this.width = width;
        this.height = height;
    }

    public long method_4490() {
        return field_5187;
    }

    public int method_4480() {
        return width;
    }

    public int method_4507() {
        return height;
    }

    public int method_4489() {
        return width;
    }

    public int method_4506() {
        return height;
    }

    public int method_4495() {
        return scaleFactor;
    }

    public int method_4486() {
        return width / scaleFactor;
    }

    public int method_4502() {
        return height / scaleFactor;
    }

    @Override
    public void close() {
        org.lwjgl.glfw.GLFW.glfwDestroyWindow(field_5187);
    }

}
