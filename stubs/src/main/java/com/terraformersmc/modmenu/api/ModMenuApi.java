/* Stand-in for Mod Menu's ModMenuApi: the "modmenu" entrypoint. */
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    /** The factory of the screen that Mod Menu's "Configure" button opens. */
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
