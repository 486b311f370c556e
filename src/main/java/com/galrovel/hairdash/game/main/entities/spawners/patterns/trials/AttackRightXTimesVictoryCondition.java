/*
 * Counts right attacks in a row toward the target, and any left attack drops the streak back to 0.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class AttackRightXTimesVictoryCondition extends CounterObjectiveVictoryCondition {


    AttackRightXTimesVictoryCondition(int valueTargeted, Supplier<Hint> hint) {
        super(valueTargeted, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("attackRightXTimes");
    }

    @Override
    public void onRightPlay() {
        // With a target of 3, the sequence right, right, left, right gives 1, 2, 0, 1, so
        // completion needs three uninterrupted right attacks.
        modifyCurrentValue(currentValue + 1);
    }

    @Override
    public void onLeftPlay() {
        modifyCurrentValue(0);
    }
}
