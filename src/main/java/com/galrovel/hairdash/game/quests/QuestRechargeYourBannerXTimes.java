/*
 * Counts banner recharges made by the sword and completes once the count reaches a target. Each
 * onBannerRechargedBySword call adds one, and the completion flag, once set, stays set until
 * reset. When oneRound is true, reset clears both the count and the flag, so the target must be
 * met within a single round; otherwise progress carries across rounds.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestRechargeYourBannerXTimes extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean oneRound;
    private boolean isCompleted;
    private int rechargeAmount;

    QuestRechargeYourBannerXTimes() {
    }

    QuestRechargeYourBannerXTimes(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int rechargeAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.rechargeAmount = rechargeAmount;
    }

    QuestRechargeYourBannerXTimes(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    /**
     * Overwrites the count without rechecking completion; the flag is only re-evaluated on the
     * next recharge.
     */
    void setRechargeAmount(int rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    @Override
    public float getAmountCompleted() {
        return rechargeAmount;
    }

    @Override
    public boolean onBannerRechargedBySword() {
        rechargeAmount++;

        // Uses at-least, so recharges beyond the target keep it completed and keep raising the
        // count.
        if (rechargeAmount >= amountTargeted) {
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
        // Example: 3 recharges toward a target of 4 gives 75, and 6 recharges still reports 100.
        return Math.min(100, (rechargeAmount * 100f) / amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, oneRound);
    }

    static String computeDescription(int amountTargeted, boolean oneRound) {
        // The oneRound flag is handed to the translation pattern as 1 or 0 rather than as a
        // boolean.
        return TranslationManager.getTranslationBundle().format("quest45", amountTargeted, oneRound? 1 : 0);
    }

    @Override
    public void reset() {
        // Without oneRound the count and the completion flag survive the reset.
        if (oneRound) {
            isCompleted = false;
            rechargeAmount = 0;
        }
    }

}
