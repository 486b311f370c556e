/*
 * Counts every attack regardless of direction, with no reset, and completes after the targeted
 * number of attacks in total.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class AttackXTimesVictoryCondition extends CounterObjectiveVictoryCondition {

    AttackXTimesVictoryCondition(int valueTargeted, Supplier<Hint> hint) {
        super(valueTargeted, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("attackXTimes");
    }

    @Override
    public void onRightPlay() {
        modifyCurrentValue(currentValue + 1);
    }

    @Override
    public void onLeftPlay() {
        // This is the same increment as a right attack, so direction never affects the count.
        modifyCurrentValue(currentValue + 1);
    }
}
