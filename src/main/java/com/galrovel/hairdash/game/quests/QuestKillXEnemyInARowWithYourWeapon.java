/*
 * Counts a streak of consecutive kills of one enemy type made while a weapon is equipped. An
 * unarmed kill or a kill of another type resets the streak to zero, and the quest completes when
 * the streak reaches the target. onSwordEquipped and the proxy set the weapon flag;
 * onSwordUnequipped and reset clear it. reset also clears the streak and completion every round.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXEnemyInARowWithYourWeapon extends BaseQuest {

    private String name;
    private int amountTargeted;
    private EnemyMessage enemy;

    /**
     * Set by an equip event or by a proxy report of an equipped weapon.
     */
    private boolean weaponActive;
    private boolean isCompleted;
    private int amountKilled;

    QuestKillXEnemyInARowWithYourWeapon() {
    }

    QuestKillXEnemyInARowWithYourWeapon(String name, int amountTargeted, EnemyMessage enemy, boolean isCompleted,
                                        int amountKilled) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.enemy = enemy;
        this.isCompleted = isCompleted;
        this.amountKilled = amountKilled;
    }


    QuestKillXEnemyInARowWithYourWeapon(String name, int amountTargeted, EnemyMessage enemy) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.enemy = enemy;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy proxy) {
        // The proxy can only turn the flag on; when it reports no weapon, the flag keeps its
        // value.
        if (proxy.isWeaponEquipped()) {
            weaponActive = true;
        }
        return false;
    }

    @Override
    public float getAmountCompleted() {
        return amountKilled;
    }

    @Override
    public boolean onSwordEquipped() {
        this.weaponActive = true;
        return false;
    }

    @Override
    public boolean onSwordUnequipped() {
        this.weaponActive = false;
        return false;
    }

    @Override
    public boolean onEnemyKilled(EnemyMessage message, float distanceToPlayer) {
        // An unarmed kill breaks the streak and returns false whatever the completion state.
        if (!weaponActive) {
            amountKilled = 0;
            return false;
        }
        // Example: target 2 with MAGE, armed. Kills MAGE, SWIFT, MAGE, MAGE give counts 1, 0, 1,
        // 2, and the last kill completes the quest.
        if (message == enemy) {
            amountKilled++;
        } else {
            amountKilled = 0;
        }

        // Completion latches; a later broken streak zeroes the count but leaves completion true
        // until reset.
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
        // Capped at 100; for example, 1 of 4 gives 25.
        return Math.min(100, amountKilled * 100 / (float) amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, enemy);
    }

    static String computeDescription(int amountTargeted, EnemyMessage enemy) {
        // Enemy types without a case keep code 0.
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
        // "quest37" text.
        return translation.format("quest37", amountTargeted, translation.format("enemyName", enemyCode));
    }

    @Override
    public void reset() {
        isCompleted = false;
        amountKilled = 0;
        // The weapon flag is cleared too, so kills in the next round count only after an equip
        // event or a proxy update.
        weaponActive = false;
    }

}
