/*
 * Counts enemy hits that do not kill, and resets the streak to 0 whenever a hit kills.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.utilities.Supplier;

public class AttackXTimesWithoutKillingAnyoneVictoryCondition extends CounterObjectiveVictoryCondition {


    AttackXTimesWithoutKillingAnyoneVictoryCondition(int valueTargeted, Supplier<Hint> hint) {
        super(valueTargeted, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("attackXTimesWithoutKilling");
    }

    @Override
    public void onEnemyHit(Enemy enemy, boolean killed) {
        // Each hit reports whether it killed. With a target of 3, the sequence hit, hit, kill, hit
        // gives 1, 2, 0, 1, so the condition is not yet complete.
        if (killed) {
            modifyCurrentValue(0);
        } else {
            modifyCurrentValue(currentValue + 1);
        }
    }
}
