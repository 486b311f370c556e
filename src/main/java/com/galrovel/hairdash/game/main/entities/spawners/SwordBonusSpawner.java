/*
 * Counts calls down and returns a sword bonus creator when the count runs out, then restarts the
 * count at a random 100 to 140; while disabled it returns null.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;

public class SwordBonusSpawner {
    private final boolean enabled;
    private int swordCount = 1;

    public SwordBonusSpawner() {
        enabled = false;
    }

    Bonuses.BonusCreator updateSwordBonus() {
        if (!enabled) {
            return null;
        } else {
            swordCount--;
            // The count starts at 1, so the first enabled call brings it to 0, resets it and
            // yields a bonus.
            return swordCount <= 0 ? (swordCount = MathUtils.random(100, 140)) > 0 ? Bonuses.createSwordBonus() : null : null;
        }
    }
}
