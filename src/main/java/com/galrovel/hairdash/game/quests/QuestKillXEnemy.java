/*
 * Counts kills of every enemy kind that has a callback overridden here, each routed through one
 * shared counter, and completes at a target. Completion latches once the count reaches the target.
 * reset zeroes the count and completion only for one-round quests, so other quests keep
 * accumulating across rounds.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

class QuestKillXEnemy extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean oneRound;

    private boolean isCompleted;
    private int killAmount;

    QuestKillXEnemy() {
    }

    QuestKillXEnemy(String name, int amountTargeted, boolean oneRound, boolean isCompleted,
                    int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }


    QuestKillXEnemy(String name, int amountTargeted, boolean oneRound) {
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

    /**
     * Each per-type kill callback below delegates to killUpdate, so every kind adds exactly one to
     * the same count.
     */
    @Override
    public boolean onStandardEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onSwiftEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onTankEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onShieldEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onBombEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onArcherEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onHardArcherEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onHardSwiftEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onHardMageEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onMageEnemyKilled() {
        return killUpdate();
    }

    /**
     * The projectile's travel time is ignored; the kill counts like any other.
     */
    @Override
    public boolean onProjectileEnemyKilled(float projectileTotalTravelTime) {
        return killUpdate();
    }

    /**
     * Example: target 3, starting from 0. The first two kills return false and the third returns
     * true, as does every later kill.
     */
    private boolean killUpdate() {
        killAmount++;
        if (killAmount >= amountTargeted) {
            isCompleted = true;
        }
        return isCompleted;
    }

    @Override
    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        // Capped at 100; for example, 5 of 20 gives 25.
        return Math.min(100, killAmount * 100 / (float) amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, oneRound);
    }

    static String computeDescription(int amountTargeted, boolean oneRound) {
        // The one-round flag reaches the "quest35" message as 1 or 0.
        return TranslationManager.getTranslationBundle().format("quest35", amountTargeted, oneRound ? 1 : 0);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Adds the current kill count to the parent's text for debugging output.
        return super.toString() + " kill amount : " + killAmount;
    }

    @Override
    public void reset() {
        // Non-one-round quests keep both the count and completion across resets.
        if (oneRound) {
            isCompleted = false;
            killAmount = 0;
        }
    }
}
