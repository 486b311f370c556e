/*
 * Contract for a level reward: ExperienceManager calls apply and then createView when a level is
 * unlocked, and calls restore for earned levels when xp is loaded.
 */
package com.galrovel.hairdash.utilities.manager.experience;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.LevelUpRewardGroup;

public interface Reward {
    void apply(ProfileManager manager);
    LevelUpRewardGroup createView(Skin skin, ProfileManager manager);
    void restore();
}
