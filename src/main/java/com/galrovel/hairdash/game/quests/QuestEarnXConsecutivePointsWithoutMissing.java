package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Counts points scored since the last missed attack; a miss restarts the run from zero.
 */
public class QuestEarnXConsecutivePointsWithoutMissing extends BaseQuest {

    private String name;
    private int scoreTargeted;
    private boolean isCompleted;
    private int score;

    QuestEarnXConsecutivePointsWithoutMissing() {
    }

    QuestEarnXConsecutivePointsWithoutMissing(String name, int scoreTargeted, boolean isCompleted, int score) {
        this.name = name;
        this.scoreTargeted = scoreTargeted;
        this.isCompleted = isCompleted;
        this.score = score;
    }

    QuestEarnXConsecutivePointsWithoutMissing(String name, int scoreTargeted) {
        this.name = name;
        this.scoreTargeted = scoreTargeted;
    }

    /**
     * Increment score count
     * @return true if the quest is accomplished, else false
     */
    @Override
    public boolean onPointsAddedToScore(int points) {
        // Points add up across calls, so with a target of 50, scoring 20 then 30 with no miss in
        // between completes the quest.
        score += points;
        if (score >= scoreTargeted) {
            isCompleted = true;
        }
        return isCompleted;
    }

    /**
     * Reset the score counted to 0.
     * @return true if the quest is accomplished, else false
     */
    @Override
    public boolean onAttackMissed() {
        // Only the running score is cleared; a quest already completed stays completed.
        score = 0;
        return isCompleted;
    }



    @Override
    public float getAmountCompleted() {
        return score;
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
        // Capped at 100 because score keeps growing past the target; a target of 0 divides by zero
        // and gives a non-finite float before the cap.
        return Math.min(100.0F, score * 100.0F / scoreTargeted);
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest67", scoreTargeted);
    }

    /**
     * Permit to compute the description for this quest without initializing it
     *
     * @param points points to be achieved for this quest
     * @return the description for a quest to get {@param points} consecutive points without missing an attack
     */
    static String computeDescription(int points) {
        return TranslationManager.getTranslationBundle().format("quest67", points);
    }

    @Override
    public void reset() {
        isCompleted = false;
        score = 0;
    }

}
