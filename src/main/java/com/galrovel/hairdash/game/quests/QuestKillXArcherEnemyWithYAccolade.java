/*
 * Counts archer kills made while the player holds one exact accolade level, and completes once the
 * count reaches the target. onNewAccolade sets or clears the accolade flag on every change, and
 * onArcherEnemyKilled only counts while the flag is set.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Quest where the player has to kill x archer enemy with the right accolade.
 */

public class QuestKillXArcherEnemyWithYAccolade extends BaseQuest {

    // Attributes
    // ____________________________________________________________________________________________________________________________________
    private String name;

    // amount to be killed to complete the quest
    private int amountTargeted;
    private int killAmount;

    /**
     * Accolade level that must be held exactly; kills at any other level, higher or lower, don't
     * count.
     */
    private int accoladeTargeted;
    // if true, the quest is reset after a game over
    private boolean oneRound;

    private boolean isCompleted;
    /**
     * Not saved, so a restored quest counts nothing until an accolade change matching the target
     * arrives.
     */
    private boolean hasRightAccolade; //used as a flag

    // Constructors
    // ____________________________________________________________________________________________________________________________________
    QuestKillXArcherEnemyWithYAccolade() {

    }

    /**
     * Restores saved progress; the accolade flag starts false.
     */
    QuestKillXArcherEnemyWithYAccolade(String name, int amountTargeted, int accoladeTargeted, boolean oneRound, boolean isCompleted, int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.accoladeTargeted = accoladeTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }

    QuestKillXArcherEnemyWithYAccolade(String name, int amountTargeted, int accoladeTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.accoladeTargeted = accoladeTargeted;
        this.oneRound = oneRound;
    }

    @Override
    public boolean onNewAccolade(int accoladeLevel) {
        if (accoladeLevel == accoladeTargeted) {
            hasRightAccolade = true;
        } else {
            hasRightAccolade = false;
        }
        return false;
    }

    @Override
    public boolean onArcherEnemyKilled() {
        // An ignored kill returns the current completion state rather than false.
        if (!hasRightAccolade) {
            return isCompleted;
        }
        killAmount++;
        // Example: with a target of 5, three kills at the right level, a level change, then two
        // more kills at the right level complete the quest, since a level change never clears the
        // count.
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
        // Float division: 2 of 8 gives 25, capped at 100.
        return Math.min(100f, killAmount * 100f / amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, accoladeTargeted, oneRound);
    }

    static String computeDescription(int amountTargeted, int accoladeLevel, boolean oneRound) {
        I18NBundle translationBundle = TranslationManager.getTranslationBundle();
        // The enemy name and the accolade level name both come from the translation layer and are
        // inserted with the target and oneRound as 1 or 0.
        return translationBundle.format("quest29", amountTargeted, translationBundle.format("enemyName", 4), TranslationManager.getFlameLevelName(accoladeLevel), oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        // Every reset clears the accolade flag; only one-round quests also lose their kills.
        hasRightAccolade = false;
        if (oneRound) {
            isCompleted = false;
            killAmount = 0;
        }
    }
}
