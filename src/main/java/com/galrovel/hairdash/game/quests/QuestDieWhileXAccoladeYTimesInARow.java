/*
 * Counts consecutive deaths at the target accolade and completes when the streak reaches the
 * target count. onDeath extends the streak on a match and zeroes it otherwise. The match flag is
 * set by onNewAccolade or by the proxy and cleared by reset, so after each reset the accolade has
 * to be reported again before the next death can count.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestDieWhileXAccoladeYTimesInARow extends BaseQuest {

    private String name;
    private int currentNbOfTimes;
    private int nbOfTimesTargeted;
    private int accoladeTargeted;
    private boolean isCompleted;
    private boolean hasRightAccolade;

    QuestDieWhileXAccoladeYTimesInARow() {
    }

    QuestDieWhileXAccoladeYTimesInARow(String name, int accoladeTargeted, int nbOfTimesTargeted, boolean isCompleted, int currentNbOfTimes) {
        this.name = name;
        this.accoladeTargeted = accoladeTargeted;
        this.nbOfTimesTargeted = nbOfTimesTargeted;
        this.currentNbOfTimes = currentNbOfTimes;
        this.isCompleted = isCompleted;
    }

    QuestDieWhileXAccoladeYTimesInARow(String name, int accoladeTargeted, int nbOfTimesTargeted) {
        this.name = name;
        this.accoladeTargeted = accoladeTargeted;
        this.nbOfTimesTargeted = nbOfTimesTargeted;
    }


    @Override
    public float getAmountCompleted() {
        // Reported as 0; the streak is exposed only through getPercentCompleted.
        return 0;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy proxy) {
        // Only seeds the match; a different proxy accolade leaves the flag as it was.
        if (proxy.getCurrentAccolade() == accoladeTargeted) {
            hasRightAccolade = true;
        }
        return false;
    }


    @Override
    public boolean onNewAccolade(int accolade) {
        if (accolade == accoladeTargeted) {
            hasRightAccolade = true;
        } else {
            hasRightAccolade = false;
        }
        return false;
    }

    @Override
    public boolean onDeath() {
        if (!hasRightAccolade) {
            // A death at any other accolade breaks the streak back to zero.
            currentNbOfTimes = 0;
            return false;
        }

        currentNbOfTimes++;

        // Latched, since a wrong death restarts the count even after the quest is completed.
        isCompleted = isCompleted || currentNbOfTimes >= nbOfTimesTargeted;
        return isCompleted;
    }

    @Override
    public void reset() {
        hasRightAccolade = false;
    }

    public String getName() {
        return name;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        // For example, 2 of 3 deaths gives about 66.7; a streak past the target is capped at 100.
        return Math.min(100f, 100f * currentNbOfTimes / nbOfTimesTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(accoladeTargeted, nbOfTimesTargeted);
    }

    static String computeDescription(int accolade, int nbOfTimesTargeted) {
        // The target accolade is shown by its flame level name, followed by the count.
        return TranslationManager.getTranslationBundle().format("quest56", TranslationManager.getFlameLevelName(accolade), nbOfTimesTargeted);
    }
}
