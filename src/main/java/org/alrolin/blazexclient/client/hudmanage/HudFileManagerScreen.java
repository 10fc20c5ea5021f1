package org.alrolin.blazexclient.client.hudmanage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.regex.Pattern;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.hudmanage.config.HudConfig;
import org.alrolin.blazexclient.client.hudmanage.config.HudConfigManager;
import org.jetbrains.annotations.Nullable;

/**
 * HUD File Manager for importing/exporting HUD configs
 */
public class HudFileManagerScreen extends class_437 {
    /**
     * Allows letters, digits, underscore, hyphen, space and dot only, so a name cannot carry a
     * path separator out of the exports directory.
     */
    private static final Pattern FILE_NAME_PATTERN = Pattern.compile("^[a-zA-Z0-9_\\- .]+$");

    private final class_437 parent;
    private final HudElement element;

    private FileListWidget fileList;
    private class_342 fileNameField;

    private HudButton exportButton;
    private HudButton importButton;
    private HudButton renameButton;
    private HudButton deleteButton;

    private File selectedFile;
    private final File exportDir;

    public HudFileManagerScreen(class_437 parent, HudElement element) {
        super(class_2561.method_43470("File Manager - " + element.getName()));
        this.parent = parent;
        this.element = element;

        // Relative to the process working directory, unlike HudConfigManager's directory, which is
        // resolved from the client instance.
        this.exportDir = new File("config/feather_remake/exports");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
    }

    @Override
    protected void method_25426() {
        int panelWidth = 500;
        int panelHeight = 350;
        // Centres the fixed 500x350 panel. For example, a width of 854 gives px = 177; a screen
        // narrower than 500 gives a negative px.
        int px = (this.field_22789 - panelWidth) / 2;
        int py = (this.field_22790 - panelHeight) / 2;

        int listWidth = 250;
        // Leaves 50 pixels below the list for the Back button row, so listHeight is 300.
        int listHeight = panelHeight - 50;
        this.fileList = new FileListWidget(this.field_22787, listWidth, listHeight,
                py + 30, py + 30 + listHeight, 18);
        this.fileList.method_25342();
        this.method_37063(fileList);
        refreshFileList();

        // 250 for the list plus a 20 gap gives px + 270, the same x the labels in method_25394
        // use.
        int rightX = px + listWidth + 20;

        this.fileNameField = new class_342(this.field_22793, rightX, py + 50, 200, 20, class_2561.method_43470(""));
        this.fileNameField.method_1880(36);
        // The default name already carries the element id prefix, so onExport will not add it a
        // second time.
        this.fileNameField.method_1852(generateDefaultFileName());
        // Button enablement follows every edit of the field.
        this.fileNameField.method_1863(text -> updateButtonStates());
        this.method_37063(fileNameField);

        this.exportButton = new HudButton(rightX, py + 90, 90, 20,
                class_2561.method_43470("Export"), btn -> onExport());
        this.importButton = new HudButton(rightX + 110, py + 90, 90, 20,
                class_2561.method_43470("Import"), btn -> onImport());
        this.renameButton = new HudButton(rightX, py + 120, 90, 20,
                class_2561.method_43470("Rename"), btn -> onRename());
        this.deleteButton = new HudButton(rightX + 110, py + 120, 90, 20,
                class_2561.method_43470("Delete"), btn -> onDelete());

        this.method_37063(exportButton);
        this.method_37063(importButton);
        this.method_37063(renameButton);
        this.method_37063(deleteButton);

        this.method_37063(new HudButton(px + panelWidth / 2 - 40, py + panelHeight - 30, 80, 20,
                class_2561.method_43470("Back"), btn -> class_310.method_1551().method_1507(parent)));

        updateButtonStates();
    }

