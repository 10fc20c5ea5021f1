// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_310 {
    // title menu, waypoints (helper D)
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_1071 skinProvider = new class_1071();
    /** Cleared by scheduleStop, as the game's loop flag. */
    private volatile boolean running = true;

    /** getSpriteAtlas: the atlas's sprites by id; the host loads no atlas, so each sprite has empty bounds. */
    public java.util.function.Function<class_2960, class_1058> method_1549(class_2960 atlas) {
        return id -> new class_1058();
    }

    public class_898 method_1561() {
        // the game configures the dispatcher with the camera every frame
        entityRenderDispatcher.field_4686 = field_1773.method_19418();
        return entityRenderDispatcher;
    }

    /** The time the current frame began, in nanoseconds. */
    public long method_47600() {
        return System.nanoTime();
    }

    /** The integrated server; none runs in the stand-in. */
    public class_1132 method_1576() {
        return null;
    }

    /** The version the launcher passed. */
    public String method_1515() {
        return "1.21.8";
    }

    public class_1071 method_1582() {
        return skinProvider;
    }

    /** The game ends its loop; the stand-in prints the request (the start's "quit" stops it). */
    public void method_1592() {
        running = false;
        System.out.println("[client] stop scheduled");
    }

    public final class_329 field_1705 = new class_329(this);
    // texture manager, resource packs and world renderer (mod menu)
    private final class_1060 textureManager = new class_1060();
    private final class_3283 resourcePackManager = new class_3283();
    public final class_761 field_1769 = new class_761();

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_3283 method_1520() {
        return resourcePackManager;
    }

    // resources are not reloaded in the stand-in
    public java.util.concurrent.CompletableFuture<Void> method_1521() {
        return java.util.concurrent.CompletableFuture.completedFuture(null);
    }

    private static class_310 field_1700;
    public final java.io.File field_1697;
    public final class_315 field_1690;
    public final class_327 field_1772 = new class_327(id -> null, false);
    public class_437 field_1755;
    public final class_312 field_1729;
    public final class_309 field_1774;
    private final class_1041 field_1704;
    private final Thread thread = Thread.currentThread();
    private final java.util.Queue<Runnable> tasks = new java.util.concurrent.ConcurrentLinkedQueue<>();
    private final class_3300 resourceManager = id -> {
        java.net.URL url = Thread.currentThread().getContextClassLoader()
                .getResource("assets/" + id.method_12836() + "/" + id.method_12832());
        return java.util.Optional.ofNullable(url).map(class_3298::new);
    };
    private int framesThisSecond;
    private long secondStart = System.currentTimeMillis();

    /** The host's start makes the client (and its window) on the thread that runs the game. */
    public class_310(java.io.File runDirectory, int width, int height) {
        field_1700 = this;
        this.field_1697 = runDirectory;
        // Fabric Loader calls the client entrypoints here: no options, window or screen exist yet
        for (net.fabricmc.api.ClientModInitializer mod : net.fabricmc.loader.api.FabricLoader.getInstance()
                .getEntrypoints("client", net.fabricmc.api.ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        this.field_1690 = new class_315(this, runDirectory);
        this.field_1704 = new class_1041(width, height, "Minecraft 1.21.8");
        this.field_1729 = new class_312(this);
        this.field_1774 = new class_309(this);
        this.field_1729.method_1607(field_1704.method_4490());
        this.field_1774.method_1472(field_1704.method_4490());
    }

    public static class_310 method_1551() {
        return field_1700;
    }

    public class_1041 method_22683() {
        return field_1704;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    /** Runs the task now on the client thread; from any other thread it waits for the next tick. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        if (screen == null && field_1687 == null) screen = new class_442();
        field_1755 = screen;
        if (screen != null) {
            class_304.method_1437();
            screen.method_25423(this, field_1704.method_4486(), field_1704.method_4502());
        }
    }

    /** One client tick: queued tasks, the start-tick listeners, the screen's tick, the end-tick listeners. */
    public void method_1574() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        if (field_1755 != null) field_1755.method_25393();
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Host side, one frame: the HUD callback when in a world, then the current screen, into the given context. */
    public void renderFrame(class_332 context, float tickProgress) {
        class_9779 tickCounter = ignoreFreeze -> tickProgress;
        if (field_1687 != null) {
            field_1773.method_19418().method_19321(field_1687, field_1724, false, false, tickProgress);
            class_4587 matrices = new class_4587();
            class_4597.class_4598 consumers = method_22940().method_23000();
            net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(
                    new net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext() {
                        public class_4184 camera() {
                            return field_1773.method_19418();
                        }

                        public class_4587 matrixStack() {
                            return matrices;
                        }

                        public class_4597 consumers() {
                            return consumers;
                        }
                    });
            consumers.method_22993();
            net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
        }
        if (field_1755 != null) {
            int mouseX = (int) (field_1729.method_1603() * field_1704.method_4486() / field_1704.method_4480());
            int mouseY = (int) (field_1729.method_1604() * field_1704.method_4502() / field_1704.method_4507());
            field_1755.method_47413(context, mouseX, mouseY, tickProgress);
        }
        framesThisSecond++;
        long now = System.currentTimeMillis();
        if (now - secondStart >= 1000) {
            field_1738 = framesThisSecond;
            framesThisSecond = 0;
            secondStart = now;
        }
    }

    // renderers (E2)
    public final class_757 field_1773 = new class_757();
    private final class_4599 field_20909 = new class_4599();

    public class_4599 method_22940() {
        return field_20909;
    }

    // the world and local player (set on joining the flat world, null otherwise) and what the crosshair is on
    public class_638 field_1687;
    public class_746 field_1724;
    public class_239 field_1765;
    private class_642 field_1699;
    // frames counted over the last whole second; the render loop keeps it
    private static int field_1738;

    public class_634 method_1562() {
        return field_1724 == null ? null : field_1724.field_3944;
    }

    public class_642 method_1558() {
        return field_1699;
    }

    // no integrated server runs in the stand-in
    public boolean method_47392() {
        return false;
    }

    public int method_47599() {
        return field_1738;
    }
    /** The session; private final as in the game (the mod's account switcher replaces it by reflection). */
    private final class_320 field_1726 = new class_320("Player", java.util.UUID.nameUUIDFromBytes(
            "OfflinePlayer:Player".getBytes(java.nio.charset.StandardCharsets.UTF_8)), "0",
            java.util.Optional.empty(), java.util.Optional.empty(), class_320.class_321.field_1990);

    public class_320 method_1548() {
        return field_1726;
    }
}
