// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private boolean drawsBackground = true;
    private boolean focusUnlocked = true;
    /**
     * Fixed true here, while the game's field can be switched off by setEditable, so this text
     * always takes the editable colour.
     */
    private final boolean editable = true;
    private int selectionStart;
    private int selectionEnd;
    private int editableColor = 0xFFE0E0E0;
    private int uneditableColor = 0xFF707070;
    private String suggestion;
    private class_2561 placeholder;
    private java.util.function.Consumer<String> changedListener;
    /**
     * Here every string passes, while the game's default predicate rejects null and
     * setTextPredicate can replace it.
     */
    private final java.util.function.Predicate<String> textPredicate = s -> true;

    public class_342(class_327 textRenderer, int width, int height, class_2561 text) {
        this(textRenderer, 0, 0, width, height, text);
    }

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        this(textRenderer, x, y, width, height, null, text);
    }

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_342 copyFrom, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
        if (copyFrom != null) method_1852(copyFrom.method_1882());
    }

    public void method_1863(java.util.function.Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_1852(String text) {
        if (!textPredicate.test(text)) return;
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        selectionStart = selectionEnd = this.text.length();
        onChanged(this.text);
    }

    public String method_1882() {
        return text;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            onChanged(text);
        }
    }

    public void method_1858(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    public void method_1856(boolean focusUnlocked) {
        this.focusUnlocked = focusUnlocked;
    }

    public void method_1868(int color) {
        this.editableColor = color;
    }

    public void method_1860(int color) {
        this.uneditableColor = color;
    }

    public void method_1887(String suggestion) {
        this.suggestion = suggestion;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    private void setCursor(int cursor, boolean shiftKeyPressed) {
        selectionStart = Math.max(0, Math.min(text.length(), cursor));
        if (!shiftKeyPressed) selectionEnd = selectionStart;
    }

    private void write(String insert) {
        int start = Math.min(selectionStart, selectionEnd);
        int end = Math.max(selectionStart, selectionEnd);
        int room = maxLength - text.length() + (end - start);
        StringBuilder clean = new StringBuilder();
        for (char c : insert.toCharArray()) {
            if (c != '\u00a7' && c >= ' ' && c != 127) clean.append(c);
        }
        String add = clean.length() > room ? clean.substring(0, Math.max(0, room)) : clean.toString();
        String result = new StringBuilder(text).replace(start, end, add).toString();
        if (!textPredicate.test(result)) return;
        text = result;
        selectionStart = selectionEnd = start + add.length();
        onChanged(text);
    }

    private void onChanged(String newText) {
        if (changedListener != null) changedListener.accept(newText);
    }

    private void erase(int offset) {
        if (selectionStart != selectionEnd) {
            write("");
            return;
        }
        int a = Math.max(0, Math.min(text.length(), selectionStart + offset));
        int start = Math.min(a, selectionStart);
        int end = Math.max(a, selectionStart);
        if (start == end) return;
        text = text.substring(0, start) + text.substring(end);
        selectionStart = selectionEnd = start;
        onChanged(text);
    }

    private boolean isActive() {
        return field_22764 && method_25370() && editable;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!isActive()) return false;
        boolean shift = (modifiers & 1) != 0;
        // Only these keys are handled here, while the game's field also copies, cuts and pastes,
        // and moves or erases by word with Ctrl.
        switch (keyCode) {
            case 259 -> erase(-1);
            case 261 -> erase(1);
            case 262 -> setCursor(selectionStart + 1, shift);
            case 263 -> setCursor(selectionStart - 1, shift);
            case 268 -> setCursor(0, shift);
            case 269 -> setCursor(text.length(), shift);
            case 65 -> {
                if ((modifiers & 2) == 0) return false;
                selectionStart = text.length();
                selectionEnd = 0;
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!isActive()) return false;
        if (chr == '\u00a7' || chr < ' ' || chr == 127) return false;
        write(Character.toString(chr));
        return true;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        // No scroll offset is used: the click counts from the text's first character and shift is
        // ignored, while the game adds its scroll offset and extends the selection with shift.
        int clickX = (int) Math.floor(mouseX) - method_46426() - (drawsBackground ? 4 : 0);
        int i = 0;
        while (i < text.length() && textRenderer.method_1727(text.substring(0, i + 1)) <= clickX) i++;
        setCursor(i, false);
    }

    @Override
    public void method_25365(boolean focused) {
        if (focusUnlocked || focused) super.method_25365(focused);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        int x = method_46426();
        int y = method_46427();
        if (drawsBackground) {
            class_2960 sprite = class_2960.method_60656(method_25370() ? "widget/text_field_highlighted" : "widget/text_field");
            context.method_52706(class_10799.field_56883, sprite, x, y, method_25368(), method_25364());
        }
        int textX = drawsBackground ? x + 4 : x;
        int textY = drawsBackground ? y + (method_25364() - 8) / 2 : y;
        if (text.isEmpty() && placeholder != null && !method_25370()) {
            context.method_25303(textRenderer, placeholder.getString(), textX, textY, 0xFF707070);
            return;
        }
        // The whole text is drawn, unclipped, with no cursor or selection box, while the game
        // trims it to the inner width and draws both.
        context.method_25303(textRenderer, text, textX, textY, editable ? editableColor : uneditableColor);
        if (suggestion != null && selectionStart == text.length()) {
            context.method_25303(textRenderer, suggestion, textX + textRenderer.method_1727(text), textY, 0xFF808080);
        }
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }

}
