/*
 * Tracks a streak of rounds in each of which exactly the target number of mages was killed.
 * onMageEnemyKilled counts kills within the current round, and onRoundEnded judges the round: an
 * exact count extends the streak, anything else breaks it, and both paths zero the kill count for
 * the next round. Completion is set once the streak reaches the target.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Quest where the player has to kill exactly x mages in y rounds in a row.
 */

public class QuestKillExactlyXMagesYTimesInARow extends BaseQuest {

    // Attributes
    // ____________________________________________________________________________________________________________________________________
    private String name;
    // amount to be killed to complete the quest
    private int amountTargeted;
    /**
     * Holds kills in the current round only; it is not saved and is zeroed at every round end.
     */
    private int killAmount;
    // amount of time in a row
    private int roundsTargeted;
    private boolean isCompleted;
    private int roundAmount;

    // Constructors
    // ____________________________________________________________________________________________________________________________________
    QuestKillExactlyXMagesYTimesInARow() {

    }

    QuestKillExactlyXMagesYTimesInARow(String name, int amountTargeted, int roundsTargeted, boolean isCompleted, int roundAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.roundsTargeted = roundsTargeted;
        this.isCompleted = isCompleted;
        this.roundAmount = roundAmount;
    }

    QuestKillExactlyXMagesYTimesInARow(String name, int amountTargeted, int roundsTargeted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.roundsTargeted = roundsTargeted;
    }

    void setRoundsAmount(int roundAmount) {
        this.roundAmount = roundAmount;
    }

    @Override
    public float getAmountCompleted() {
        return roundAmount;
    }

    @Override
    public boolean onMageEnemyKilled() {
        killAmount++;
        // Going over the target breaks the streak at once, before the round ends.
        if (killAmount > amountTargeted) {
            roundAmount = 0;
        }
        return isCompleted;
    }

    @Override
    public boolean onRoundEnded() {
        // Example with 3 mages and 2 rounds: rounds of 3 and 3 kills complete the quest, while 3
        // then 4, or 3 then 2, drops the streak to 0.
        if (killAmount == amountTargeted) {
            killAmount = 0;
            roundAmount++;
            if (roundAmount >= roundsTargeted) {
                isCompleted = true;
            }
        } else {
            killAmount = 0;
            roundAmount = 0;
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
        // Progress is measured in rounds of the streak, not kills: 1 of 2 rounds gives 50.
        return Math.min(100f, roundAmount * 100f / roundsTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, roundsTargeted);
    }

    static String computeDescription(int amountTargeted, int roundsTargeted) {
        return TranslationManager.getTranslationBundle().format("quest62", amountTargeted, roundsTargeted);
    }

    @Override
    public void reset() {
    }
}
