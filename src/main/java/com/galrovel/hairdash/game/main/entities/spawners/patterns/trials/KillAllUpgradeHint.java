/*
 * Upgrade hint holding a time value; its description is the translated "swordTimeUpgrade" message
 * formatted with that time.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class KillAllUpgradeHint implements UpgradeHint {

    private final float time;

    public float getTime() {
        return time;
    }

    public KillAllUpgradeHint(float time) {
        this.time = time;
    }

    @Override
    public String createDescription() {
        return TranslationManager.getTranslationBundle().format("swordTimeUpgrade", time);
    }
}
