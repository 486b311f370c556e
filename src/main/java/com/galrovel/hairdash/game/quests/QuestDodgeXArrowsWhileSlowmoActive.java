/*
 * Counts arrows that land while the slow-motion banner power is active, and completes when the
 * count reaches the target. onBannerActivated opens the window only for BONUS_SLOW_MOTION, but
 * onBannerEnded closes it when any banner ends. With oneRound set, reset clears progress and
 * completion each round; otherwise the count carries over.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestDodgeXArrowsWhileSlowmoActive extends BaseQuest {
    private String name;
    /**
     * Package-visible, unlike the other fields; it decides whether reset clears progress and
     * completion.
     */
    boolean oneRound;

    private boolean powerActive;
    private boolean isCompleted;
    private int amountTargeted;
    private int amountDodged;

    QuestDodgeXArrowsWhileSlowmoActive() {
    }

    QuestDodgeXArrowsWhileSlowmoActive(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int amountDodged) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.amountDodged = amountDodged;
    }

    QuestDodgeXArrowsWhileSlowmoActive(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    void setAmountDodged(int amount) {
        amountDodged = amount;
    }

    @Override
    public float getAmountCompleted() {
        return amountDodged;
    }

    @Override
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum power) {
        // Other powers leave the flag as it was, so an open window stays open.
        if (power == BannerPowerFactory.ArcaneEnum.BONUS_SLOW_MOTION) {
            powerActive = true;
        }
        return false;
    }

    @Override
    public boolean onBannerEnded() {
        // Closes on any banner ending, not only the slow-motion one.
        powerActive = false;
        return false;
    }

    @Override
    public boolean onArrowLanded(float distance) {
        // The distance argument is not used; every landed arrow inside the window counts.
        if (!powerActive) {
            return false;
        }

        amountDodged++;
        if (amountDodged >= amountTargeted) {
            isCompleted = true;
        }
        return isCompleted;
    }

    @Override
    public void reset() {
        powerActive = false;
        if (oneRound) {
            isCompleted = false;
            amountDodged = 0;
        }
    }

    public String getName() {
        return name;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        // For example, 5 of 20 arrows gives 25.
        return Math.min(100f, amountDodged * 100f / amountTargeted);
    }

    @Override
    public String getDescription() {
        // Target and oneRound (as 1 or 0) are the format arguments.
        return TranslationManager.getTranslationBundle().format("quest15", amountTargeted, oneRound ? 1 : 0);
    }

    static String computeDescription(int amount, boolean oneRound) {
        return TranslationManager.getTranslationBundle().format("quest15", amount, oneRound ? 1 : 0);
    }
}
