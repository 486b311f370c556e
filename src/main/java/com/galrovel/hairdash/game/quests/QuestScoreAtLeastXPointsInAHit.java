/*
 * Completes when a single points gain reaches a target, judging each onPointsAddedToScore call on
 * its own rather than the running total. The last gain is kept for progress, and reset clears it
 * along with the completion flag.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestScoreAtLeastXPointsInAHit extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean isCompleted;
    private int lastPointsEarned;

    QuestScoreAtLeastXPointsInAHit() {
    }

    QuestScoreAtLeastXPointsInAHit(String name, int amountTargeted, boolean isCompleted, int lastPointsEarned) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.isCompleted = isCompleted;
        this.lastPointsEarned = lastPointsEarned;
    }

    QuestScoreAtLeastXPointsInAHit(String name, int amountTargeted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
    }

    @Override
    public boolean onPointsAddedToScore(int points) {
        // Stored before the check, so after completion, progress shows the most recent gain, not
        // the one that completed the quest.
        lastPointsEarned = points;

        // At-least comparison: with a target of 50, a gain of exactly 50 completes it.
        if (points >= amountTargeted) {
            isCompleted = true;
        }

        return isCompleted;
    }


    @Override
    public float getAmountCompleted() {
        return lastPointsEarned;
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
        // Example: a last gain of 30 toward 50 gives 60, because the value reflects only the
        // latest gain.
        return Math.min(100, (lastPointsEarned * 100f) / amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted);
    }

    static String computeDescription(int amountTargeted) {
        return TranslationManager.getTranslationBundle().format("quest48", amountTargeted);
    }

    @Override
    public void reset() {
        isCompleted = false;
        lastPointsEarned = 0;
    }

}
