/*
 * Measures the distance covered within a single attack: each travel report adds to the running
 * total, and a new attack in either direction drops it to 0.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class DashXMetersInOneAttackVictoryCondition extends CounterFloatObjectiveVictoryCondition {

    DashXMetersInOneAttackVictoryCondition(float valueTargeted, Supplier<Hint> hint) {
        super(valueTargeted, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("dashXMetersInOneAttack");
    }

    @Override
    public void onDistanceTravelled(float distance) {
        // With a target of 5, reports of 2 and then 3 reach 5 and complete the condition.
        increaseValue(currentValue + distance);
    }

    @Override
    public void onRightPlay() {
        increaseValue(0);
    }

    @Override
    public void onLeftPlay() {
        increaseValue(0);
    }
}
