/*
 * Counts consecutive sword uses that end at one exact multiplier, and completes when that streak
 * reaches the target. onSwordMultiplierUpgraded records the latest multiplier and breaks the
 * streak as soon as the multiplier overshoots. onSwordUnequipped then either scores or breaks the
 * streak, and clears the recorded multiplier for the next use. Completion is permanent, because
 * reset does nothing.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestReachExactlyXMultiplierWithTheSwordYTimesInARow extends BaseQuest {

    private int currentMultiplier;
    private String name;
    private int amountTargeted;
    private int multiplierTargeted;
    private boolean isCompleted;
    private int currentAmount;

    QuestReachExactlyXMultiplierWithTheSwordYTimesInARow() {
    }

    QuestReachExactlyXMultiplierWithTheSwordYTimesInARow(String name, int amountTargeted, int multiplierTargeted, boolean isCompleted, int currentAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.multiplierTargeted = multiplierTargeted;
        this.isCompleted = isCompleted;
        this.currentAmount = currentAmount;
    }

    QuestReachExactlyXMultiplierWithTheSwordYTimesInARow(String name, int amountTargeted, int multiplierTargeted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.multiplierTargeted = multiplierTargeted;
    }

    @Override
    public float getAmountCompleted() {
        return currentAmount;
    }

    @Override
    public boolean onSwordMultiplierUpgraded(int currentMultiplier) {
        this.currentMultiplier = currentMultiplier;

        // The stored multiplier is compared with multiplierTargeted plus one. With a target of 3,
        // only a recorded value of 4 scores, and an upgrade to 5 zeroes the streak at once.
        if (this.currentMultiplier > multiplierTargeted + 1) {
            currentAmount = 0;
        }

        return isCompleted;
    }

    @Override
    public boolean onSwordUnequipped() {
        // An unequip with no upgrade since the previous one sees 0 here, so for any nonnegative
        // target it breaks the streak. The streak keeps changing after completion, and the percent
        // is clamped to 100.
        if (currentMultiplier == multiplierTargeted + 1) {
            currentAmount++;
            if (currentAmount >= amountTargeted) {
                isCompleted = true;
            }
        } else {
            currentAmount = 0;
        }
        currentMultiplier = 0;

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
        return Math.min(100, currentAmount * 100f / amountTargeted);
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest63", amountTargeted, multiplierTargeted);
    }

    public static String computeDescription(int amount, int multiplier) {
        return TranslationManager.getTranslationBundle().format("quest63", amount, multiplier);
    }

    @Override
    public void reset() {

    }

}
