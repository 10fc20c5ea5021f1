// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    /** Reads as the language's text for the key, or as the key where there is no translation, as in the game. */
    static class_5250 method_43471(String key) {
        return new class_5250(net.minecraft.client.main.HostLanguage.get(key));
    }

    static class_5250 method_48322(String key, String fallback) {
        return new class_5250(fallback != null ? fallback : key);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

}
