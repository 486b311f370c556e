/*
 * Counts a streak of consecutive kills of one enemy type; any other kill resets the streak to
 * zero. The quest completes when the streak reaches the target. reset clears the streak and
 * completion every round. The description turns the enemy type into a numeric code, formats the
 * translated enemy name from it and inserts that name into the quest text.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXEnemyInARow extends BaseQuest {

    private String name;
    private int amountTargeted;
    private EnemyMessage enemy;

    private boolean isCompleted;
    private int amountKilled;

    QuestKillXEnemyInARow() {
    }

    QuestKillXEnemyInARow(String name, int amountTargeted, EnemyMessage enemy, boolean isCompleted,
                          int amountKilled) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.enemy = enemy;
        this.isCompleted = isCompleted;
        this.amountKilled = amountKilled;
    }


    QuestKillXEnemyInARow(String name, int amountTargeted, EnemyMessage enemy) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.enemy = enemy;
    }

    @Override
    public float getAmountCompleted() {
        return amountKilled;
    }

    @Override
    public boolean onEnemyKilled(EnemyMessage message, float distanceToPlayer) {
        // Example: target 3 with TANK. Kills TANK, TANK, SHIELD, TANK give counts 1, 2, 0, 1.
        if (message == enemy) {
            amountKilled++;
        } else {
            amountKilled = 0;
        }

        // Once complete, a broken streak still zeroes the count, but completion stays true until
        // reset.
        if (amountKilled >= amountTargeted) {
            isCompleted = true;
        }

        return isCompleted;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        return Math.min(100, amountKilled * 100 / (float) amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, enemy);
    }

    static String computeDescription(int amountTargeted, EnemyMessage enemy) {
        // Enemy types without a case below keep code 0.
        int enemyCode = 0;
        switch (enemy) {
            case SHIELD:
                enemyCode = 1;
                break;
            case TANK:
                enemyCode = 2;
                break;
            case SWIFT:
                enemyCode = 3;
                break;
            case ARCHER:
                enemyCode = 4;
                break;
            case MAGE:
                enemyCode = 5;
                break;
            case BOMB:
                enemyCode = 6;
                break;
            case PROJECTILE:
                enemyCode = 7;
                break;
            case HARD_MAGE:
                enemyCode = 8;
                break;
            case HARD_SWIFT:
                enemyCode = 9;
                break;
            case TRIPLE_ARCHER:
                enemyCode = 10;
                break;
            case ARROW:
                enemyCode = 11;
                break;
        }
        I18NBundle translation = TranslationManager.getTranslationBundle();
        // The enemy name is formatted from "enemyName" with the code, then placed into the
        // "quest36" text.
        return translation.format("quest36", amountTargeted, translation.format("enemyName", enemyCode));
    }

    @Override
    public void reset() {
        isCompleted = false;
        amountKilled = 0;
    }

    /**
     * Sword events do not affect this quest; both handlers only return false.
     */
    @Override
    public boolean onSwordEquipped() {
        return false;
    }

    @Override
    public boolean onSwordUnequipped() {
        return false;
    }

}
