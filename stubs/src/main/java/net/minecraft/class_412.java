// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_412 extends class_437 {
    /** The last address asked to connect to, or null. */
    public static class_639 lastAddress;

    private class_412() {
        super(null);
    }

    /** The game opens this screen and connects; the stand-in prints and records the request. */
    public static void method_36877(class_437 screen, class_310 client, class_639 address, class_642 info, boolean quickPlay, class_9112 cookieStorage) {
        lastAddress = address;
        System.out.println("[connect] " + address);
    }
}
