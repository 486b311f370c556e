/*
 * Counts projectile enemy kills toward a target and latches completion once the count reaches it.
 * Percent progress is clamped to 100. reset wipes the count and completion only when the quest is
 * oneRound.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXProjectileEnemy extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean oneRound;
    private boolean isCompleted;
    private int killAmount;

    QuestKillXProjectileEnemy() {
    }

    /**
     * Rebuilds a quest from saved values, completion and count included.
     */
    QuestKillXProjectileEnemy(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }

    /**
     * New quest with completion false and count 0 by default.
     */
    QuestKillXProjectileEnemy(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    /**
     * Changes the count alone; completion is only recomputed by the next kill.
     */
    void setKillAmount(int killAmount) {
        this.killAmount = killAmount;
    }

    @Override
    public float getAmountCompleted() {
        return killAmount;
    }

    @Override
    public boolean onProjectileEnemyKilled(float damageTaken) {
        // damageTaken is not used; every call counts one kill. With target 2, the second call
        // completes the quest.
        killAmount++;
        if (killAmount >= amountTargeted) {
            isCompleted = true;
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
        // 3 kills of 4 gives 75; passing the target still reads 100.
        return Math.min(100, 100f * killAmount / amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, oneRound);
    }

    static String computeDescription(int amount, boolean oneRound) {
        final I18NBundle translationBundle = TranslationManager.getTranslationBundle();
        // Formats quest38 with the target, a fixed enemyName entry and oneRound as 1 or 0.
        return translationBundle.format("quest38", amount, translationBundle.format("enemyName", 7), oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        // When oneRound is false, progress survives a reset.
        if (oneRound) {
            isCompleted = false;
            killAmount = 0;
        }
    }
}
