/*
 * Callback a Tech receives during update, taking either a whole ArcaneDataBundle or one arcane
 * entry paired with its ArcaneData.
 */
package com.galrovel.hairdash.game.main.entities.techTree;

import com.galrovel.hairdash.game.main.entities.banners.ArcaneDataBundle;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;

public interface TechVisitor {
    void updateArcaneBundle(ArcaneDataBundle bundle);
    void updateArcaneTech(BannerPowerFactory.ArcaneEnum infinityArcane, ArcaneDataBundle.ArcaneData arcaneData);
}
