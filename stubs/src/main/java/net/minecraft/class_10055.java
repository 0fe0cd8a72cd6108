/* Stand-in for Minecraft's PlayerEntityRenderState (intermediary class_10055): the label fields the mixins use. */
package net.minecraft;

public class class_10055 extends class_10017 {
    /** The name shown on the name tag. */
    public class_2561 field_53337;
    /** The extra label drawn below the name, or null. */
    public class_2561 field_53525;
    /** Where the label is drawn. */
    public class_243 field_53338;
    /** Sneaking: the label is not seen through walls. */
    public boolean field_53334;
    public int field_61820;
    public double field_53332;
    public boolean field_62758;
}
