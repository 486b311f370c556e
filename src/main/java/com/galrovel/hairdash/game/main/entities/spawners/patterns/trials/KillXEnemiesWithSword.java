/*
 * Counts kills made while a sword is equipped and ignores arrow kills entirely. A kill without the
 * sword leaves the count unchanged rather than resetting it.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Supplier;

public class KillXEnemiesWithSword extends CounterObjectiveVictoryCondition {
    /**
     * Starts false and then follows the equip and unequip notifications.
     */
    private boolean swordEquipped;

    KillXEnemiesWithSword(int valueTargeted, Supplier<Hint> hint) {
        super(valueTargeted, hint);
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("killXWithSword");
    }

    @Override
    public void onSwordEquipped() {
        swordEquipped = true;
    }

    @Override
    public void onSwordUnequipped() {
        swordEquipped = false;
    }


    @Override
    public void onEnemyKilled(Quest.EnemyMessage enemyType, float distance) {
        // Arrow kills return before the sword check, so they never add to the count.
        if (enemyType == Quest.EnemyMessage.ARROW) return;
        killUpdate();
    }

    private void killUpdate() {
        if (!swordEquipped) return;

        modifyCurrentValue(currentValue + 1);
    }
}
