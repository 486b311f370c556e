/*
 * Counts consecutive attacks that alternate between right and left, and completes once the
 * alternating streak reaches the target.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.utilities.Supplier;

public class AttackDiffDirXTimesVictoryCondition extends CounterObjectiveVictoryCondition {

    /**
     * Direction of the previous attack; it is null until the first attack, which is why the first
     * attack always starts the streak at 1.
     */
    private Direction lastDir = null;

    AttackDiffDirXTimesVictoryCondition(int valueTargeted, Supplier<Hint> hint) {
        super(valueTargeted, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("attackDiffDirXTimes");
    }

    @Override
    public void onRightPlay() {
        if (lastDir == null) {
            modifyCurrentValue(1);
        } else if (lastDir == Direction.RIGHT) {
            modifyCurrentValue(0);
        } else {
            modifyCurrentValue(currentValue + 1);
        }
        lastDir = Direction.RIGHT;
    }

    @Override
    public void onLeftPlay() {
        if (lastDir == null) {
            modifyCurrentValue(1);
        } else if (lastDir == Direction.LEFT) {
            modifyCurrentValue(0);
        } else {
            modifyCurrentValue(currentValue + 1);
        }
        lastDir = Direction.LEFT;
    }
}
