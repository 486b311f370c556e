package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;

/**
 * Gets notified when certain loot conditions are met.
 */
public interface LootObtentionObserver {
    /**
     * Called with the banner and the level it reached.
     */
    void onBannerLevelReached(BannerPowerFactory.ArcaneEnum banner, int level);

    /**
     * Called with the banner and a level when scrolls are obtained.
     */
    void onScrollsObtained(BannerPowerFactory.ArcaneEnum banner, int level);
}
