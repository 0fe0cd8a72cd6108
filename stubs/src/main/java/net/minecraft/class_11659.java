/* Stand-in for Minecraft's render command queue (intermediary class_11659): the game hands it to the label method. */
package net.minecraft;

public interface class_11659 {
    /** Queues one label line. */
    void method_73482(class_4587 matrices, class_243 pos, int y, class_2561 text, boolean seeThrough,
                      int light, double squaredDistance, class_12075 cameraState);
}
