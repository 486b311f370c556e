/*
 * Counts consecutive kills of one targeted enemy type, and killing any other type drops the streak
 * to 0. The view passes the translated name of the targeted type as its parameter.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class KillXEnemiesTypeYInARowVictoryCondition extends CounterObjectiveVictoryCondition {
    private final Quest.EnemyMessage enemyTypeTargeted;

    KillXEnemiesTypeYInARowVictoryCondition(int valueTargeted, Quest.EnemyMessage enemyTypeTargeted, Supplier<Hint> hint) {
        super(valueTargeted, hint);
        this.enemyTypeTargeted = enemyTypeTargeted;
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("killXEnemyTypeYInARow", TranslationManager.getEnemyName(this.enemyTypeTargeted));
    }

    @Override
    public void onEnemyKilled(Quest.EnemyMessage enemyType, float distance) {
        // Types are compared with ==, and the distance argument is ignored. With a target of 3,
        // the sequence targeted, targeted, other, targeted gives 1, 2, 0, 1.
        if (enemyType == enemyTypeTargeted) {
            modifyCurrentValue(currentValue + 1);
        } else {
            modifyCurrentValue(0);
        }
    }

}
