package com.ixvirio.pvptierstagger.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Optional Mod Menu entry point: when Mod Menu is installed, this gives the
 * Xylarch tier tagger a "Configure" button pointing at {@link TierTaggerConfigScreen}.
 */
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu calls the factory with the parent screen; the constructor reference maps that
        // parent straight into the config screen.
        return TierTaggerConfigScreen::new;
    }
}
