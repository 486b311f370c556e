/*
 * Counts enemy kills toward a target, but only kills made while the flame level is at or above a
 * fixed threshold. The level arrives through onNewAccolade and is kept until the next report, and
 * the progress label names the targeted level.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class KillXEnemyWhileYFlameVictoryCondition extends CounterObjectiveVictoryCondition {


    /**
     * Stays 0 until the first onNewAccolade call.
     */
    private int currentFlameLevel;
    private final int flameLevelTargeted;

    KillXEnemyWhileYFlameVictoryCondition(int flameLevelTargeted, int count, Supplier<Hint> hint) {
        super(count, hint);
        this.flameLevelTargeted = flameLevelTargeted;
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
       return computeView("killXEnemiesWhileYFlame", TranslationManager.getFlameLevelName(flameLevelTargeted));
    }


    @Override
    public void onNewAccolade(int currentFlameLevel) {
        this.currentFlameLevel = currentFlameLevel;
    }

    @Override
    public void onEnemyKilled(Quest.EnemyMessage message, float distanceToPlayer) {
        // With target 3, a kill at level 2 is ignored, while a kill at level 3 or 4 adds one.
        if(currentFlameLevel < flameLevelTargeted) {
            return;
        }
        modifyCurrentValue(currentValue + 1);
    }

    @Override
    public void onBarrelBossKilled() {
    }
}
