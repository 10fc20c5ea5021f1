// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_3298 {
    private final java.net.URL url;

    /** A resource the stand-in serves from the classpath. */
    public class_3298(java.net.URL url) {
        this.url = url;
    }

    public java.io.InputStream method_14482() throws java.io.IOException {
        return url.openStream();
    }

}
