// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

/** Thrown, as in the game, for an identifier with a character it does not allow. */
public class class_151 extends RuntimeException {
    public class_151(String message) {
        super(message);
    }
}
