/*
 * Tracks the time reported when a projectile enemy is killed. Each report replaces the current
 * value instead of adding to it, so the condition completes when any single report reaches the
 * target.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Supplier;

public class KeepParrotAliveMoreThanXSecondsVictoryCondition extends CounterFloatObjectiveVictoryCondition {

    KeepParrotAliveMoreThanXSecondsVictoryCondition(float valueTargeted, Supplier<Hint> hint) {
        super(valueTargeted, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("keepParrotAliveMoreThanXSeconds");
    }

    @Override
    public void onProjectileEnemyKilled(float time) {
        increaseValue(time);
    }
}
