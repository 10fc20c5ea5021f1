// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft.server;

public abstract class MinecraftServer {
    private net.minecraft.class_5219 saveProperties;

    public net.minecraft.class_5219 method_27728() {
        return saveProperties;
    }
}
