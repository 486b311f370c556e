/*
 * Counts enemy attacks that miss, adding one per miss to the shared counter toward the count given
 * to the constructor, while boss kills leave the value unchanged.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class MakeXEnemiesMissVictoryCondition  extends CounterObjectiveVictoryCondition {

    MakeXEnemiesMissVictoryCondition(int count, Supplier<Hint> hint) {
        super(count, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("makeXEnemiesMiss");
    }

    @Override
    public void onEnemyAttackMissed() {
        modifyCurrentValue(currentValue + 1);
    }

    @Override
    public void onBarrelBossKilled() {
    }

}
