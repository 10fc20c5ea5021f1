// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_338 {
    public class_338(class_310 client) {
    }

    /** A message added to chat; the host prints it. */
    public void method_1812(class_2561 message) {
        System.out.println("[chat] " + message.getString());
    }
}
