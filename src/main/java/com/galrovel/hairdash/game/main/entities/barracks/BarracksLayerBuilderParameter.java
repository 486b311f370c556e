/*
 * Supplies everything a barracks layer builder needs in one object: the UI skin, the analytics,
 * profile and skin managers, and the player.
 */
package com.galrovel.hairdash.game.main.entities.barracks;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;

public interface BarracksLayerBuilderParameter {

    Skin getSkin();

    AnalyticsManager getAnalyticsManager();

    ProfileManager getProfileManager();

    SkinsManager getSkinManager();

    Player getPlayer();

}
