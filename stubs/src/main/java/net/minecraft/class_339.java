/* Stand-in for Minecraft's ClickableWidget (intermediary class_339): a widget with a label that can be pressed. */
package net.minecraft;

public abstract class class_339 {
    /** What the widget shows. */
    public abstract String label();

    /** A click on the widget. */
    public void press() {
    }

    /** Draws the widget: one line of what it shows. */
    public void render(class_332 context) {
        context.drawn.add("button: " + label());
    }
}
