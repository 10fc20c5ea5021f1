// Stand-in for Replay Mod's replay viewer screen; only the members the mod calls.
package com.replaymod.replay.gui.screen;

import com.replaymod.replay.ReplayModReplay;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class GuiReplayViewer {
    /** How many times the viewer was opened. */
    public static int opened;

    public GuiReplayViewer(ReplayModReplay mod) {
    }

    /** The viewer as a game screen. */
    public class_437 toMinecraft() {
        opened++;
        System.out.println("[replaymod] replay viewer opened");
        return new class_437(class_2561.method_43470("Replay Viewer")) {};
    }
}
