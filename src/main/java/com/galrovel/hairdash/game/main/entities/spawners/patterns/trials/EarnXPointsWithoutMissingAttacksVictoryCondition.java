/*
 * Accumulates points added to the score and drops the total to 0 whenever an attack misses, so the
 * target must be earned in one unbroken run.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class EarnXPointsWithoutMissingAttacksVictoryCondition extends CounterObjectiveVictoryCondition {


    EarnXPointsWithoutMissingAttacksVictoryCondition(int valueTargeted, Supplier<Hint> hint) {
        super(valueTargeted, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("earnXPointsWithoutMissing");
    }

    @Override
    public void onPointsAddedToScore(int points) {
        // For example, awards of 10 and then 15 give 25, and a miss then returns the total to 0.
        modifyCurrentValue(points + currentValue);
    }

    @Override
    public void onEnemyAttackMissed() {
        modifyCurrentValue(0);
    }
}
