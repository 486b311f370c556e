/*
 * Accumulates distance travelled toward a float target through the float counter base class. Each
 * report passes the current value plus its distance to increaseValue, so from 2.5 a report of 4
 * metres passes 6.5.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class TravelXMetersVictoryCondition extends CounterFloatObjectiveVictoryCondition {

    TravelXMetersVictoryCondition(float distance, Supplier<Hint> hint) {
        super(distance, hint);
    }

    @Override
    public VictoryCondition.VictoryConditionView computeView(Skin skin) {
        return computeView("travelXMeters");
    }

    @Override
    public void onDistanceTravelled(float distance) {
        increaseValue(currentValue + distance);
    }

    @Override
    public void onBarrelBossKilled() {
    }
}
