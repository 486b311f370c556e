/*
 * Counts enemy attacks that miss toward a target, latching completion once the count reaches it.
 * reset does nothing, so the count and the completion persist across rounds.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestMakeXEnemiesMiss extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean isCompleted;
    private int currentAmount;

    QuestMakeXEnemiesMiss() {
    }

    /**
     * Restores a saved count and completion exactly as given.
     */
    public QuestMakeXEnemiesMiss(String name, int amountTargeted, boolean isCompleted, int currentAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.isCompleted = isCompleted;
        this.currentAmount = currentAmount;
    }

    QuestMakeXEnemiesMiss(String name, int amountTargeted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
    }

    /**
     * Sets the count without rechecking completion.
     */
    void setCurrentAmount(int currentAmount) {
        this.currentAmount = currentAmount;
    }

    @Override
    public float getAmountCompleted() {
        return currentAmount;
    }

    @Override
    public boolean onEnemyAttackMissed() {
        // Every miss adds one, even after completion. With target 10, the tenth miss completes the
        // quest.
        currentAmount++;
        if (currentAmount >= amountTargeted) {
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
        // 7 of 10 gives 70; anything past the target reads 100.
        return Math.min(100, 100f * currentAmount / amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted);
    }

    public static String computeDescription(int amount) {
        return TranslationManager.getTranslationBundle().format("quest64", amount);
    }

    @Override
    public void reset() {

    }
}
