/*
 * Counts archer kills and completes once the count reaches the target. For one-round quests, reset
 * clears the count and completion, so the target has to be met within one round; otherwise
 * progress carries over. Saved progress is restored through the five-argument constructor or
 * setKillAmount.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Quest where the player has to kill x archer enemy.
 */

public class QuestKillXArcherEnemy extends BaseQuest {

    // Attributes
    // ____________________________________________________________________________________________________________________________________
    private String name;

    // amount to be killed to complete the quest
    private int amountTargeted;
    // used to stock the last save killAmount
    private int killAmount;
    // if true, the quest is reset after a game over
    private boolean oneRound;

    private boolean isCompleted;

    // Constructors
    // ____________________________________________________________________________________________________________________________________
    QuestKillXArcherEnemy() {

    }

    /**
     * Restores saved progress for a quest created earlier.
     */
    QuestKillXArcherEnemy(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }

    QuestKillXArcherEnemy(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    void setKillAmount(int killAmount) {
        this.killAmount = killAmount;
    }

    @Override
    public float getAmountCompleted() {
        return killAmount;
    }

    @Override
    public boolean onArcherEnemyKilled() {
        // Kills keep counting after completion, and the return value stays true from then on.
        killAmount++;
        if (killAmount >= amountTargeted) {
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
        // Float division: 7 of 20 archers gives 35, and overshoot is capped at 100.
        return Math.min(100f, killAmount * 100f / amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, oneRound);
    }

    static String computeDescription(int amountTargeted, boolean oneRound) {
        // The translation gets the target and oneRound as 1 or 0.
        return TranslationManager.getTranslationBundle().format("quest27", amountTargeted, oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        // Quests that are not one-round keep both the count and completion through a reset.
        if (oneRound) {
            isCompleted = false;
            killAmount = 0;
        }
    }
}
