/*
 * Counts shield enemy kills toward a target, with completion set once the count reaches it and
 * never unset except by a oneRound reset. The raw count and a percentage capped at 100 are
 * reported separately.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXShieldEnemy extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean oneRound;
    private boolean isCompleted;
    private int killAmount;

    QuestKillXShieldEnemy() {
    }

    /**
     * Loads a saved state, taking completion and count as given.
     */
    QuestKillXShieldEnemy(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }

    /**
     * Starts a new quest at count 0, not completed.
     */
    QuestKillXShieldEnemy(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    @Override
    public float getAmountCompleted() {
        return killAmount;
    }

    /**
     * Sets the count without checking it against the target.
     */
    void setKillAmount(int killAmount) {
        this.killAmount = killAmount;
    }

    @Override
    public boolean onShieldEnemyKilled() {
        // The count keeps rising after completion. With a target of 5, the fifth kill completes
        // the quest and a sixth makes the count 6.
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
        // Clamped: 6 of 5 gives 120, reported as 100.
        return Math.min(100, 100f * killAmount / amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, oneRound);
    }

    static String computeDescription(int amount, boolean oneRound) {
        final I18NBundle translationBundle = TranslationManager.getTranslationBundle();
        // The quest38 pattern gets the count, a fixed enemyName entry and oneRound as 1 or 0.
        return translationBundle.format("quest38", amount, translationBundle.format("enemyName", 1), oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        // Progress is cleared only for oneRound quests.
        if (oneRound) {
            isCompleted = false;
            killAmount = 0;
        }
    }
}
