/* Stand-in for Minecraft's TextFieldWidget (intermediary class_342): typed text, a length limit and a change listener. */
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> changedListener = t -> { };

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
    }

    /** The longest text the field takes. */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    /** The grey text shown while the field is empty. */
    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /** Called with the new text after each change. */
    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    /** The text typed so far. */
    public String method_1882() {
        return text;
    }

    /** Typing: each character that fits is added and the listener told. */
    public void type(String typed) {
        for (char c : typed.toCharArray()) {
            if (text.length() >= maxLength) return;
            text += c;
            changedListener.accept(text);
        }
    }

    @Override
    public String label() {
        return text.isEmpty() && placeholder != null ? placeholder.getString() : text;
    }

    @Override
    public void render(class_332 context) {
        context.drawn.add("text field: " + label());
    }
}
