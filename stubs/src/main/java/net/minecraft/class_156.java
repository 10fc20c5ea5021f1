// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_156 {
    public static class_158 method_668() {
        return class_158.field_1133;
    }

    public enum class_158 {
        field_1133;

        /** Opening a link prints what was asked; the stand-in has no browser. */
        public void method_670(String url) {
            System.out.println("[Util] open URL " + url);
        }

        public void method_673(java.net.URI uri) {
            method_670(uri.toString());
        }
    }

}
