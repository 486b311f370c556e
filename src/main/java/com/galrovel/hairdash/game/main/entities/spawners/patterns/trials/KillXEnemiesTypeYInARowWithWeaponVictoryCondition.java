/*
 * Counts consecutive kills of the targeted enemy type made while a sword is equipped. A kill
 * without the sword, or a kill of another type, resets the streak to 0. Sword state follows the
 * equip and unequip notifications.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class KillXEnemiesTypeYInARowWithWeaponVictoryCondition extends CounterObjectiveVictoryCondition {
    private final Quest.EnemyMessage enemyTypeTargeted;
    /**
     * False until the first equip notification arrives, so any kill before then resets the count.
     */
    private boolean hasWeapon;

    KillXEnemiesTypeYInARowWithWeaponVictoryCondition(int valueTargeted, Quest.EnemyMessage enemyTypeTargeted, Supplier<Hint> hint) {
        super(valueTargeted, hint);
        this.enemyTypeTargeted = enemyTypeTargeted;
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("killXEnemyTypeYInARow", TranslationManager.getEnemyName(this.enemyTypeTargeted));
    }

    @Override
    public void onSwordEquipped() {
        hasWeapon = true;
    }

    @Override
    public void onSwordUnequipped() {
        hasWeapon = false;
    }

    @Override
    public void onEnemyKilled(Quest.EnemyMessage enemyType, float distance) {
        // The sword is checked before the type, so an unarmed kill of the targeted type still
        // breaks the streak.
        if (!hasWeapon) {
            modifyCurrentValue(0);
            return;
        }

        if (enemyType == enemyTypeTargeted) {
            modifyCurrentValue(currentValue + 1);
        } else {
            modifyCurrentValue(0);
        }
    }
}
