/*
 * Counts shield blocks against the STANDARD, TANK, SWIFT and HARD_SWIFT enemy messages toward
 * amountTargeted, and any other message leaves progress unchanged. Progress survives reset unless
 * oneRound is set, in which case each reset clears the count and completion.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestBlockXMeleeHitsWithShield extends BaseQuest{
    private String name;
    private int amountTargeted;
    private boolean oneRound;
    private boolean isCompleted;
    private int blockAmount;

    QuestBlockXMeleeHitsWithShield() {}

    QuestBlockXMeleeHitsWithShield(String name, int amountTargeted, boolean oneRound,
                                   boolean isCompleted, int blockAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.blockAmount = blockAmount;
    }

    QuestBlockXMeleeHitsWithShield(String name, int amountTargeted, boolean oneRound) {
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
     * Only the four listed messages count; any other message, such as ARROW or PROJECTILE, just
     * returns the current completion flag.
     */
    @Override
    public boolean onEnemyBlocked(Quest.EnemyMessage message) {
        if (message == Quest.EnemyMessage.STANDARD || message == Quest.EnemyMessage.TANK
                || message == Quest.EnemyMessage.SWIFT || message == Quest.EnemyMessage.HARD_SWIFT) {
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
     * Example: 3 of 8 blocks gives 37.5, and values above 100 are capped.
     */
    @Override
    public float getPercentCompleted() {
        return Math.min(100, (blockAmount * 100.f)/ amountTargeted);
    }

    /**
     * The key is formatted with the target and with oneRound as 1 or 0; computeDescription gives
     * the same text statically.
     */
    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest9", amountTargeted, oneRound ? 1 : 0);
    }

    static String computeDescription(int amountTargeted, boolean oneRound) {
        return TranslationManager.getTranslationBundle().format("quest9", amountTargeted, oneRound ? 1 : 0);
    }

    /**
     * Without oneRound the reset does nothing, so the count accumulates across rounds.
     */
    @Override
    public void reset() {
        if (oneRound) {
            isCompleted = false;
            blockAmount = 0;
        }
    }
}
