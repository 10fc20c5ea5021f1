// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_563 extends class_583<class_10034> {
    public class_563(class_630 root) {
        super(root);
    }

    // setAngles(BipedEntityRenderState): poses the wings from the state
    public void method_17079(class_10034 state) {
    }
}
