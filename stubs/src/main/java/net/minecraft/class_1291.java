// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_1291 {
    private final boolean beneficial;
    private final String translationKey;

    class_1291(boolean beneficial, String translationKey) {
        this.beneficial = beneficial;
        this.translationKey = translationKey;
    }

    public boolean method_5573() {
        return beneficial;
    }

    public class_2561 method_5560() {
        return class_2561.method_43471(translationKey);
    }

    String translationKey() {
        return translationKey;
    }
}
