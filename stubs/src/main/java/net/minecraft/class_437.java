/*
 * Stand-in for Minecraft's Screen (intermediary class_437): keeps its widgets and the focused one,
 * draws the widgets when rendered, and closes on Escape. Members with intermediary names are the
 * ones this mod calls; the plain ones are for the stand-in host.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    private final class_2561 title;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;
    /** Width and height. */
    public int field_22789;
    public int field_22790;
    /** The font. */
    protected class_327 field_22793;
    /** The client, null until the screen is shown. */
    protected class_310 field_22787;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** As the game does when it shows a screen: client, size and font set, widgets built anew. */
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = new class_327();
        this.children.clear();
        this.focused = null;
        method_25426();
    }

    /** Builds the widgets. */
    protected void method_25426() {
    }

    /** A key press: Escape closes the screen. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return false;
    }

    /** Draws every widget. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        children.forEach(child -> child.render(context));
    }

    /** Closes this screen, back to the game. */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** Adds a widget that is drawn and can be clicked. */
    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    /** Gives the keyboard focus to a widget. */
    public void method_25395(class_339 child) {
        this.focused = child;
    }

    public class_339 focused() {
        return focused;
    }

    public List<class_339> children() {
        return children;
    }

    public class_2561 title() {
        return title;
    }
}
