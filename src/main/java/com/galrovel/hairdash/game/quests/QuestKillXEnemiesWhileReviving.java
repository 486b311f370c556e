/*
 * Counts non-arrow kills made between the start and the end of a player revive. When the revive
 * ends, the quest completes if the target was reached; otherwise the count returns to 0, so the
 * target must be met within one revive. reset clears the count, completion and revive flag each
 * round.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXEnemiesWhileReviving extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean reviveActive;

    private boolean isCompleted;
    private int killAmount;

    QuestKillXEnemiesWhileReviving() {
    }

    QuestKillXEnemiesWhileReviving(String name, int amountTargeted, boolean isCompleted,
                                   int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }


    QuestKillXEnemiesWhileReviving(String name, int amountTargeted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
    }

    void setKillAmount(int killAmount) {
        this.killAmount = killAmount;
    }

    @Override
    public float getAmountCompleted() {
        return killAmount;
    }

    @Override
    public boolean onPlayerStartRevive() {
        // Counting is armed only here; kills before any revive start do not count.
        this.reviveActive = true;
        return false;
    }

    @Override
    public boolean onPlayerRevived() {
        reviveActive = false;
        // Example: target 5. Six kills during a revive complete the quest; three reset the count
        // to 0. Completion stays true through later revives until reset.
        if (killAmount >= amountTargeted) {
            isCompleted = true;
        } else {
            killAmount = 0;
        }
        return isCompleted;
    }

    @Override
    public boolean onEnemyKilled(EnemyMessage message, float distanceToPlayer) {
        // Always returns false; completion is reported only by onPlayerRevived.
        if (reviveActive && message != EnemyMessage.ARROW) {
            killAmount++;
            return false;
        }
        return false;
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
        // Capped at 100; for example, 2 of 5 gives 40 mid-revive.
        return Math.min(100, killAmount * 100 / (float) amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted);
    }

    static String computeDescription(int amountTargeted) {
        return TranslationManager.getTranslationBundle().format("quest32", amountTargeted);
    }

    @Override
    public void reset() {
        isCompleted = false;
        killAmount = 0;
        reviveActive = false;
    }
}
