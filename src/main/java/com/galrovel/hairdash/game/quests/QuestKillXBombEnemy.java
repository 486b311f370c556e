/*
 * Tracks bomb-enemy kills toward a target and reports completion from each kill callback. Once
 * onDeath has run, kills stop counting until reset clears that flag. Reset zeroes the count and
 * completion only for one-round quests, so other quests keep their progress across rounds.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXBombEnemy extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean oneRound;
    private boolean isDead;

    /**
     * Progress state: the five-argument constructor restores it from saved values, and the
     * three-argument one starts it at false and zero.
     */
    private boolean isCompleted;
    private int killAmount;

    QuestKillXBombEnemy() {
    }

    QuestKillXBombEnemy(String name, int amountTargeted, boolean oneRound, boolean isCompleted,
                                int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }


    QuestKillXBombEnemy(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    void setKillAmount(int killAmount) {
        this.killAmount = killAmount;
    }

    @Override
    public float getAmountCompleted() {
        return killAmount;
    }

    @Override
    public boolean onBombEnemyKilled() {
        // After a death in this round, kills are ignored but the current completion is still
        // reported.
        if (isDead) {
            return isCompleted;
        }
        killAmount++;
        // Completion latches: once the count reaches the target, every later call returns true,
        // including for counts beyond it.
        if (killAmount >= amountTargeted) {
            isCompleted = true;
        }
        return isCompleted;
    }

    @Override
    public boolean onDeath() {
        isDead = true;
        return super.onDeath();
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
        // Float division keeps fractions, so 1 of 3 gives 33.33. The result is capped, so 7 of 5
        // gives 140, returned as 100.
        return Math.min(100, killAmount * 100 / (float) amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, oneRound);
    }

    static String computeDescription(int amountTargeted, boolean oneRound) {
        // The one-round flag reaches the message as the number 1 or 0.
        return TranslationManager.getTranslationBundle().format("quest30", amountTargeted, oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        if (oneRound) {
            isCompleted = false;
            killAmount = 0;
        }
        isDead = false;
    }
}
