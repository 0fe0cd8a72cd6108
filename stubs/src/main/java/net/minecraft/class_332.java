/* Stand-in for Minecraft's DrawContext (intermediary class_332): records each text it is asked to draw, a line each. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** What was drawn, in order. */
    public final List<String> drawn = new ArrayList<>();

    /** Text centred on x. */
    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        drawn.add("text: " + text.getString());
    }

    /** Text from x. */
    public void method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        drawn.add("text: " + text.getString());
    }

    /** A filled rectangle; it shows no text, so nothing is recorded. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }
}
