/*
 * Banner power that starts the shield bonus through ShieldBonus.perform, marked as from a banner,
 * with the available charges as its duration. While it is active, BonusComponent.hit reports that
 * a shield was up.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;

public class BannerPowerShield extends BannerPowerFactory.BannerPower {
    public BannerPowerShield(float basicCharges) {
        super(basicCharges);
    }

    @Override
    protected void activate(BonusComponent bonusComponent, EntitiesSpeedManager entitiesSpeedManager, float chargesAvailable) {
        ShieldBonus.perform(true, bonusComponent, chargesAvailable);
    }

    @Override
    public String toString() {
        return "BannerPowerShield basicCharges : " + basicCharges + ".";
    }
}
