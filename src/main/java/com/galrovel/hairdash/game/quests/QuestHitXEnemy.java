/*
 * Counts every left or right play as a hit and marks the quest completed once the hit count
 * reaches the target. Progress persists across rounds unless the quest is one-round, in which case
 * reset clears both the count and completion. Saved progress comes back through the five-argument
 * constructor or setHitAmount.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Quest where the player has to hit x enemy.
 */

class QuestHitXEnemy extends BaseQuest {

    // Attributes
    // ____________________________________________________________________________________________________________________________________
    private String name;

    // amount to be hit to complete the quest
    private int amountTargeted;
    // if true, the quest is reset after a game over
    private boolean oneRound;

    private boolean isCompleted;

    // used to stock the last save hitAmount
    private int hitAmount;

    // Constructors
    // ____________________________________________________________________________________________________________________________________
    QuestHitXEnemy() {

    }

    QuestHitXEnemy(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int hitAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.hitAmount = hitAmount;
    }

    QuestHitXEnemy(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    @Override
    public float getAmountCompleted() {
        return hitAmount;
    }

    public void setHitAmount(int hitAmount) {
        this.hitAmount = hitAmount;
    }

    @Override
    public boolean onLeftPlay() {
        return hitUpdate();
    }

    @Override
    public boolean onRightPlay() {
        return hitUpdate();

    }

    /**
     * Shared by both play directions. It does not stop at completion, so hitAmount keeps growing
     * past the target and the return value stays true.
     */
    private boolean hitUpdate() {
        hitAmount++;
        if (hitAmount >= amountTargeted) {
            isCompleted = true;
        }
        return isCompleted;
    }

    @Override
    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        // Float division avoids integer truncation: 1 hit of 3 gives about 33.3 rather than 33,
        // and the result is capped at 100 once the count overshoots.
        return Math.min(100f, hitAmount * 100f / amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, oneRound);
    }

    static String computeDescription(int amountTargeted, boolean oneRound) {
        // The target and oneRound, as 1 or 0, are the only values given to the bundle.
        return TranslationManager.getTranslationBundle().format("quest24", amountTargeted, oneRound ? 1 : 0);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void reset() {
        if (oneRound) {
            isCompleted = false;
            hitAmount = 0;
        }
    }
}
