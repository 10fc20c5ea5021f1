// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

import org.joml.Quaternionf;

public class class_898 {
    /** The camera the dispatcher was last configured with. */
    public class_4184 field_4686;

    /** The camera's rotation, from its yaw and pitch as the game's camera computes it. */
    public Quaternionf method_24197() {
        if (field_4686 == null) return new Quaternionf();
        float deg = (float) (Math.PI / 180.0);
        return new Quaternionf().rotationYXZ((float) Math.PI - field_4686.method_19330() * deg, -field_4686.method_19329() * deg, 0.0f);
    }
}
