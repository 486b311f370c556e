/*
 * Completes when the score at the end of a round lands inside an inclusive range.
 * onGlobalScoreReached only records the latest score and never completes anything, and
 * onRoundEnded judges it. A score that passes through the range during a round therefore counts
 * only if it is still inside the range when the round ends.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

class QuestScoreThreshold extends BaseQuest {

    private String name;
    private int scoreMin;
    private int scoreMax;
    private boolean isCompleted;
    private int score;

    QuestScoreThreshold() {
    }

    QuestScoreThreshold(String name, int scoreMin, int scoreMax, boolean isCompleted, int score) {
        this.name = name;
        this.scoreMin = scoreMin;
        this.scoreMax = scoreMax;
        this.isCompleted = isCompleted;
        this.score = score;
    }

    QuestScoreThreshold(String name, int scoreMin, int scoreMax) {
        this.name = name;
        this.scoreMin = scoreMin;
        this.scoreMax = scoreMax;
    }

    @Override
    public boolean onGlobalScoreReached(int score) {
        this.score = score;
        return false;
    }

    @Override
    public boolean onRoundEnded() {
        // Both bounds are inclusive: with a range of 100 to 200, end scores of 100 and 200
        // complete the quest, but 201 does not.
        if (score >= scoreMin && score <= scoreMax) {
            isCompleted = true;
            return true;
        }

        return false;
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
        // Progress is measured against the lower bound only. Example: with a range of 100 to 200,
        // a score of 50 gives 50, 150 is capped at 100, and 250 overshoots the range and returns
        // 0.
        float percent = (score * 100f) / scoreMin;
        if(percent >= 100 && score > scoreMax){
            return 0;
        }
        return Math.min(100, percent);
    }

    @Override
    public String getDescription() {
        return computeDescription(scoreMin, scoreMax);
    }

    public static String computeDescription(int scoreMin, int scoreMax) {
        return TranslationManager.getTranslationBundle().format("quest49", scoreMin, scoreMax);
    }

    @Override
    public void reset() {
        isCompleted = false;
        score = 0;
    }

}
