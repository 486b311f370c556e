/*
 * Callback contract for player progress and play events. It covers score records, accolades, chest
 * and arcane pickups, distance travelled, sword equip state and upgrades, the banner lifecycle,
 * revive, critical hits, left and right plays, death, and score changes.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;

public interface PlayerDataObserver {
    void onNewRecord(float score);
    void onNewAccolade(int achievementLevelIndex);
    void onChestOpened();
    void onArcanePickedUp();
    void onDistanceTravelled(float distance);
    void onSwordUnequipped();
    void onSwordEquipped();
    void onSwordMultiplierUpgraded(int currentLevel);
    void onBannerActivated(BannerPowerFactory.ArcaneEnum arcane);
    void onPostBannerActivated();
    void onBannerEnded();
    void onBannerRechargedBySword();
    void onBannerPlanted();
    void onPlayerStartRevive();
    void onPlayerRevived();
    void onCriticalHit(int count);
    void onRightPlay();
    void onLeftPlay();
    void onDeath();
    void onGlobalScoreReached(int newScore);
    void onPointsAddedToScore(int val);
}
