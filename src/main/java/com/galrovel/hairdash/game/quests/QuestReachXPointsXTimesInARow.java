/*
 * Tracks a streak of rounds in which a reported global score reaches a target, and completes once
 * the streak reaches the required count. onGlobalScoreReached counts a round at most once, using
 * roundValidated as a per-round latch. reset runs between rounds: it clears the latch, and it
 * breaks the streak when the round's last reported score fell short. Progress is reported as the
 * streak length and as a capped percentage of the required count.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestReachXPointsXTimesInARow extends BaseQuest {

    private String name;
    private int scoreTargeted;
    private int nbOfTimesTargeted;
    private boolean isCompleted;
    private int currentNbOfTimes;
    private boolean roundValidated;
    /**
     * Last score passed to onGlobalScoreReached, recorded even after the round is counted; reset
     * reads it to decide whether the finished round keeps the streak alive.
     */
    private int lastScoreRegistered;

    QuestReachXPointsXTimesInARow() {
    }

    /**
     * Builds the quest with its completion flag and streak length already set.
     */
    QuestReachXPointsXTimesInARow(String name, int scoreTargeted, int nbOfTimesTargeted, boolean isCompleted, int currentNbOfTimes) {
        this.name = name;
        this.scoreTargeted = scoreTargeted;
        this.nbOfTimesTargeted = nbOfTimesTargeted;
        this.isCompleted = isCompleted;
        this.currentNbOfTimes = currentNbOfTimes;
    }

    QuestReachXPointsXTimesInARow(String name, int scoreTargeted, int nbOfTimesTargeted) {
        this.name = name;
        this.scoreTargeted = scoreTargeted;
        this.nbOfTimesTargeted = nbOfTimesTargeted;
    }

    @Override
    public boolean onGlobalScoreReached(int score) {
        lastScoreRegistered = score;
        // Once a round has been counted, later scores in the same round only update
        // lastScoreRegistered, so one round adds at most one to the streak.
        if (roundValidated) {
            return isCompleted;
        }
        if (score >= scoreTargeted) {
            currentNbOfTimes++;
            roundValidated = true;
        }

        if (currentNbOfTimes >= nbOfTimesTargeted) {
            isCompleted = true;
        }

        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return currentNbOfTimes;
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
        // Example: 2 of 3 rounds gives 66.67, and a streak past the target stays capped at 100.
        return Math.min(100, (currentNbOfTimes * 100f) / nbOfTimesTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(scoreTargeted, nbOfTimesTargeted);
    }

    static String computeDescription(int scoreTargeted, int nbOfTimesTargeted) {
        return TranslationManager.getTranslationBundle().format("quest44", scoreTargeted, nbOfTimesTargeted);
    }

    @Override
    public void reset() {
        // Example: with a target of 500, a last score of 450 sets the streak back to 0, while 520
        // keeps it; the completion flag is left as it is either way.
        if (lastScoreRegistered < scoreTargeted) {
            currentNbOfTimes = 0;
        }
        roundValidated = false;
    }

}
