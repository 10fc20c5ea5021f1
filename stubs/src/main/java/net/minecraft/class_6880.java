// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    java.util.Optional<class_5321<T>> method_40230();

    // Reference: an entry held by a registry under its key
    class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public java.util.Optional<class_5321<T>> method_40230() {
            return java.util.Optional.of(key);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
