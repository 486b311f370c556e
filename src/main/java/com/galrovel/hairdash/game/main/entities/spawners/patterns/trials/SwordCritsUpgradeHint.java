/*
 * Upgrade hint that carries a critical-hit level and describes itself by formatting that level
 * into a parametrized message from the shared translation bundle.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class SwordCritsUpgradeHint implements UpgradeHint {

    private final int level;

    public SwordCritsUpgradeHint(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String createDescription() {
        return TranslationManager.getTranslationBundle().format("swordCriticalHitUpgradeParametrized", level);
    }
}
