/*
 * Counts bomb enemy kills, one per notification, with no reset, and completes once the count
 * reaches the target.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class DodgeXBombsVictoryCondition extends CounterObjectiveVictoryCondition {

    DodgeXBombsVictoryCondition(int valueTargeted, Supplier<Hint> hint) {
        super(valueTargeted, hint);
    }


    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("dodgeXBombs");
    }

    @Override
    public void onBombEnemyKilled() {
        modifyCurrentValue(currentValue + 1);
    }
}
