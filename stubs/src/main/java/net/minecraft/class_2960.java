// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

/**
 * Unlike the game's Identifier, this stub is not Comparable and has no codec.
 */
public final class class_2960 {
    private final String namespace;
    private final String path;

    // as the game does, refuses a namespace outside [a-z0-9_.-] and a path outside [a-z0-9/._-]
    private class_2960(String namespace, String path) {
        if (!namespace.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9')) {
            throw new class_151("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        }
        if (!path.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || c == '/' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9')) {
            throw new class_151("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    // "ns:path", or "path" in the minecraft namespace
    public static class_2960 method_60654(String id) {
        int i = id.indexOf(':');
        return i >= 0 ? new class_2960(i == 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1)) : method_60656(id);
    }

    public static class_2960 method_60656(String path) {
        return new class_2960("minecraft", path);
    }

    public String method_12836() {
        return namespace;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 id && namespace.equals(id.namespace) && path.equals(id.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }
}
