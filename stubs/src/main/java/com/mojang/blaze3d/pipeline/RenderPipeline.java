// Stand-in for the game's class (Minecraft 1.21.6-1.21.8); only the members the mod calls.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {
    private final String location;

    public RenderPipeline(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return location;
    }
}
