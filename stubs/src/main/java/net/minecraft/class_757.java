// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_757 {
    public void method_62905() {
    }


    private final class_4184 field_18765 = new class_4184();

    public class_4184 method_19418() {
        return field_18765;
    }
}
