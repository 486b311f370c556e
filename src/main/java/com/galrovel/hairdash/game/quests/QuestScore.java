/*
 * Completes when a reported global score reaches a target, taking scores either from the
 * onGlobalScoreReached event or from a QuestDataProxy. The stored score is the last value
 * accepted, and reset clears both it and the completion flag.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

class QuestScore extends BaseQuest {

    private String name;
    private int scoreTargeted;
    private boolean isCompleted;
    private int score;

    QuestScore() {
    }

    /**
     * Builds the quest with its completion flag and stored score already set.
     */
    QuestScore(String name, int scoreTargeted, boolean isCompleted, int score) {
        this.name = name;
        this.scoreTargeted = scoreTargeted;
        this.isCompleted = isCompleted;
        this.score = score;
    }

    QuestScore(String name, int scoreTargeted) {
        this.name = name;
        this.scoreTargeted = scoreTargeted;
    }

    @Override
    public boolean onGlobalScoreReached(int score) {
        // Once completed, later scores are ignored, so the stored score stays at the value that
        // completed the quest.
        if (isCompleted) return true;
        this.score = score;

        if (score >= scoreTargeted) {
            isCompleted = true;
            return true;
        }

        return false;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy q) {
        // Unlike onGlobalScoreReached, this path overwrites the score even after completion, and
        // it never clears the flag when the new score is lower.
        score = q.getGlobalScoreReached();

        if (score >= scoreTargeted) {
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
        // Example: 750 toward 1000 gives 75; any score above 1000 reports 100.
        return Math.min(100, (score * 100f) / scoreTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(scoreTargeted);
    }

    static String computeDescription(int scoreTargeted) {
        return TranslationManager.getTranslationBundle().format("quest47", scoreTargeted);
    }

    @Override
    public void reset() {
        isCompleted = false;
        score = 0;
    }

    @Override
    public String toString() {
        return "ChallengeScore : score : " + score + " scoreTargeted : " + scoreTargeted + " isCompleted : "+isCompleted;
    }
}
