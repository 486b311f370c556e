/*
 * Counts banner recharges made by swords in an unbroken streak and completes when the streak
 * reaches amountTargeted. onBannerRechargedBySword adds one and marks the current sword as having
 * recharged. onSwordUnequipped zeroes the streak if that sword recharged nothing, then clears the
 * mark for the next sword. reset does nothing, so the streak carries across rounds.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestChargeXSwordsInARow extends BaseQuest{
    /**
     * True once the currently equipped sword has recharged the banner; it is cleared at each
     * unequip.
     */
    private boolean swordCompleted;
    private String name;
    private int amountTargeted;
    private boolean isCompleted;
    private int currentRechargeAmount;

    QuestChargeXSwordsInARow() {}

    QuestChargeXSwordsInARow(String name, int amountTargeted, boolean isCompleted,
                                    int currentRechargeAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.isCompleted = isCompleted;
        this.currentRechargeAmount = currentRechargeAmount;
    }

    QuestChargeXSwordsInARow(String name, int amountTargeted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
    }

    @Override
    public float getAmountCompleted() {
        return currentRechargeAmount;
    }

    @Override
    public boolean onBannerRechargedBySword() {
        currentRechargeAmount++;
        swordCompleted = true;

        if (currentRechargeAmount >= amountTargeted) {
            isCompleted = true;
        }

        return isCompleted;
    }

    /**
     * Example with a target of 3: sword A recharges (1) and is unequipped, sword B recharges (2)
     * and is unequipped, then sword C is unequipped without recharging, so the count drops to 0.
     * Completion already reached is kept.
     */
    @Override
    public boolean onSwordUnequipped() {
        if (!swordCompleted) {
            currentRechargeAmount = 0;
        }
        swordCompleted = false;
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
        return Math.min(100, (currentRechargeAmount * 100.f)/ amountTargeted);
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest61", amountTargeted);
    }

    static String computeDescription(int amountTargeted) {
        return TranslationManager.getTranslationBundle().format("quest61", amountTargeted);
    }

    @Override
    public void reset() {

    }
}
