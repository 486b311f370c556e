/*
 * Counts hard archer kills toward a fixed target and reports completion, the raw count and a
 * percentage capped at 100. Completion latches true once the count reaches the target. Only reset
 * on a oneRound quest clears the completion and the count.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXHardArcherEnemy extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean oneRound;
    private boolean isCompleted;
    private int killAmount;

    QuestKillXHardArcherEnemy() {
    }

    /**
     * Restores a saved state, taking completion and count exactly as given.
     */
    QuestKillXHardArcherEnemy(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }

    /**
     * Fresh quest: completion and count keep their defaults of false and 0.
     */
    QuestKillXHardArcherEnemy(String name, int amountTargeted, boolean oneRound) {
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
    public boolean onHardArcherEnemyKilled() {
        // Counting continues after completion, so the count can pass the target while the
        // percentage stays at 100.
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
        return Math.min(100, 100f * killAmount / amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, oneRound);
    }

    static String computeDescription(int amount, boolean oneRound) {
        final I18NBundle translationBundle = TranslationManager.getTranslationBundle();
        // Uses the quest38 pattern with the target, a fixed enemyName entry and oneRound passed as
        // 1 or 0.
        return translationBundle.format("quest38", amount, translationBundle.format("enemyName", 10), oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        if (oneRound) {
            isCompleted = false;
            // A quest that is not oneRound keeps its count and completion across resets.
            killAmount = 0;
        }
    }
}
