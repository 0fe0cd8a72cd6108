/* Stand-in for Minecraft's ButtonWidget (intermediary class_4185), built as this mod builds it. */
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_2561 message;
    private final PressAction onPress;

    private class_4185(class_2561 message, PressAction onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    /** A builder for a button with this message and action. */
    public static Builder method_46430(class_2561 message, PressAction onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public String label() {
        return message.getString();
    }

    @Override
    public void press() {
        onPress.onPress(this);
    }

    public interface PressAction {
        void onPress(class_4185 button);
    }

    public static final class Builder {
        private final class_2561 message;
        private final PressAction onPress;

        private Builder(class_2561 message, PressAction onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** Position and size; the stand-in lays nothing out. */
        public Builder method_46434(int x, int y, int width, int height) {
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress);
        }
    }
}
