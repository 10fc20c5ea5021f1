// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_3283 {
    private final java.util.List<String> enabled = new java.util.ArrayList<>();

    public java.util.Collection<String> method_29210() {
        return java.util.List.copyOf(enabled);
    }

    public void method_14447(java.util.Collection<String> ids) {
        enabled.clear();
        enabled.addAll(ids);
    }
}
