/*
 * Installs a JVM-wide handler for uncaught exceptions. It prints the stack trace, writes it to a
 * timestamped file under crash-reports, queues a CrashScreen with the exception message, and then
 * parks the failing thread. A shutdown hook logs when the JVM exits. Each call to register
 * replaces the handler and adds one more hook.
 */
package org.alrolin.blazexclient.client.killer;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.alrolin.blazexclient.client.gui.CrashScreen;

public class CrashHandler {
    public static void register() {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                e.printStackTrace(); // print to console

                // Save to file
                writeCrashLog(e);

                // Show custom crash screen
                try {
                    class_310 client = class_310.method_1551();
                    if (client != null) {
                        // Queues the screen change onto the client's own thread rather than
                        // opening it from the failing thread.
                        client.execute(() -> {
                            client.method_1507(new CrashScreen(
                                    "Unexpected crash:\n" + e.getMessage(),
                                    class_2960.method_60655("feather_remake", "textures/ui/warning.png")
                            ));
                        });
                    }
                } catch (Throwable inner) {
                    System.err.println("[FeatherCrashHandler] Failed to show crash screen:");
                    inner.printStackTrace();
                }

                // Block the crashing thread indefinitely
                try {
                    // Keeps the failing thread from finishing the handler. An interrupt ends the
                    // loop, and the handler then returns.
                    while (true) {
                        Thread.sleep(Long.MAX_VALUE);
                    }
                } catch (InterruptedException ignored) {}
            }
        });

        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            System.out.println("[FeatherCrashHandler] JVM is shutting down.");
        }));
    }

    private static void writeCrashLog(Throwable e) {
        try {
            File crashDir = new File("crash-reports");
            if (!crashDir.exists()) crashDir.mkdirs();

            // The millisecond timestamp in the name keeps crash logs apart, for example
            // crash-1700000000000.txt.
            File crashFile = new File(crashDir, "crash-" + System.currentTimeMillis() + ".txt");
            try (PrintWriter writer = new PrintWriter(new FileWriter(crashFile))) {
                // The handler runs on the thread that threw, so this is the crashing thread's
                // name.
                writer.println("Thread: " + Thread.currentThread().getName());
                e.printStackTrace(writer);
            }
            System.out.println("[FeatherCrashHandler] Crash log written to " + crashFile.getAbsolutePath());
        } catch (Exception ex) {
            System.err.println("[FeatherCrashHandler] Failed to write crash log:");
            ex.printStackTrace();
        }
    }
}
