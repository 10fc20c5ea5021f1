// Stand-in for the game's DrawContext (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
// It draws nothing: each call is recorded, its coordinates taken through the current Matrix3x2fStack,
// and the host's "render" command prints the recorded calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    /** Every call recorded since the last {@link #drain()}, as printable lines. */
    private static final List<String> RECORDED = new ArrayList<>();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final int width;
    private final int height;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Records one draw call; coords are (x, y) pairs in local space, transformed by the current matrix. */
    protected void record(String call, float[] coords, Object... extra) {
        StringBuilder line = new StringBuilder(call);
        for (int i = 0; i + 1 < coords.length; i += 2) {
            Vector2f p = matrices.transformPosition(new Vector2f(coords[i], coords[i + 1]));
            line.append(String.format(" (%.1f,%.1f)", p.x, p.y));
        }
        for (Object o : extra) line.append(' ').append(o);
        synchronized (RECORDED) {
            RECORDED.add(line.toString());
        }
    }

    /** The host reads (and clears) what was drawn. */
    public static List<String> drain() {
        synchronized (RECORDED) {
            List<String> out = new ArrayList<>(RECORDED);
            RECORDED.clear();
            return out;
        }
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }
}
