// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final class_2960 id;
    private final int maxDamage;

    // stand-in: the registry id and the max damage the game's item settings give
    class_1792(String id, int maxDamage) {
        this.id = class_2960.method_60656(id);
        this.maxDamage = maxDamage;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    int maxDamage() {
        return maxDamage;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
