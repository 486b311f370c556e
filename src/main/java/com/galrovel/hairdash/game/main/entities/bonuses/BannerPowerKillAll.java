/*
 * Banner power that starts the kill-all bonus. activate passes the available charges to
 * BonusComponent.onKillAllActivated as the duration, marked as from a banner, and
 * BonusComponent.update then counts that duration down.
 */
package com.galrovel.hairdash.game.main.entities.bonuses;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;

public class BannerPowerKillAll extends BannerPowerFactory.BannerPower {

    public BannerPowerKillAll(float basicCharges) {
        super(basicCharges);
    }

    @Override
    protected void activate(BonusComponent bonusComponent, EntitiesSpeedManager entitiesSpeedManager, float chargesAvailable) {
        bonusComponent.onKillAllActivated(true, chargesAvailable);
    }

    @Override
    public String toString() {
        return "BannerPowerKillAll basicCharges : " + basicCharges + ".";
    }
}
