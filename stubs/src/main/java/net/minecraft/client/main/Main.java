// Stand-in for the game's start class (Minecraft 1.21.6-1.21.8): makes the client and its window, loads the
// mods through the stand-in Fabric Loader, then plays the commands read from standard input (see HOST.md).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5498;
import net.minecraft.class_746;
import org.lwjgl.PointerBuffer;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCharModsCallback;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWDropCallback;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;
import org.lwjgl.glfw.GLFWScrollCallback;
import org.lwjgl.system.MemoryStack;

/**
 * Builds the client and its window, fires the client-started event and clears the screen. It then
 * prints each command read from standard input and plays it into the client until "quit" or end of
 * input. Commands can run ticks, print a frame's draw calls, send input through the window's GLFW
 * callbacks, move the player in the host world or report state. Afterwards it fires
 * client-stopping, and it closes the window and GLFW even when a step throws.
 */
public class Main {
    private final class_310 client;
    private final long window;
    private final PrintStream out;
    /** Mouse buttons pressed with no screen open, released after the next tick. */
    private final List<Integer> releaseAfterTick = new ArrayList<>();

    private Main(class_310 client, PrintStream out) {
        this.client = client;
        this.window = client.method_22683().method_4490();
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        String gameDir = "run";
        int width = 854, height = 480;
        // Only --gameDir, --width and --height are read, each taking the argument after it, and
        // any other argument is ignored. The game's own start class parses many more options, and
        // its game directory defaults to the working directory rather than run.
        for (int i = 0; i + 1 < args.length; i++) {
            if ("--gameDir".equals(args[i])) gameDir = args[i + 1];
            if ("--width".equals(args[i])) width = Integer.parseInt(args[i + 1]);
            if ("--height".equals(args[i])) height = Integer.parseInt(args[i + 1]);
        }
        File runDir = new File(gameDir).getAbsoluteFile();
        runDir.mkdirs();
        PrintStream out = System.out;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));

        // a fresh game: no listeners left from an earlier start in this JVM, mods read anew
        Event.clearAll();
        KeyBindingHelper.REGISTERED.clear();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        FabricLoaderImpl.INSTANCE.load(loader != null ? loader : Main.class.getClassLoader(), runDir.toPath());
        // the client entrypoints run inside the client's construction, as Fabric Loader calls them
        class_310 client = new class_310(runDir, width, height);
        try {
            ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
            // loading done: the game shows its title screen, whatever was set before
            client.method_1507(null);
            new Main(client, out).loop(in);
            ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);
        } finally {
            client.method_22683().close();
            GLFW.glfwTerminate();
        }
    }

    private void loop(BufferedReader in) throws Exception {
        String line;
        // The game drives itself with its own frame loop until the window closes. Here nothing
        // happens between commands, so time, frames and input move on only as the commands ask.
        while ((line = in.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty()) continue;
            if (line.equals("quit")) break;
            out.println("> " + line);
            try {
                run(line);
            } catch (Exception e) {
                e.printStackTrace();
                out.println("error: " + e);
            }
            out.flush();
        }
    }

    private void run(String line) throws Exception {
        String[] a = line.split("\\s+");
        String rest = line.length() > a[0].length() ? line.substring(a[0].length() + 1) : "";
        switch (a[0]) {
            case "render" -> {
                class_332 context = new class_332(client.method_22683().method_4486(), client.method_22683().method_4502());
                client.renderFrame(context, 0.0f);
                for (String call : class_332.drain()) out.println(call);
            }
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) {
                    client.method_1574();
                    for (int button : releaseAfterTick) mouseButton(button, GLFW.GLFW_RELEASE);
                    releaseAfterTick.clear();
                }
            }
            case "key" -> {
                key(Integer.parseInt(a[1]), GLFW.GLFW_PRESS);
                key(Integer.parseInt(a[1]), GLFW.GLFW_RELEASE);
            }
            case "hold" -> key(Integer.parseInt(a[1]), GLFW.GLFW_PRESS);
            case "release" -> key(Integer.parseInt(a[1]), GLFW.GLFW_RELEASE);
            case "click" -> {
                if (outside(a[1], a[2])) return;
                int button = a.length > 3 ? Integer.parseInt(a[3]) : 0;
                cursor(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
                boolean noScreen = client.field_1755 == null;
                mouseButton(button, GLFW.GLFW_PRESS);
                if (noScreen) {
                    releaseAfterTick.add(button);
                } else {
                    mouseButton(button, GLFW.GLFW_RELEASE);
                }
            }
            case "drag" -> {
                if (outside(a[1], a[2]) || outside(a[3], a[4])) return;
                cursor(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
                mouseButton(0, GLFW.GLFW_PRESS);
                cursor(Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                mouseButton(0, GLFW.GLFW_RELEASE);
            }
            case "scroll" -> {
                if (outside(a[1], a[2])) return;
                cursor(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
                GLFWScrollCallback cb = GLFW.glfwSetScrollCallback(window, null);
                GLFW.glfwSetScrollCallback(window, cb);
                if (cb != null) cb.invoke(window, 0.0, Double.parseDouble(a[3]));
            }
            case "type" -> {
                GLFWCharModsCallback cb = GLFW.glfwSetCharModsCallback(window, null);
                GLFW.glfwSetCharModsCallback(window, cb);
                if (cb != null) rest.codePoints().forEach(cp -> cb.invoke(window, cp, 0));
            }
            case "drop" -> {
                GLFWDropCallback cb = GLFW.glfwSetDropCallback(window, null);
                GLFW.glfwSetDropCallback(window, cb);
                if (cb != null) {
                    try (MemoryStack stack = MemoryStack.stackPush()) {
                        PointerBuffer names = stack.mallocPointer(1);
                        names.put(0, stack.UTF8(new File(rest).getAbsolutePath()));
                        cb.invoke(window, 1, names.address());
                    }
                }
            }
            case "join" -> {
                if (a.length > 3) {
                    HostWorld.join(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                } else {
                    HostWorld.join(0.5, 65.0, 0.5);
                }
            }
            case "leave" -> HostWorld.leave();
            case "tp" -> HostWorld.tp(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]),
                    a.length > 5 ? Float.valueOf(a[4]) : null, a.length > 5 ? Float.valueOf(a[5]) : null);
            case "state" -> state();
            case "throw" -> {
                Thread t = new Thread(() -> {
                    throw new RuntimeException(rest);
                }, "host-throw");
                t.setDaemon(true);
                t.start();
                t.join(2000);
            }
            default -> out.println("unknown command: " + a[0]);
        }
    }

    private void state() {
        out.println("screen: " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getName()));
        class_5498 p = client.field_1690.method_31044();
        out.println("perspective: " + (p == class_5498.field_26664 ? "first_person"
                : p == class_5498.field_26665 ? "third_person_back" : "third_person_front"));
        out.println("smooth camera: " + client.field_1690.field_1914);
        out.println("keys: " + java.util.Arrays.stream(client.field_1690.field_1839).map(k -> k.method_1431()).toList());
        class_746 player = client.field_1724;
        if (player == null) {
            out.println("player: none");
        } else {
            out.println(String.format(Locale.ROOT, "player: %.2f %.2f %.2f yaw %.1f pitch %.1f", player.method_23317(),
                    player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455()));
            out.println("effects: " + player.method_6026());
        }
        out.println("session: " + client.method_1548().method_1676());
    }

    private void key(int code, int action) {
        // GLFW has no getter for a callback, so setting null returns the one in place, which is
        // then put back. Input reaches the game only by calling its registered callbacks directly,
        // not from the operating system as in the game, and with no callback set the input is
        // dropped.
        GLFWKeyCallback cb = GLFW.glfwSetKeyCallback(window, null);
        GLFW.glfwSetKeyCallback(window, cb);
        if (cb != null) cb.invoke(window, code, 0, action, 0);
    }

    private void mouseButton(int button, int action) {
        GLFWMouseButtonCallback cb = GLFW.glfwSetMouseButtonCallback(window, null);
        GLFW.glfwSetMouseButtonCallback(window, cb);
        if (cb != null) cb.invoke(window, button, action, 0);
    }

    /** Input at GUI coordinates outside the scaled window reaches nothing. */
    private boolean outside(String x, String y) {
        class_1041 w = client.method_22683();
        double gx = Double.parseDouble(x), gy = Double.parseDouble(y);
        boolean outside = gx < 0 || gy < 0 || gx >= w.method_4486() || gy >= w.method_4502();
        if (outside) out.println("outside the window: " + x + " " + y);
        return outside;
    }

    /** Moves the cursor to GUI coordinates (window pixels = GUI * scale). */
    private void cursor(double guiX, double guiY) {
        class_1041 w = client.method_22683();
        GLFWCursorPosCallback cb = GLFW.glfwSetCursorPosCallback(window, null);
        GLFW.glfwSetCursorPosCallback(window, cb);
        if (cb != null) cb.invoke(window, guiX * w.method_4495(), guiY * w.method_4495());
    }
}
