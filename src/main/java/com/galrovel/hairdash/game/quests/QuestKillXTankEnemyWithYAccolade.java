/*
 * Counts tank enemy kills, but only while the most recently reported accolade equals
 * accoladeTargeted. onNewAccolade opens or closes that gate on every report, and onTankEnemyKilled
 * checks it before counting. Completion latches at the target and is cleared, along with the
 * count, only for oneRound quests.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXTankEnemyWithYAccolade extends BaseQuest {

    /**
     * False until onNewAccolade reports exactly the targeted value.
     */
    private boolean hasRightAccolade;
    private String name;
    private int amountTargeted;
    private int accoladeTargeted;
    private boolean oneRound;
    private boolean isCompleted;
    private int killAmount;

    QuestKillXTankEnemyWithYAccolade() {
    }

    /**
     * Restores saved progress; the four-argument form starts at count 0, not completed.
     */
    QuestKillXTankEnemyWithYAccolade(String name, int amountTargeted, int accoladeTargeted, boolean oneRound, boolean isCompleted, int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.accoladeTargeted = accoladeTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }

    QuestKillXTankEnemyWithYAccolade(String name, int amountTargeted, int accoladeTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.accoladeTargeted = accoladeTargeted;
        this.oneRound = oneRound;
    }

    @Override
    public boolean onNewAccolade(int accoladeValue) {
        // Exact match only: with a target of 3, a report of 4 closes the gate just as a report of
        // 2 does.
        if (accoladeValue == accoladeTargeted) {
            hasRightAccolade = true;
        } else {
            hasRightAccolade = false;
        }
        // Accolade reports never complete the quest, so this always answers false.
        return false;
    }

    @Override
    public boolean onTankEnemyKilled() {
        if (!hasRightAccolade) {
            // A tank kill outside the targeted accolade is ignored and returns the current
            // completion.
            return isCompleted;
        }
        // With target 2 and the gate open, two tank kills raise the count to 2 and complete the
        // quest.
        killAmount++;
        if (killAmount >= amountTargeted) {
            isCompleted = true;
        }
        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return killAmount;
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
        // 1 of 4 gives 25; counts at or past the target read 100.
        return Math.min(100, 100f * killAmount / amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, accoladeTargeted, oneRound);
    }

    static String computeDescription(int amount, int accoladeTargeted, boolean oneRound) {
        final I18NBundle translationBundle = TranslationManager.getTranslationBundle();
        // The text carries the count, a fixed enemyName entry, the flame level name for
        // accoladeTargeted and oneRound as 1 or 0.
        return translationBundle.format("quest29", amount, translationBundle.format("enemyName", 2), TranslationManager.getFlameLevelName(accoladeTargeted), oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        // Every reset clears the accolade flag; quests that are not oneRound keep their progress.
        hasRightAccolade = false;
        if (oneRound) {
            isCompleted = false;
            killAmount = 0;
        }
    }
}
