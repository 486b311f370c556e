/*
 * Declares the bundle of dependencies that building the social features needs. The nested
 * interface gathers the toast and profile managers, the GameSparks, social, Facebook and analytics
 * services, and the UI skin behind getters. The outer class has no members of its own.
 */
package com.galrovel.hairdash.game.main.entities.social;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.FacebookService;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.toasts.ToastsManager;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.social.SocialServices;

public class SocialBuilder {

    public interface SocialBuilderParameter {

        ToastsManager getToastManager();
        ProfileManager getProfileManager();
        GameSparksService getGameSparksService();
        SocialServices getSocialServices();
        FacebookService getFacebookService();
        AnalyticsManager getAnalyticsManager();
        Skin getSkin();

    }

}
