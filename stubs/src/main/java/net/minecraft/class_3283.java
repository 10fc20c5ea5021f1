// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

/** ResourcePackManager: the packs its last scan found, and the enabled ones among them. */
public class class_3283 {
    private final java.util.Set<String> available = new java.util.LinkedHashSet<>();
    private final java.util.List<String> enabled = new java.util.ArrayList<>();
    private boolean scanned;

    public java.util.Collection<String> method_29210() {
        return java.util.List.copyOf(enabled);
    }

    // as the game's: an id that names no pack of the last scan is dropped (the game scans at its start)
    public void method_14447(java.util.Collection<String> ids) {
        if (!scanned) method_14445();
        enabled.clear();
        for (String id : ids) {
            if (available.contains(id) && !enabled.contains(id)) enabled.add(id);
        }
    }

    // as the game's scanPacks: its own pack "vanilla" and, as "file/NAME", each zip or folder with a pack.mcmeta
    // in the game directory's resourcepacks folder; enabled packs no longer found are dropped
    public void method_14445() {
        scanned = true;
        available.clear();
        available.add("vanilla");
        java.io.File[] files = new java.io.File(class_310.method_1551().field_1697, "resourcepacks").listFiles();
        for (java.io.File file : files == null ? new java.io.File[0] : files) {
            if (isPack(file)) available.add("file/" + file.getName());
        }
        enabled.retainAll(available);
    }

    private static boolean isPack(java.io.File file) {
        if (file.isDirectory()) return new java.io.File(file, "pack.mcmeta").isFile();
        if (!file.getName().endsWith(".zip")) return false;
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(file)) {
            return zip.getEntry("pack.mcmeta") != null;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
