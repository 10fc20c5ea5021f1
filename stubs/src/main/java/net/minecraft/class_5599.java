// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_5599 {
    // getModelPart: the stand-in loads no models
    public class_630 method_32072(class_5601 layer) {
        return null;
    }
}
