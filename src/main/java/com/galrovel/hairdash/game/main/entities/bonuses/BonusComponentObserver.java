/*
 * Callbacks from BonusComponent. The outer methods fire after each bonus trigger, and
 * BonusLifeObserver follows one timed bonus through activation, remaining-time updates and end.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

public interface BonusComponentObserver {
    void onShieldActivated();
    void onScoreActivated();
    void onSlowMotionActivated();
    void onKillAllActivated();
    void onInfiniteShieldActivated();

    interface BonusLifeObserver {
        void onBonusActivated(boolean fromBanner, float duration);
        void onBonusDurationRemainingUpdated(float duration);
        void onBonusEnded(boolean fromBanner);
    }
}
