/*
 * Counts arcane pickups toward a target, optionally within a single round. onArcanePickedUp
 * increments the counter, marks completion once the counter reaches the target and returns the
 * completion flag. With oneRound set, reset zeroes the counter at each round boundary. The
 * description passes the oneRound flag to the translation as 1 or 0.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestPickupXRoadArcanes extends BaseQuest {

    private String name;
    private int nbRechargeTargeted;
    private boolean oneRound;
    private boolean isCompleted;
    private int nbRechargeCompleted;

    QuestPickupXRoadArcanes() {
    }

    QuestPickupXRoadArcanes(String name, int nbRechargeTargeted, boolean oneRound, boolean isCompleted, int nbRechargeCompleted) {
        this.name = name;
        this.nbRechargeTargeted = nbRechargeTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.nbRechargeCompleted = nbRechargeCompleted;
    }

    QuestPickupXRoadArcanes(String name, int nbRechargeTargeted, boolean oneRound) {
        this.name = name;
        this.nbRechargeTargeted = nbRechargeTargeted;
        this.oneRound = oneRound;
    }

    @Override
    public float getAmountCompleted() {
        return nbRechargeCompleted;
    }

    @Override
    public boolean onArcanePickedUp() {
        System.out.println("ARCANE PICKED UP FOR QUEST");
        // There is no early return once the quest is completed, so the counter keeps rising past
        // the target; getPercentCompleted clamps the displayed value to 100.
        nbRechargeCompleted++;

        if (nbRechargeCompleted >= nbRechargeTargeted) {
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
        return Math.min(100, nbRechargeCompleted * 100f / nbRechargeTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(nbRechargeTargeted, oneRound);
    }

    public static String computeDescription(int amount, boolean oneRound) {
        return TranslationManager.getTranslationBundle().format("quest19", amount, (oneRound ? 1 : 0));
    }

    @Override
    public void reset() {
        // Only the counter is cleared and the completion flag keeps its value. Without oneRound,
        // pickups accumulate across rounds.
        if (oneRound) {
            nbRechargeCompleted = 0;
        }
    }

}
