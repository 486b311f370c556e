/*
 * Banner power that starts slow motion through SlowMotionBonus.perform. That call first triggers
 * enemy slow motion on the speed manager given to activate. It then activates the timed bonus as
 * from a banner, with the available charges as its duration.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;

public class BannerPowerSlowMotion extends BannerPowerFactory.BannerPower {

    public BannerPowerSlowMotion(float basicCharges) {
        super(basicCharges);
    }

    @Override
    protected void activate(BonusComponent bonusComponent, EntitiesSpeedManager entitiesSpeedManager, float chargesAvailable) {
        SlowMotionBonus.perform(bonusComponent, true, entitiesSpeedManager, chargesAvailable);
    }

    @Override
    public String toString() {
        return "BannerPowerSlowMotion basicCharges : " + basicCharges + ".";
    }
}
