// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_10055 extends class_10034 {
    public String field_53529 = "Steve";
    public float field_53536;
    public float field_53537;
    public float field_53538;
    public int field_53528;
}
