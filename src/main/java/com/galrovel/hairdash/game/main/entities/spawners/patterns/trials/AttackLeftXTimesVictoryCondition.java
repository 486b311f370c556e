/*
 * Counts left attacks in a row toward the target, and any right attack drops the streak back to 0.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class AttackLeftXTimesVictoryCondition extends CounterObjectiveVictoryCondition {

    AttackLeftXTimesVictoryCondition(int valueTargeted, Supplier<Hint> hint) {
        super(valueTargeted, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("attackLeftXTimes");
    }

    @Override
    public void onRightPlay() {
        // The reset goes through modifyCurrentValue, so the observer still receives the 0, but a
        // completion already reached is not cleared.
        modifyCurrentValue(0);
    }

    @Override
    public void onLeftPlay() {
        modifyCurrentValue(currentValue + 1);
    }
}
