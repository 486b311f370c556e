package com.galrovel.hairdash.game.main.entities.bonuses;

/**
 * Base class not to force component to implement too many methods
 */
public class BaseBonusLifeObserver implements BonusComponentObserver.BonusLifeObserver {
    /**
     * Every callback is empty, so subclasses override only the events they need.
     */
    @Override
    public void onBonusActivated(boolean fromBanner, float duration) {
    }

    @Override
    public void onBonusDurationRemainingUpdated(float duration) {
    }

    @Override
    public void onBonusEnded(boolean fromBanner) {
    }
}
