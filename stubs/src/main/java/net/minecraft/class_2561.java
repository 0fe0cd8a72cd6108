/* Stand-in for Minecraft's Text (intermediary class_2561), only the members this mod calls. */
package net.minecraft;

public interface class_2561 {
    /** A literal text. */
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    /** A mutable copy of this text with its style and appended parts. */
    class_5250 method_27661();

    /** The plain string: this text's content followed by every appended part's. */
    String getString();
}
