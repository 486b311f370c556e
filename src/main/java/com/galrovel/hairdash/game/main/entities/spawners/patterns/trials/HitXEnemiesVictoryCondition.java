/*
 * Counts every enemy hit, whether or not it kills, with no reset, and completes once the hit count
 * reaches the target.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.utilities.Supplier;

public class HitXEnemiesVictoryCondition extends CounterObjectiveVictoryCondition {

    HitXEnemiesVictoryCondition(int valueTargeted, Supplier<Hint> hint) {
        super(valueTargeted, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("hitXEnemiesObjective");
    }

    @Override
    public void onEnemyHit(Enemy enemy, boolean killed) {
        // Neither the enemy nor the kill flag affects the count.
        modifyCurrentValue(currentValue + 1);
    }
}
