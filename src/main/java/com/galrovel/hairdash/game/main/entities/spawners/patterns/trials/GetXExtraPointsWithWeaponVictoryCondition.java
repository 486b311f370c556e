/*
 * Adds a score award's points only when a critical hit came before it, accumulating those points
 * toward the target.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class GetXExtraPointsWithWeaponVictoryCondition extends CounterObjectiveVictoryCondition {
    private boolean awaitingScore;

    GetXExtraPointsWithWeaponVictoryCondition(int valueTargeted, Supplier<Hint> hint) {
        super(valueTargeted, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("getXPointsWithWeapon");
    }

    @Override
    public void onCriticalHit(int bonus) {
        // The flag is consumed by the next score award, so two critical hits followed by one award
        // count that award only once.
        awaitingScore = true;
    }

    @Override
    public void onPointsAddedToScore(int points) {
        if (!awaitingScore) return;
        awaitingScore = false;

        modifyCurrentValue(currentValue + points);
    }
}
