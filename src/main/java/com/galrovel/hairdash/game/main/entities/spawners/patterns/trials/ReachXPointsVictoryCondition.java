/*
 * Sums points added to the score into the shared counter, so each call adds its whole amount
 * rather than one: 40 points then 70 points give a value of 110.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class ReachXPointsVictoryCondition extends CounterObjectiveVictoryCondition {

    ReachXPointsVictoryCondition(int count, Supplier<Hint> hint) {
        super(count, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("reachXPointsObjective");
    }

    @Override
    public void onPointsAddedToScore(int points) {
        modifyCurrentValue(currentValue + points);
    }

    @Override
    public void onBarrelBossKilled() {
    }
}
