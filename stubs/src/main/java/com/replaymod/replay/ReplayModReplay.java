// Stand-in for Replay Mod's replay module; only the members the mod calls.
package com.replaymod.replay;

public class ReplayModReplay {
    public static ReplayModReplay instance = new ReplayModReplay();
}
