/*
 * Banner power that starts the score bonus through ScoreBonus.perform, marked as from a banner,
 * with the available charges as its duration. While it runs, BonusComponent.getScoreModifier
 * returns SCORE_BONUS instead of 0.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;

public class BannerPowerScoreMultiplier extends BannerPowerFactory.BannerPower {
    public BannerPowerScoreMultiplier(float basicCharges) {
        super(basicCharges);
    }

    @Override
    protected void activate(BonusComponent bonusComponent, EntitiesSpeedManager entitiesSpeedManager, float chargesAvailable) {
        ScoreBonus.perform(true, bonusComponent, chargesAvailable);
    }

    @Override
    public String toString() {
        return "BannerPowerScoreMultiplier basicCharges : " + basicCharges + ".";
    }
}
