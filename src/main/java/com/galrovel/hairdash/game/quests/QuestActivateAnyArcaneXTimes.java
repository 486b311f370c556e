/*
 * Counts banner activations of any arcane power and completes once the count reaches the target.
 * onBannerActivated is the only event it reacts to; the getters report the count, a capped percent
 * and a "quest1" description.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestActivateAnyArcaneXTimes extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean isCompleted;
    private int amountActivated;

    /**
     * Leaves the target at 0; getPercentCompleted then divides by zero in float and returns NaN
     * for zero activations.
     */
    QuestActivateAnyArcaneXTimes(){
    }

    /**
     * Rebuilds a quest from saved progress, including an already completed flag.
     */
    QuestActivateAnyArcaneXTimes(String name, int amountTargeted, boolean isCompleted, int amountActivated) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.isCompleted = isCompleted;
        this.amountActivated = amountActivated;
    }

    /**
     * A new quest starts with zero activations and not completed.
     */
    QuestActivateAnyArcaneXTimes(String name, int amountTargeted) {
        this.name = name;
        this.amountTargeted=amountTargeted;
    }

    @Override
    public float getAmountCompleted() {
        return amountActivated;
    }

    @Override
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum power) {
            // The power is ignored and the counter keeps rising after completion; with a target of
            // 3, the third call completes the quest.
            amountActivated++;
            if(amountActivated>=amountTargeted){
                isCompleted=true;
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
        // Example: 1 activation of 4 gives 25; 6 of 4 is capped at 100.
        return Math.min(100, amountActivated * 100f / amountTargeted);
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest1", amountTargeted);
    }

    static String computeDescription(int amountTargeted) {
        return TranslationManager.getTranslationBundle().format("quest1", amountTargeted);
    }

    /**
     * Intentionally empty, so activations and completion carry over.
     */
    @Override
    public void reset() {

    }
}