    @Override
    public void method_25394(class_332 gfx, int mouseX, int mouseY, float delta) {
        super.method_25420(gfx, mouseX, mouseY, delta);
        // This gradient is the backdrop, because this class's own method_25420 override draws
        // nothing.
        gfx.method_25296(0, 0, this.field_22789, this.field_22790, 0xAA000000, 0xDD000000);

        int panelWidth = 500;
        int panelHeight = 350;
        int px = (this.field_22789 - panelWidth) / 2;
        int py = (this.field_22790 - panelHeight) / 2;

        gfx.method_25300(this.field_22793, "HUD File Manager", this.field_22789 / 2, py + 10, 0xFFFFFFFF);

        gfx.method_25303(this.field_22793, "Files:", px + 10, py + 30, 0xFFAAAAAA);

        gfx.method_25303(this.field_22793, "File Name:", px + 270, py + 35, 0xFFAAAAAA);

        gfx.method_25303(this.field_22793, "Operations:", px + 270, py + 80, 0xFFAAAAAA);

        // Labels are drawn before the widgets and the selection details after, so the details stay
        // on top.
        super.method_25394(gfx, mouseX, mouseY, delta);

        if (selectedFile != null) {
            // For example, a 1536-byte file shows as "name.json (1.5 KB)".
            String info = String.format("%s (%.1f KB)",
                    selectedFile.getName(),
                    selectedFile.length() / 1024.0);
            gfx.method_51433(this.field_22793, info, px + 270, py + 150, 0xFFCCCCCC, false);

            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy HH:mm");
            gfx.method_51433(this.field_22793, "Modified: " + sdf.format(new Date(selectedFile.lastModified())),
                    px + 270, py + 165, 0xFFCCCCCC, false);
        }
    }

