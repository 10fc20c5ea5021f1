// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_425 extends class_4071 {
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    }

}
