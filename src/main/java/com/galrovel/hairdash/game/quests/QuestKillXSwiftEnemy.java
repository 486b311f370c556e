/*
 * Counts swift enemy kills toward a target and latches completion when the count reaches it.
 * Progress is reported as a count and as a percentage capped at 100. Only a oneRound reset clears
 * both.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

class QuestKillXSwiftEnemy extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean oneRound;
    private boolean isCompleted;
    private int killAmount;

    QuestKillXSwiftEnemy() {
    }

    /**
     * Restores a saved state, completion and count included.
     */
    QuestKillXSwiftEnemy(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }

    /**
     * New quest, uncompleted, with count 0.
     */
    QuestKillXSwiftEnemy(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    /**
     * Only the count is set; completion waits for the next kill.
     */
    void setKillAmount(int killAmount) {
        this.killAmount = killAmount;
    }

    @Override
    public float getAmountCompleted() {
        return killAmount;
    }

    @Override
    public boolean onSwiftEnemyKilled() {
        // Target 2: the second kill completes the quest, and a third raises the count to 3.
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
        // 3 of 2 computes 150, clamped to 100.
        return Math.min(100, 100f * killAmount / amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, oneRound);
    }

    static String computeDescription(int amount, boolean oneRound) {
        final I18NBundle translationBundle = TranslationManager.getTranslationBundle();
        // quest38 is formatted with the count, a fixed enemyName entry and oneRound as 1 or 0.
        return translationBundle.format("quest38", amount, translationBundle.format("enemyName", 3), oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        // Progress persists across resets unless the quest is oneRound.
        if (oneRound) {
            isCompleted = false;
            killAmount = 0;
        }
    }
}
