/*
 * A background thread checks whether ImageIO already has a webp reader, and if it does, goes
 * straight back to previousScreen. Otherwise the install button downloads the imageio-webp jar
 * into the mods folder on another thread. On success the button is swapped for one that returns to
 * previousScreen; on failure it is re-enabled as Retry. status is the text drawn each frame and is
 * written from worker threads and the client thread. installing makes method_25422 return false
 * while a download runs.
 */
package org.alrolin.blazexclient.client.gui;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * An optional screen that allows the user to install the WebP image-reading library.
 */
public class WebpLibraryInstallerScreen extends class_437 {
    private static final class_2960 BACKGROUND = class_2960.method_60655("lunar_remake", "textures/gui/menu_bg.png");

    /**
     * The repository base can be overridden with the blazexclient.mavenRepo system property. The
     * artifact path and version are fixed and match FILE_NAME.
     */
    private static final String WEBP_URL = System.getProperty("blazexclient.mavenRepo", "https://repo1.maven.org/maven2") + "/com/twelvemonkeys/imageio/imageio-webp/3.12.0/imageio-webp-3.12.0.jar";
    private static final String FILE_NAME = "imageio-webp-3.12.0.jar";

    private final class_437 previousScreen;
    private String status = "Checking WebP support...";
    private class_4185 installButton;
    private boolean installing = false;

    public WebpLibraryInstallerScreen(class_437 previousScreen) {
        super(class_2561.method_43470("WebP Library Installer"));
        this.previousScreen = previousScreen;
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;

        installButton = class_4185.method_46430(
                class_2561.method_43470("Install WebP Support"),
                b -> {
                    // Disabling the button before starting stops a second click from launching a
                    // parallel download.
                    b.field_22763 = false;
                    installing = true;
                    status = "Downloading WebP decoder...";
                    downloadAndInstall();
                }
            ).method_46434(cx - 75, cy + 40, 150, 20)
            .method_46431();

        method_37063(installButton);
        super.method_25426();

        // Run a background check for WebP support once
        new Thread(() -> {
            // The screen change is handed to the client through execute rather than done from this
            // worker thread.
            if (isWebpSupported()) {
                status = "WebP already supported \u2014 loading icons!";
                class_310.method_1551().execute(() ->
                    field_22787.method_1507(previousScreen)
                );
            } else {
                status = "WebP decoding not available.";
            }
        }).start();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;
        graphics.method_25300(this.field_22793, "Enable WebP Image Support", cx, cy - 60, 0xFFFFFFFF);
        graphics.method_25300(this.field_22793, "Some mod icons use .webp textures.", cx, cy - 40, 0xFFAAAAAA);
        graphics.method_25300(this.field_22793, "Install the decoder to display them correctly.", cx, cy - 28, 0xFFAAAAAA);
        graphics.method_25300(this.field_22793, status, cx, cy, 0xFF00FFFF);

        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    /**
     * Downloads the .jar file in-game and places it in the Minecraft mods folder.
     */
    private void downloadAndInstall() {
        new Thread(() -> {
            try {
                Path modsDir = class_310.method_1551().field_1697.toPath().resolve("mods");
                Files.createDirectories(modsDir);
                Path outFile = modsDir.resolve(FILE_NAME);

                // Any response other than 200 becomes a failure that names the code, and the catch
                // below puts it into status.
                HttpURLConnection conn = (HttpURLConnection) new URL(WEBP_URL).openConnection();
                conn.setRequestProperty("User-Agent", "LunarRemake-WebPInstaller/1.0");

                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                    throw new RuntimeException("HTTP " + conn.getResponseCode());

                // If the server sends no length, getContentLengthLong is -1 and the check cannot
                // trip. With a length of 1000, receiving only 900 bytes throws.
                try (InputStream in = conn.getInputStream();
                     FileOutputStream out = new FileOutputStream(outFile.toFile())) {
                    // A connection closed early ends the stream without an error.
                    if (in.transferTo(out) < conn.getContentLengthLong()) throw new IOException("connection closed early");
                } catch (IOException e) {
                    // No truncated jar stays in the mods folder under the library's name.
                    Files.deleteIfExists(outFile);
                    throw e;
                }

                status = "WebP library installed successfully!";
                installing = false;
                class_310.method_1551().execute(() -> {
                    // The old button is removed first, but the field still refers to it. Its
                    // position and size can then be copied into the Restart button before the
                    // field is overwritten.
                    this.method_37066(installButton);
                    installButton = class_4185.method_46430(
                            class_2561.method_43470("Restart Minecraft"),
                            b -> class_310.method_1551().method_1507(previousScreen)
                    ).method_46433(installButton.method_46426(), installButton.method_46427())
                            .method_46437(installButton.method_25368(), installButton.method_25364())
                        .method_46431();
                    this.method_37063(installButton);
                });

            } catch (Exception e) {
                e.printStackTrace();
                // This catch covers HTTP codes and I/O failures alike. Clearing installing and
                // re-enabling the button allows a retry and lets method_25422 return true again.
                class_310.method_1551().execute(() -> {
                    status = "Installation failed: " + e.getMessage();
                    installing = false;
                    installButton.field_22763 = true;
                    installButton.method_25355(class_2561.method_43470("Retry"));
                });
            }
        }).start();
    }

    /**
     * Returns true if a WebP ImageIO reader exists already.
     */
    private boolean isWebpSupported() {
        try {
            // Any exception from ImageIO counts as no support instead of escaping the check
            // thread.
            Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("webp");
            return readers.hasNext();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean method_25422() {
        // Returns false only while a download is in progress.
        return !installing;
    }
}
