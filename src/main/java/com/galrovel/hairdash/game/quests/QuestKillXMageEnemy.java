/*
 * Counts kills reported through onMageEnemyKilled toward a fixed target, with completion latching
 * true once the target is reached. Progress is exposed as a raw count and as a percentage clamped
 * to 100. Resetting clears progress only for oneRound quests.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXMageEnemy extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean oneRound;
    private boolean isCompleted;
    private int killAmount;

    QuestKillXMageEnemy() {
    }

    /**
     * Restores saved progress; the three-argument form starts at false and 0 instead.
     */
    QuestKillXMageEnemy(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }

    QuestKillXMageEnemy(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    /**
     * Sets the count without rechecking completion.
     */
    void setKillAmount(int killAmount) {
        this.killAmount = killAmount;
    }

    @Override
    public float getAmountCompleted() {
        return killAmount;
    }

    @Override
    public boolean onMageEnemyKilled() {
        // With a target of 3, the third call raises the count to 3 and sets completion; later
        // calls keep counting.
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
        // One kill of four gives 25; any count at or above the target reads 100.
        return Math.min(100, 100f * killAmount / amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, oneRound);
    }

    static String computeDescription(int amount, boolean oneRound) {
        final I18NBundle translationBundle = TranslationManager.getTranslationBundle();
        // The pattern receives the count, a fixed enemyName entry and oneRound as 1 or 0.
        return translationBundle.format("quest38", amount, translationBundle.format("enemyName", 5), oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        // Non-oneRound quests carry their progress across rounds.
        if (oneRound) {
            isCompleted = false;
            killAmount = 0;
        }
    }
}
