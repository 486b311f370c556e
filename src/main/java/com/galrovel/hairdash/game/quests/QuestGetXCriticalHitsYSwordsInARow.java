package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Needs swordAmountTargeted swords in a row, each of which must reach critAmountTargeted critical
 * hits before it is unequipped.
 */
public class QuestGetXCriticalHitsYSwordsInARow extends BaseQuest {

    private String name;
    private int critAmountTargeted, swordAmountTargeted;
    private boolean isCompleted;
    private int swordsCompleted;
    private int currentCritsAmount;
    /**
     * true if the threshold for the num critical blows is reached, and so, the current stack of swords can be finished.
     */
    private boolean isSwordCompleted;

    QuestGetXCriticalHitsYSwordsInARow() {
    }

    QuestGetXCriticalHitsYSwordsInARow(String name, int critAmountTargeted, int swordAmountTargeted, boolean isCompleted, int swordsCompleted) {
        this.name = name;
        this.critAmountTargeted = critAmountTargeted;
        this.swordAmountTargeted = swordAmountTargeted;
        this.isCompleted = isCompleted;
        this.swordsCompleted = swordsCompleted;
    }

    QuestGetXCriticalHitsYSwordsInARow(String name, int critAmountTargeted, int swordAmountTargeted) {
        this.critAmountTargeted = critAmountTargeted;
        this.swordAmountTargeted = swordAmountTargeted;
        this.name = name;
    }

    @Override
    public float getAmountCompleted() {
        return swordsCompleted;
    }

    /**
     * Increments the critical hit counter. Once it reaches the threshold,
     * a stack of sword must be equipped to reach the next level
     *
     * @return true if the quest is accomplished, else false
     */
    @Override
    public boolean onCriticalHit(int damage) {
        // Once the current sword has reached its quota, further critical hits are ignored until it
        // is unequipped.
        if (isSwordCompleted) return isCompleted;
        currentCritsAmount++;
        if (currentCritsAmount >= critAmountTargeted) {
            isSwordCompleted = true;
            // A sword is counted as soon as the quota is reached, not when it is unequipped.
            swordsCompleted++;
            if (swordsCompleted >= swordAmountTargeted) {
                isCompleted = true;
            }
        }
        return isCompleted;
    }

    /**
     * Resets the current stack of sword and its number of critical blows
     *
     * @return true if the quest is accomplished, else false
     */
    @Override
    public boolean onSwordUnequipped() {
        // A sword unequipped below the quota breaks the streak, for example 2 of 3 critical hits
        // resets swordsCompleted to 0.
        if (currentCritsAmount < critAmountTargeted) {
            swordsCompleted = 0;
        }
        // Per-sword state is cleared after the quota check, which needs currentCritsAmount.
        currentCritsAmount = 0;
        isSwordCompleted = false;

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
        return Math.min(100.0F, (swordsCompleted * 100.0F) / swordAmountTargeted);
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest60",
                critAmountTargeted, swordAmountTargeted);
    }

    /**
     * Permit to compute the description for this quest without initializing it.
     *
     * @param critAmount  critical hits to be completed before equipping the next sword for this quest
     * @param swordAmount swords to be equipped for this quest
     * @return the description for a quest to get {@param critAmount} critical hits and equip {@param swordAmount} swords.
     */
    static String computeDescription(int critAmount, int swordAmount) {
        return TranslationManager.getTranslationBundle().format("quest60",
                critAmount, swordAmount);
    }

    @Override
    public void reset() {
    }

}
