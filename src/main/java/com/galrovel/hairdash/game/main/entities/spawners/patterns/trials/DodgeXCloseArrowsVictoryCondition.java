/*
 * Counts arrows that land at a distance below 30 while the player is alive; once a death is
 * reported, no further arrows count.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class DodgeXCloseArrowsVictoryCondition extends CounterObjectiveVictoryCondition {
    private boolean alive = true;

    DodgeXCloseArrowsVictoryCondition(int valueTargeted, Supplier<Hint> hint) {
        super(valueTargeted, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("dodgeXCloseArrows");
    }

    @Override
    public void onArrowLanded(float distance) {
        if (!alive) return;
        // The comparison is strict, so an arrow landing at exactly 30 is not counted.
        if (distance < 30) {
            modifyCurrentValue(currentValue + 1);
        }
    }

    @Override
    public void onDeath() {
        alive = false;
    }
}
