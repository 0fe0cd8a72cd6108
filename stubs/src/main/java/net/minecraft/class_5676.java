/* Stand-in for Minecraft's CyclingButtonWidget (intermediary class_5676): each press moves to the next value. */
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_339 {
    private final class_2561 optionText;
    private final List<T> values;
    private final Function<T, class_2561> valueToText;
    private final UpdateCallback<T> callback;
    private T value;

    private class_5676(class_2561 optionText, List<T> values, Function<T, class_2561> valueToText,
                       T value, UpdateCallback<T> callback) {
        this.optionText = optionText;
        this.values = values;
        this.valueToText = valueToText;
        this.value = value;
        this.callback = callback;
    }

    /** A builder whose values are shown through the given function. */
    public static <T> Builder<T> method_32606(Function<T, class_2561> valueToText) {
        return new Builder<>(valueToText);
    }

    /** A builder for an on/off toggle starting at the given value. */
    public static Builder<Boolean> method_32613(boolean initial) {
        return new Builder<Boolean>(on -> class_2561.method_43470(on ? "ON" : "OFF"))
                .method_32624(true, false)
                .method_32619(initial);
    }

    @Override
    public String label() {
        return optionText.getString() + ": " + valueToText.apply(value).getString();
    }

    @Override
    public void press() {
        value = values.get((values.indexOf(value) + 1) % values.size());
        callback.onValueChange(this, value);
    }

    public interface UpdateCallback<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static final class Builder<T> {
        private final Function<T, class_2561> valueToText;
        private List<T> values = List.of();
        private T initial;

        private Builder(Function<T, class_2561> valueToText) {
            this.valueToText = valueToText;
        }

        /** The values cycled through, in order. */
        @SafeVarargs
        public final Builder<T> method_32624(T... values) {
            this.values = List.of(values);
            return this;
        }

        /** The value the button starts on. */
        public Builder<T> method_32619(T initial) {
            this.initial = initial;
            return this;
        }

        /** Builds the button; the stand-in lays nothing out. */
        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 optionText,
                                          UpdateCallback<T> callback) {
            return new class_5676<>(optionText, values, valueToText, initial != null ? initial : values.get(0), callback);
        }
    }
}
