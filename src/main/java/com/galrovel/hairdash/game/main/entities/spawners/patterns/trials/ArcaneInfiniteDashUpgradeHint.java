/*
 * Upgrade hint that carries one arcane power value for callers to read through its getter; its
 * description text is always the empty string.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;

public class ArcaneInfiniteDashUpgradeHint implements UpgradeHint {

    private final BannerPowerFactory.ArcaneEnum arcane;

    public BannerPowerFactory.ArcaneEnum getArcane() {
        return arcane;
    }

    public ArcaneInfiniteDashUpgradeHint(BannerPowerFactory.ArcaneEnum arcane) {
        this.arcane = arcane;
    }

    @Override
    public String createDescription() {
        return "";
    }
}
