/*
 * Completes when a single score addition that follows a critical hit is larger than a target.
 * onCriticalHit sets awaitingScore, and the next onPointsAddedToScore consumes it, records those
 * points and compares them with the target. Points added without a preceding critical hit are
 * ignored. Progress reflects only the latest critical-linked points, not a sum.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestGetXPointsWithCrit extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean isCompleted;
    private boolean awaitingScore;
    private int lastPointsEarned;

    QuestGetXPointsWithCrit() {
    }

    QuestGetXPointsWithCrit(String name, int amountTargeted, boolean isCompleted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.isCompleted = isCompleted;
    }

    QuestGetXPointsWithCrit(String name, int amountTargeted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
    }


    @Override
    public float getAmountCompleted() {
        return lastPointsEarned;
    }


    @Override
    public boolean onCriticalHit(int damage) {
        awaitingScore = true;
        return isCompleted;
    }

    @Override
    public boolean onPointsAddedToScore(int lastPointsEarned) {
        // Points not preceded by a critical hit leave both the flag and lastPointsEarned
        // unchanged.
        if (!awaitingScore) return isCompleted;

        // Clearing the flag first means only the first addition after a critical hit is measured.
        awaitingScore = false;
        this.lastPointsEarned = lastPointsEarned;

        // The comparison is strict: with a target of 500, a gain of 500 does not complete the
        // quest but 501 does.
        if (lastPointsEarned > amountTargeted) {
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
        // A gain of 250 against a target of 500 gives 50. The value is capped at 100 when the gain
        // exceeds the target.
        return Math.min(100.0F, lastPointsEarned * 100.0F / amountTargeted);
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest59",
                amountTargeted);
    }

    /**
     * Permit to compute the description for this quest without initializing it.
     *
     * @param amount points to be gained with a critical
     * @return the description for a quest to get {@param amount} points with a critical hit.
     */
    static String computeDescription(int amount) {
        return TranslationManager.getTranslationBundle().format("quest59",
                amount);
    }


    @Override
    public void reset() {
        // isCompleted is not cleared here, so a finished quest stays finished across resets.
        lastPointsEarned = 0;
        awaitingScore = false;
    }

}
