// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

/**
 * A cycling option button: the builder gathers values, a start value and each value's text, and
 * the button opens at that value's index (0 if absent); each press steps forward with wrap,
 * relabels "option: value" and runs the callback. Unlike the game, Shift never steps back and
 * narration adds nothing.
 */
public class class_5676<T> extends class_4264 {
    private final class_2561 optionText;
    private final java.util.List<T> values;
    private final java.util.function.Function<T, class_2561> valueToText;
    private final class_5679<T> callback;
    private int index;
    private T value;

    class_5676(int x, int y, int width, int height, class_2561 optionText, int index, T value, java.util.List<T> values,
            java.util.function.Function<T, class_2561> valueToText, class_5679<T> callback) {
        super(x, y, width, height, optionText);
        this.optionText = optionText;
        this.index = index;
        this.value = value;
        this.values = values;
        this.valueToText = valueToText;
        this.callback = callback;
        method_25355(composeText(value));
    }

    private class_2561 composeText(T value) {
        return class_2561.method_43470(optionText.getString() + ": ").method_10852(valueToText.apply(value));
    }

    @Override
    public void method_25306() {
        index = Math.floorMod(index + 1, values.size());
        value = values.get(index);
        method_25355(composeText(value));
        callback.onValueChange(this, value);
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }

    public static <T> class_5677<T> method_32606(java.util.function.Function<T, class_2561> valueToText) {
        return new class_5677<>(valueToText);
    }

    public static class_5677<Boolean> method_32613(boolean initialValue) {
        return new class_5677<Boolean>(b -> b ? class_2561.method_48322("options.on", "ON") : class_2561.method_48322("options.off", "OFF"))
                .method_32624(Boolean.TRUE, Boolean.FALSE).method_32619(initialValue);
    }

    @FunctionalInterface
    public interface class_5679<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static class class_5677<T> {
        private final java.util.function.Function<T, class_2561> valueToText;
        private java.util.List<T> values = java.util.List.of();
        private T value;

        public class_5677(java.util.function.Function<T, class_2561> valueToText) {
            this.valueToText = valueToText;
        }

        @SafeVarargs
        public final class_5677<T> method_32624(T... values) {
            this.values = java.util.List.of(values);
            return this;
        }

        public class_5677<T> method_32619(T value) {
            this.value = value;
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 optionText, class_5679<T> callback) {
            T initial = value != null ? value : values.get(0);
            return new class_5676<>(x, y, width, height, optionText, Math.max(0, values.indexOf(initial)), initial, values,
                    valueToText, callback);
        }
    }

}
