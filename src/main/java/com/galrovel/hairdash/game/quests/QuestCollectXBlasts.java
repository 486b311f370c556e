/*
 * Accumulates blast amounts reported through onBlastAmountEarned and completes once the running
 * total reaches amountTargeted; reset does nothing, so the total persists across rounds.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestCollectXBlasts extends BaseQuest{
    private String name;
    private int amountTargeted;
    private boolean isCompleted;
    private int amountGathered;

    QuestCollectXBlasts() {}

    QuestCollectXBlasts(String name, int amountTargeted, boolean isCompleted, int amountGathered) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.isCompleted = isCompleted;
        this.amountGathered = amountGathered;
    }

    QuestCollectXBlasts(String name, int amountTargeted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
    }

    @Override
    public float getAmountCompleted() {
        return amountGathered;
    }

    /**
     * Adds the whole reported amount at once, so one call can overshoot: 4 gathered plus 5 earned
     * against a target of 8 gives 9 and completes. A negative amount would lower the total but
     * never clears completion.
     */
    @Override
    public boolean onBlastAmountEarned(int blastAmount) {

        amountGathered += blastAmount;
        if (amountGathered >= amountTargeted) {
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

    /**
     * In the 9-of-8 example the raw 112.5 is capped to 100.
     */
    @Override
    public float getPercentCompleted() {
        return Math.min(100, (amountGathered * 100.f)/ amountTargeted);
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest11", amountTargeted);
    }

    static String computeDescription(int amountTargeted) {
        return TranslationManager.getTranslationBundle().format("quest11", amountTargeted);
    }

    @Override
    public void reset() {

    }
}
