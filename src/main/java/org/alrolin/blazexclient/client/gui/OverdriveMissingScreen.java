/*
 * Shows a prompt whose button downloads a mod jar into the game's mods folder on a background
 * thread. While the download runs a progress bar is drawn, and afterwards a restart button
 * appears. downloadOverdrive resets the four status fields and starts the thread; the thread
 * updates progress, completed, failed and downloading, and method_25394 reads them each frame to
 * choose what to draw. The restart button is added hidden in method_25426 and is found again by
 * its label once completed is set.
 */
package org.alrolin.blazexclient.client.gui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HexFormat;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.font.HollowFontManager;

public class OverdriveMissingScreen extends class_437 {
    /**
     * Written by the download thread and read by each frame's render. downloading is true from the
     * click until the thread ends, and the thread ends with exactly one of completed or failed
     * set.
     */
    private float progress = 0f;
    private boolean downloading = false;
    private boolean completed = false;
    private boolean failed = false;

    private final class_327 customFont = HollowFontManager.load("hollow_client:myfont");

    public OverdriveMissingScreen() {
        super(class_2561.method_43470("Overdrive Missing"));
    }

    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Install Overdrive"), button -> {
            // Blocks a second start while a download runs or after one has succeeded; after a
            // failure both flags are false, so a click retries, and downloadOverdrive clears
            // failed.
            if (!downloading && !completed) {
                downloadOverdrive();
            }
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2 - 10, 200, 20).method_46431());

        class_4185 restartButton = class_4185.method_46430(class_2561.method_43470("Restart Minecraft"), button -> {
            class_310.method_1551().method_1592();
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2 + 30, 200, 20).method_46431();
        // Hidden until the download completes; the render pass shows it again.
        restartButton.field_22764 = false;
        this.method_37063(restartButton);
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        super.method_25420(guiGraphics, mouseX, mouseY, delta);

        guiGraphics.method_25300(customFont, this.field_22785.getString(), this.field_22789 / 2, 20, 0xFFFFFFFF);

        if (downloading) {
            int barWidth = 200;
            int barHeight = 20;
            int x = this.field_22789 / 2 - barWidth / 2;
            int y = this.field_22790 / 2 - 40;
            guiGraphics.method_25294(x, y, x + barWidth, y + barHeight, 0xFF555555);
            // The green fill covers barWidth times progress, so 0.4 fills 80 of the 200 pixels.
            guiGraphics.method_25294(x, y, x + (int) (barWidth * progress), y + barHeight, 0xFF00FF00);
            guiGraphics.method_25300(customFont, ((int) (progress * 100)) + "%", this.field_22789 / 2, y + 5, 0xFFFFFFFF);
        }

        if (failed) {
            guiGraphics.method_25300(customFont, "Failed to download Overdrive.", this.field_22789 / 2, this.field_22790 / 2 - 70, 0xFFFF5555);
        }

        if (completed) {
            guiGraphics.method_25300(this.field_22793, "Download complete! Restart Minecraft to apply.", this.field_22789 / 2, this.field_22790 / 2 - 70, 0xFF55FF55);
            // Queued through execute on every frame while completed is true. It shows any button
            // whose label reads exactly Restart Minecraft, so changing that label in method_25426
            // without changing it here would leave the button hidden.
            class_310.method_1551().execute(() -> {
                for (class_364 widget : this.method_25396()) {
                    if (widget instanceof class_4185 button && button.method_25369().getString().equals("Restart Minecraft")) {
                        button.field_22764 = true;
                    }
                }
            });
        }

        super.method_25394(guiGraphics, mouseX, mouseY, delta);
    }

    private void downloadOverdrive() {
        downloading = true;
        failed = false;
        completed = false;
        progress = 0f;

        // Fixed identifier appended to the version endpoint path; the system property
        // blazexclient.modrinthApi can replace the API base.
        String versionId = "Mi0OXIaR";
        File modsFolder = new File(class_310.method_1551().field_1697, "mods");
        if (!modsFolder.exists()) modsFolder.mkdirs();

        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("blazexclient.modrinthApi", "https://api.modrinth.com") + "/v2/version/" + versionId).openConnection();
                conn.setRequestProperty("User-Agent", "FeatherRemakeClient");
                conn.connect();

                // Take the first file URL listed in the version JSON
                String json = new String(conn.getInputStream().readAllBytes());
                // The JSON is scanned by splitting strings instead of being parsed. The file name
                // is whatever follows the last slash of the link. If the response has no url key,
                // the [1] index throws ArrayIndexOutOfBoundsException, which the outer catch
                // reports as a failure.
                String fileUrl = json.split("\"url\":\"")[1].split("\"")[0];
                String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
                String[] hashParts = json.split("\"sha512\":\"");
                // The hash is optional: without a sha512 key it stays null, and the check after
                // the download is skipped.
                String expectedHash = hashParts.length > 1 ? hashParts[1].split("\"")[0] : null;

                File outFile = new File(modsFolder, fileName);
                // Canonical paths resolve .. segments, so a name that leads out of mods, or an
                // empty one, is refused before any file is opened for writing.
                File canonicalOut = outFile.getCanonicalFile();
                if (fileName.isEmpty() || canonicalOut.getParentFile() == null
                        || !canonicalOut.getParentFile().equals(modsFolder.getCanonicalFile())) {
                    throw new IOException("Invalid file name: " + fileName);
                }
                MessageDigest digest = MessageDigest.getInstance("SHA-512");
                HttpURLConnection fileConn = (HttpURLConnection) new URL(fileUrl).openConnection();
                fileConn.setRequestProperty("User-Agent", "FeatherRemakeClient");
                fileConn.connect();
                // Used only to turn bytes read into a fraction for the progress bar.
                int contentLength = fileConn.getContentLength();

                try (InputStream in = fileConn.getInputStream();
                     FileOutputStream out = new FileOutputStream(outFile)) {
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    int totalRead = 0;
                    while ((bytesRead = in.read(buffer)) != -1) {
                        out.write(buffer, 0, bytesRead);
                        // The digest sees exactly the bytes written, so the hash check covers the
                        // saved file without reading it back.
                        digest.update(buffer, 0, bytesRead);
                        totalRead += bytesRead;
                        // For example 2 MB read of an 8 MB file gives 0.25.
                        progress = (float) totalRead / contentLength;
                    }
                } catch (IOException e) {
                    // A transfer that fails midway leaves no truncated jar in the mods folder.
                    outFile.delete();
                    throw e;
                }

                // The hex of the digest is compared case-insensitively. On a mismatch the file is
                // deleted before the failure is reported, so only a verified jar stays in mods, or
                // an unchecked one if no hash was listed.
                if (expectedHash != null
                        && !HexFormat.of().formatHex(digest.digest()).equalsIgnoreCase(expectedHash)) {
                    outFile.delete();
                    throw new IOException("Hash mismatch for " + fileName);
                }

                completed = true;
                downloading = false;
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
                downloading = false;
            }
        }).start();
    }
}
