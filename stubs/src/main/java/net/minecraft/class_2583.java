/* Stand-in for Minecraft's Style (intermediary class_2583): an immutable font, colour and formatting. */
package net.minecraft;

public final class class_2583 {
    /** The empty style. */
    public static final class_2583 field_24360 = new class_2583(null, null, null);

    private final class_2960 font;
    private final Integer color;
    private final class_124 formatting;

    private class_2583(class_2960 font, Integer color, class_124 formatting) {
        this.font = font;
        this.color = color;
        this.formatting = formatting;
    }

    /** With the given font. */
    public class_2583 method_27704(class_2960 font) {
        return new class_2583(font, color, formatting);
    }

    /** With the given RGB colour. */
    public class_2583 method_36139(int rgb) {
        return new class_2583(font, rgb, formatting);
    }

    /** With the given formatting. */
    public class_2583 method_10977(class_124 formatting) {
        return new class_2583(font, color, formatting);
    }
}
