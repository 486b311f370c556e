/*
 * Upgrade hint that carries a duration and describes itself by formatting that duration into a
 * message from the shared translation bundle.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class SwordTimeUpgradeHint implements UpgradeHint {

    private final float duration;

    public SwordTimeUpgradeHint(float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }

    @Override
    public String createDescription() {
        return TranslationManager.getTranslationBundle().format("swordTimeUpgrade", duration);
    }
}
