/*
 * Counts shield blocks toward a target: every onEnemyBlocked call adds one whatever the enemy
 * message, and the quest turns completed once the count reaches amountTargeted. Progress survives
 * reset unless oneRound is set, in which case reset clears both the count and completion, so the
 * target must be met within a single round.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestBlockXHitsWithShield extends BaseQuest{
    private String name;
    private int amountTargeted;
    private boolean oneRound;
    private boolean isCompleted;
    private int blockAmount;

    QuestBlockXHitsWithShield() {}

    /**
     * Restores a quest with saved progress; the three-argument form starts at zero blocks and not
     * completed.
     */
    QuestBlockXHitsWithShield(String name, int amountTargeted, boolean oneRound,
                              boolean isCompleted, int blockAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.blockAmount = blockAmount;
    }

    QuestBlockXHitsWithShield(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    /**
     * Overwrites the count directly without recomputing isCompleted.
     */
    void setBlockAmount(int blockAmount) {
        this.blockAmount = blockAmount;
    }

    @Override
    public float getAmountCompleted() {
        return blockAmount;
    }

    /**
     * Once the flag is set, later blocks keep it true.
     */
    @Override
    public boolean onEnemyBlocked(Quest.EnemyMessage message) {
        blockAmount++;
        if (blockAmount >= amountTargeted) {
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

    /**
     * Capped at 100: for example, 7 blocks against a target of 5 give 140, which is reported as
     * 100.
     */
    @Override
    public float getPercentCompleted() {
        return Math.min(100, (blockAmount * 100.f)/ amountTargeted);
    }

    /**
     * oneRound is passed as 1 or 0 so the translated text can vary with it; computeDescription
     * builds the same string without an instance.
     */
    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest7", amountTargeted, oneRound ? 1 : 0);
    }

    static String computeDescription(int amountTargeted, boolean oneRound) {
        return TranslationManager.getTranslationBundle().format("quest7", amountTargeted, oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        if (oneRound) {
            isCompleted = false;
            blockAmount = 0;
        }
    }
}