    private void refreshFileList() {
        fileList.clearFileEntries();

        // Only this element's exports are listed: files ending in .json, in any case, that start
        // with "<id>_".
        File[] files = exportDir.listFiles((dir, name) ->
                name.toLowerCase().endsWith(".json") &&
                        name.startsWith(element.getId() + "_"));

        // listFiles returns null when the directory is missing or unreadable, which leaves the
        // list empty.
        if (files != null) {
            // Newest first.
            Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());

            for (File file : files) {
                fileList.addFileEntry(new FileListEntry(file));
            }
        }
    }

    private String generateDefaultFileName() {
        // Hyphens and underscores instead of colons keep the name within FILE_NAME_PATTERN.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
        return element.getId() + "_" + timestamp;
    }

    private boolean isValidFileName(String fileName) {
        return FILE_NAME_PATTERN.matcher(fileName.replace(".json", "")).matches();
    }

    private void updateButtonStates() {
        // This only checks for a non-blank name. The pattern check happens when Export or Rename
        // is pressed.
        boolean hasValidName = !fileNameField.method_1882().trim().isEmpty();
        boolean hasSelection = selectedFile != null;

        exportButton.field_22763 = hasValidName;
        importButton.field_22763 = hasSelection;
        renameButton.field_22763 = hasValidName && hasSelection;
        deleteButton.field_22763 = hasSelection;

        // With a selection, the field shows the selected file's name without ".json" and without
        // the "<id>_" prefix, unless the user is typing a new name in it.
        if (hasSelection && !fileNameField.method_25370()) {
            String currentName = selectedFile.getName()
                    .replace(".json", "")
                    .replaceFirst("^" + element.getId() + "_", "");
            if (!fileNameField.method_1882().equals(currentName)) {
                fileNameField.method_1852(currentName);
            }
        }
    }

    private void showMessage(String msg) {
        // Messages go to chat only when the client and its HUD exist. Otherwise they are dropped.
        if (this.field_22787 != null && this.field_22787.field_1705 != null) {
            this.field_22787.field_1705.method_1743().method_1812(class_2561.method_43470(msg));
        }
    }

    private void onExport() {
        String name = fileNameField.method_1882().trim();

        if (name.isEmpty() || !isValidFileName(name)) {
            showMessage("§cInvalid file name!");
            return;
        }

        try {
            // The extension and the prefix are added after validation, so the user may type a bare
            // name. For example, "mine" becomes "<id>_mine.json".
            if (!name.toLowerCase().endsWith(".json")) {
                name += ".json";
            }

            if (!name.startsWith(element.getId() + "_")) {
                name = element.getId() + "_" + name;
            }

            File file = new File(exportDir, name);

            // An existing export is never overwritten.
            if (file.exists()) {
                showMessage("§cFile exists!");
                return;
            }

            // Persists and version-stamps the element's config before it is copied to the export
            // file.
            HudConfigManager.saveConfig(element);
            element.getConfig().saveToFile(file);

            showMessage("§aExported: " + name);
            refreshFileList();
            fileNameField.method_1852(generateDefaultFileName());

        } catch (Exception e) {
            e.printStackTrace();
            showMessage("§cExport failed!");
        }
    }

    private void onImport() {
        if (selectedFile == null) {
            showMessage("§cSelect a file!");
            return;
        }

        try {
            HudConfig config = HudConfig.loadFromFile(selectedFile);
            // The imported config is applied to the element and then saved as its main config, so
            // it persists past this screen.
            element.applyConfig(config);
            HudConfigManager.saveConfig(element);

            showMessage("§aImported successfully!");
            class_310.method_1551().method_1507(parent);

        } catch (Exception e) {
            e.printStackTrace();
            showMessage("§cImport failed!");
        }
    }

    private void onRename() {
        if (selectedFile == null) {
            showMessage("§cSelect a file!");
            return;
        }

        String name = fileNameField.method_1882().trim();

        if (name.isEmpty() || !isValidFileName(name)) {
            showMessage("§cInvalid file name!");
            return;
        }

        try {
            if (!name.toLowerCase().endsWith(".json")) {
                name += ".json";
            }

            if (!name.startsWith(element.getId() + "_")) {
                name = element.getId() + "_" + name;
            }

            File newFile = new File(exportDir, name);

            if (newFile.exists()) {
                showMessage("§cFile exists!");
                return;
            }

            if (selectedFile.renameTo(newFile)) {
                showMessage("§aRenamed!");
                // The old File no longer names an existing file, so the selection is cleared
                // before the list is rebuilt.
                selectedFile = null;
                refreshFileList();
                fileNameField.method_1852(generateDefaultFileName());
                updateButtonStates();
            } else {
                showMessage("§cRename failed!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            showMessage("§cRename failed!");
        }
    }

    private void onDelete() {
        if (selectedFile == null) {
            showMessage("§cSelect a file!");
            return;
        }

        // Deletion is immediate, with no confirmation step.
        if (selectedFile.delete()) {
            showMessage("§aDeleted!");
            selectedFile = null;
            refreshFileList();
            updateButtonStates();
        } else {
            showMessage("§cDelete failed!");
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    public void setSelectedFile(File file) {
        this.selectedFile = file;
        updateButtonStates();
    }

    private class FileListWidget extends class_4280<FileListEntry> {
        public FileListWidget(class_310 mc, int width, int height, int top, int bottom, int itemHeight) {
            super(mc, width, height, top, itemHeight);
        }

        public void addFileEntry(FileListEntry e) {
            super.method_25321(e);
        }

        public void clearFileEntries() {
            super.method_25339();
        }

        protected int getScrollbarPosition() {
            return this.method_55442() - 6;
        }

        @Override
        public int method_25322() {
            return this.field_22758 - 20;
        }

        @Nullable
        @Override
        public class_364 method_25399() {
            return super.method_25336();
        }
    }

    /**
     * Left empty so nothing is drawn when this override is dispatched to. The explicit super call
     * in method_25394 still runs the parent version.
     */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {

    }

    private class FileListEntry extends class_4280.class_4281<FileListEntry> {
        private final File file;
        private final String displayName;

        public FileListEntry(File file) {
            this.file = file;
            // Same stripping as updateButtonStates, so the list shows the name the field would
            // show.
            this.displayName = file.getName()
                    .replace(".json", "")
                    .replaceFirst("^" + element.getId() + "_", "");
        }

        @Override
        public void method_25343(class_332 gfx, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean hovered, float delta) {
            // Selected entries are drawn in yellow. The match is by File path, so an entry rebuilt
            // after a refresh still matches.
            int color = file.equals(selectedFile) ? 0xFFFFFF00 : 0xFFFFFFFF;
            gfx.method_51433(field_22793, displayName, left + 5, top + 3, color, false);

            gfx.method_51433(field_22793, String.format("%.1f KB", file.length() / 1024.0),
                    left + width - 50, top + 3, 0xFFCCCCCC, false);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            setSelectedFile(file);
            fileList.method_25313(this);
            return true;
        }

        @Override
        public class_2561 method_37006() {
            return class_2561.method_43470(displayName);
        }
    }

    private static class HudButton extends class_4185 {
        private final class_327 mcFont = class_310.method_1551().field_1772;

        public HudButton(int x, int y, int w, int h, class_2561 msg, class_4185.class_4241 press) {
            super(x, y, w, h, msg, press, class_4185.field_40754);
        }

        @Override
        public void method_48579(class_332 gfx, int mouseX, int mouseY, float delta) {
            boolean hovered = this.method_49606();
            int bg = hovered ? 0xFF555555 : 0xFF333333;

            gfx.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.method_25368(),
                    this.method_46427() + this.method_25364(), bg);

            // On hover, a one-pixel white line is drawn along the top edge.
            if (hovered) {
                gfx.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.method_25368(),
                        this.method_46427() + 1, 0xFFFFFFFF);
            }

            // An offset of 6 roughly centres the text vertically in the 20-pixel-high buttons.
            gfx.method_25300(mcFont, this.method_25369().getString(),
                    this.method_46426() + this.method_25368() / 2, this.method_46427() + 6, 0xFFFFFFFF);
        }
    }
}
