// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

import java.util.Objects;

/** InputUtil: keys as (type, code) pairs. */
public class class_3675 {
    public static class_306 method_15985(int keyCode, int scanCode) {
        return keyCode == -1 ? class_307.field_1671.method_1447(scanCode) : class_307.field_1668.method_1447(keyCode);
    }

    public enum class_307 {
        field_1668, field_1671, field_1672;

        /**
         * Builds a new key on every call, where the game reuses one cached key per code in each
         * type; equality by type and code still matches keys.
         */
        public class_306 method_1447(int code) {
            return new class_306(this, code);
        }
    }

    public static final class class_306 {
        private final class_307 type;
        private final int code;

        class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        public class_307 method_1442() {
            return type;
        }

        public int method_1444() {
            return code;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_306 k && k.type == type && k.code == code;
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, code);
        }
    }
}
