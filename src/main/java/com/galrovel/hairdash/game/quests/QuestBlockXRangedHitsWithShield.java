/*
 * Counts shield blocks against ARROW and PROJECTILE enemy messages toward amountTargeted and
 * ignores every other message. Progress survives reset unless oneRound is set, in which case each
 * reset clears the count and completion.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestBlockXRangedHitsWithShield extends BaseQuest{
    private String name;
    private int amountTargeted;
    private boolean oneRound;
    private boolean isCompleted;
    private int blockAmount;

    QuestBlockXRangedHitsWithShield() {}

    QuestBlockXRangedHitsWithShield(String name, int amountTargeted, boolean oneRound,
                                    boolean isCompleted, int blockAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.blockAmount = blockAmount;
    }

    QuestBlockXRangedHitsWithShield(String name, int amountTargeted, boolean oneRound) {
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
     * Blocks with any message other than ARROW or PROJECTILE are ignored, and nothing here clears
     * isCompleted once it is set.
     */
    @Override
    public boolean onEnemyBlocked(Quest.EnemyMessage message) {
        if (message == Quest.EnemyMessage.ARROW || message == Quest.EnemyMessage.PROJECTILE) {
            blockAmount++;
            if (blockAmount >= amountTargeted) {
                isCompleted = true;
            }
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
     * Uses float division: 1 of 3 blocks gives about 33.33, and the result is capped at 100.
     */
    @Override
    public float getPercentCompleted() {
        return Math.min(100, (blockAmount * 100.f)/ amountTargeted);
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest10", amountTargeted, oneRound ? 1 : 0);
    }

    static String computeDescription(int amountTargeted, boolean oneRound) {
        return TranslationManager.getTranslationBundle().format("quest10", amountTargeted, oneRound ? 1 : 0);
    }

    /**
     * Without oneRound the reset does nothing, so blocks accumulate across rounds.
     */
    @Override
    public void reset() {
        if (oneRound) {
            isCompleted = false;
            blockAmount = 0;
        }
    }
}
