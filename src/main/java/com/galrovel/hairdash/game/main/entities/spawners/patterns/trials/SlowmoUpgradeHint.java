/*
 * Upgrade hint that carries a time value and describes itself by formatting that value into a
 * message from the shared translation bundle.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class SlowmoUpgradeHint implements UpgradeHint {

    private final float time;

    public SlowmoUpgradeHint(float time) {
        this.time = time;
    }

    public float getTime() {
        return time;
    }

    @Override
    public String createDescription() {
        return TranslationManager.getTranslationBundle().format("swordTimeUpgrade", time);
    }
}
