/*
 * Tracks a streak of consecutive mage kills, where normal and hard mages both extend it and any
 * other enemy type resets it to zero. onEnemyKilled reads the enemy type from the message.
 * Completion latches once the streak reaches the target and stays true after the streak breaks or
 * reset clears it.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXMagesInARow extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean isCompleted;
    private int currentAmount;

    QuestKillXMagesInARow() {
    }

    public QuestKillXMagesInARow(String name, int amountTargeted, boolean isCompleted, int currentAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.isCompleted = isCompleted;
        this.currentAmount = currentAmount;
    }

    QuestKillXMagesInARow(String name, int amountTargeted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
    }

    void setCurrentAmount(int currentAmount) {
        this.currentAmount = currentAmount;
    }

    @Override
    public float getAmountCompleted() {
        return currentAmount;
    }

    @Override
    public boolean onEnemyKilled(EnemyMessage enemyMessage, float distanceToPlayer) {
        // distanceToPlayer is not used. With target 3: mage, hard mage, then a standard kill drops
        // the streak to 0; three more mages raise it to 3 and complete the quest.
        if(enemyMessage == EnemyMessage.MAGE || enemyMessage == EnemyMessage.HARD_MAGE){
            currentAmount++;
            if (currentAmount >= amountTargeted) {
                isCompleted = true;
            }
        }
        else {
            currentAmount = 0;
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
        // Reflects the current streak, so a completed quest can show below 100 after a non-mage
        // kill.
        return Math.min(100, 100f * currentAmount / amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted);
    }

    public static String computeDescription(int amount) {
        return TranslationManager.getTranslationBundle().format("quest66", amount);
    }

    @Override
    public void reset() {
        // Only the streak is cleared; completion is kept.
        currentAmount = 0;
    }
}
