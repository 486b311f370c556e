package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Counts critical hits towards amountTargeted; with oneUse they must all land while one sword
 * stays equipped.
 */
public class QuestGetXCriticalHits extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean oneUse;
    private boolean isCompleted;
    private int criticalAmount;

    QuestGetXCriticalHits() {
    }

    QuestGetXCriticalHits(String name, int amountTargeted, boolean oneUse, boolean isCompleted, int criticalAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneUse = oneUse;
        this.isCompleted = isCompleted;
        this.criticalAmount = criticalAmount;
    }

    QuestGetXCriticalHits(String name, int amountTargeted, boolean oneUse) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneUse = oneUse;
    }

    /**
     * Allows the counter to be set from outside, for example when restoring saved progress.
     */
    void setCriticalAmount(int criticalAmount) {
        this.criticalAmount = criticalAmount;
    }

    @Override
    public float getAmountCompleted() {
        return criticalAmount;
    }

    /**
     * Increment the number of critical hit done
     *
     * @return true if the quest is accomplished, else false
     */
    @Override
    public boolean onCriticalHit(int damage) {
        // The damage argument is ignored; every critical counts as one.
        criticalAmount++;
        if (criticalAmount >= amountTargeted) isCompleted = true;
        return isCompleted;
    }

    /**
     * If this quest need a one time usage of equipped weapon, reset the amount of critical hit when weapon is unequipped
     *
     * @return false
     */
    @Override
    public boolean onSwordUnequipped() {
        // Only the counter is cleared; a quest already completed stays completed.
        if (oneUse) criticalAmount = 0;
        return false;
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
        // Capped at 100 because the counter keeps rising after completion.
        return Math.min(100.0F, criticalAmount * 100.0F / amountTargeted);
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest22", amountTargeted, oneUse ? 1 : 0);
    }

    /**
     * Permit to compute the description for this quest without initializing it.
     *
     * @param amount  critical hits to be completed for this quest
     * @return the description for a quest to get {@param amount} times the critical hit.
     */
    static String computeDescription(int amount, boolean oneUse) {
        return TranslationManager.getTranslationBundle().format("quest22", amount, oneUse ? 1 : 0);
    }

    @Override
    public void reset() {
    }

}
