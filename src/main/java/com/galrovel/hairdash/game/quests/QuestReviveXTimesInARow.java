/*
 * Counts revives across consecutive rounds and completes when the running count reaches a target.
 * onPlayerRevived increments the count and marks the round as having a revive. onRoundEnded zeroes
 * the count when the round had none, and reset clears the mark. For each round, onRoundEnded must
 * run before reset; in the other order the mark is cleared first and the streak is always lost.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestReviveXTimesInARow extends BaseQuest {

    private String name;
    private int nbReviveTargeted;
    private boolean isCompleted;
    private int nbRevive;
    /**
     * Set by any revive in the current round; only reset clears it.
     */
    private boolean revivedThisRound;

    QuestReviveXTimesInARow() {
    }

    QuestReviveXTimesInARow(String name, int nbReviveTargeted, boolean isCompleted, int nbRevive) {
        this.name = name;
        this.nbReviveTargeted = nbReviveTargeted;
        this.isCompleted = isCompleted;
        this.nbRevive = nbRevive;
    }

    QuestReviveXTimesInARow(String name, int nbReviveTargeted) {
        this.name = name;
        this.nbReviveTargeted = nbReviveTargeted;
    }

    public void setReviveAmount(int nbRevive) {
        this.nbRevive = nbRevive;
    }

    @Override
    public float getAmountCompleted() {
        return nbRevive;
    }

    @Override
    public boolean onPlayerRevived() {
        revivedThisRound = true;
        // Every revive counts, so two revives in one round add two to the count.
        nbRevive++;

        if (nbRevive >= nbReviveTargeted) {
            isCompleted = true;
        }

        return isCompleted;
    }

    @Override
    public boolean onRoundEnded() {
        // Example: with a target of 3, revives in two rounds in a row give a count of 2, and a
        // round with no revive sets it back to 0; a completion already reached stays set.
        if(!revivedThisRound){
            nbRevive = 0;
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
        // Example: 2 of 3 revives gives 66.67, capped at 100.
        return Math.min(100, (nbRevive * 100f) / nbReviveTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(nbReviveTargeted);
    }

    public static String computeDescription(int nbReviveTargeted) {
        return TranslationManager.getTranslationBundle().format("quest68", nbReviveTargeted);
    }

    @Override
    public void reset() {
        revivedThisRound = false;
    }
}
