/*
 * Counts critical hits one at a time, ignoring the bonus amount, with no reset, and completes once
 * the count reaches the target.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class GetXCriticalHitsVictoryCondition extends CounterObjectiveVictoryCondition {

    GetXCriticalHitsVictoryCondition(int valueTargeted, Supplier<Hint> hint) {
        super(valueTargeted, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("getXCriticalHits");
    }

    @Override
    public void onCriticalHit(int bonus) {
        modifyCurrentValue(currentValue + 1);
    }
}
