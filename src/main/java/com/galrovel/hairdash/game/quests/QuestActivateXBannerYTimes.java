/*
 * Counts activations of banners with one specific arcane power and completes once that count
 * reaches the target. onBannerActivated filters by power before counting; the description maps the
 * power to a short label and formats it with the target through the "quest2" translation.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestActivateXBannerYTimes extends BaseQuest {

    private String name;
    private int amountTargeted;
    /**
     * The only power counted; compared by reference, which is exact for enum constants.
     */
    private BannerPowerFactory.ArcaneEnum power;
    private boolean isCompleted;
    private int amountActivated;

    QuestActivateXBannerYTimes(){
    }

    QuestActivateXBannerYTimes(String name, int amountTargeted, BannerPowerFactory.ArcaneEnum power, boolean isCompleted, int amountActivated) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.power = power;
        this.isCompleted = isCompleted;
        this.amountActivated = amountActivated;
    }

    QuestActivateXBannerYTimes(String name, int amountTargeted, BannerPowerFactory.ArcaneEnum power) {
        this.name = name;
        this.amountTargeted=amountTargeted;
        this.power = power;
    }

    @Override
    public float getAmountCompleted() {
        return amountActivated;
    }

    @Override
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum power) {
        if(power != this.power){
            // Returns false for another power even after the quest is completed, and the count is
            // left unchanged.
            return false;
        }
            amountActivated++;
            // Example: target 2 with the matching power activated twice sets isCompleted on the
            // second call.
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
        // Example: 1 of 3 gives about 33.3; counting past the target stays capped at 100.
        return Math.min(100, amountActivated * 100f / amountTargeted);
    }

    @Override
    public String getDescription() {
        String s = "";
        // Maps the power to a label inserted into the "quest2" template; a power not listed leaves
        // the label empty, and a null power (as left by the no-arg constructor) makes the switch
        // throw NullPointerException.
        switch (power){
            case BANNER_EMPTY:
                s = "default";
                break;
            case BONUS_SHIELD:
                s = "shield";
                break;
            case BONUS_SLOW_MOTION:
                s = "slowmo";
                break;
            case BONUS_KILL_ALL:
                s = "kill all";
                break;
            case BONUS_SCORE:
                s = "score";
                break;

        }
        return TranslationManager.getTranslationBundle().format("quest2", s, amountTargeted);
    }

    /**
     * Repeats the same label mapping as getDescription for callers without an instance, so both
     * switches must change together.
     */
    static String computeDescription(int amountTargeted, BannerPowerFactory.ArcaneEnum ae) {
        String s = "";
        switch (ae){
            case BANNER_EMPTY:
                s = "default";
                break;
            case BONUS_SHIELD:
                s = "shield";
                break;
            case BONUS_SLOW_MOTION:
                s = "slowmo";
                break;
            case BONUS_KILL_ALL:
                s = "kill all";
                break;
            case BONUS_SCORE:
                s = "score";
                break;

        }
        return TranslationManager.getTranslationBundle().format("quest2", s, amountTargeted);
    }


    /**
     * Empty: progress and completion persist.
     */
    @Override
    public void reset() {

    }
}
