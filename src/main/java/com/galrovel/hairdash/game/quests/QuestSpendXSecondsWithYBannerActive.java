/*
 * Accumulates the time during which a chosen banner power is active, and completes once that time
 * reaches a target. onBannerActivated opens the timing window only for the configured power,
 * update adds each delta while the window is open, and onBannerEnded or reset closes it. With
 * oneRound, reset also clears time and completion; otherwise time carries over. getDescription and
 * computeDescription build the same text, one from the fields and one from arguments.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestSpendXSecondsWithYBannerActive extends BaseQuest {

    private String name;
    private float timeTargeted;
    /**
     * Power whose activation starts timing; activations of other powers leave the window as it
     * was.
     */
    private BannerPowerFactory.ArcaneEnum power;
    boolean oneRound;
    private boolean isCompleted;
    private float timeSpent;
    private boolean powerActive;

    QuestSpendXSecondsWithYBannerActive() {
    }

    QuestSpendXSecondsWithYBannerActive(String name, float timeTargeted, BannerPowerFactory.ArcaneEnum power, boolean oneRound, boolean isCompleted, float timeSpent) {
        this.name = name;
        this.timeTargeted = timeTargeted;
        this.power = power;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.timeSpent = timeSpent;
    }

    QuestSpendXSecondsWithYBannerActive(String name, float timeTargeted, BannerPowerFactory.ArcaneEnum power, boolean oneRound) {
        this.name = name;
        this.timeTargeted = timeTargeted;
        this.power = power;
        this.oneRound = oneRound;
    }

    /**
     * Takes an int, so only whole values can be set this way.
     */
    void setTimeSpent(int timeSpent) {
        this.timeSpent = timeSpent;
    }

    @Override
    public float getAmountCompleted() {
        return timeSpent;
    }

    @Override
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum power) {
        if (power == this.power) {
            powerActive = true;
        }
        return false;
    }

    @Override
    public boolean onBannerEnded() {
        // Closes the window on any banner end, whichever power was active.
        powerActive = false;
        return false;
    }

    @Override
    public boolean update(float delta) {
        // The base update runs on every call, before the early return for a closed window.
        super.update(delta);

        if (!powerActive) {
            return false;
        }
        // Time only grows while the window is open and is kept between activations. Example: with
        // a target of 10 and deltas of 0.016, about 625 active updates are needed.
        timeSpent += delta;

        if (timeSpent >= timeTargeted) {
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
        // Example: 4.5 toward 10 gives 45, capped at 100.
        return Math.min(100, (timeSpent * 100f) / timeTargeted);
    }

    @Override
    public String getDescription() {
        String label = "";
        // Each power maps to a fixed label string that is passed to the pattern.
        switch (power){
            case BANNER_EMPTY:
                label = "default";
                break;
            case BONUS_SHIELD:
                label = "shield";
                break;
            case BONUS_SLOW_MOTION:
                label = "slowmo";
                break;
            case BONUS_KILL_ALL:
                label= "kill all";
                break;
            case BONUS_SCORE:
                label = "score";
                break;
        }
        // The target is truncated for display, so 7.9 is shown as 7.
        return TranslationManager.getTranslationBundle().format("quest51", (int) timeTargeted, label, oneRound ? 1 : 0);
    }

    /**
     * Static counterpart of getDescription; its switch must match the one above for both to
     * produce the same text.
     */
    static String computeDescription(float timeTargeted, BannerPowerFactory.ArcaneEnum power, boolean oneRound) {
        String label = "";
        switch (power){
            case BANNER_EMPTY:
                label = "default";
                break;
            case BONUS_SHIELD:
                label = "shield";
                break;
            case BONUS_SLOW_MOTION:
                label = "slowmo";
                break;
            case BONUS_KILL_ALL:
                label= "kill all";
                break;
            case BONUS_SCORE:
                label = "score";
                break;
        }
        return TranslationManager.getTranslationBundle().format("quest51", (int) timeTargeted, label, oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        powerActive = false;
        // Without oneRound, time and completion survive into the next round.
        if (oneRound) {
            isCompleted = false;
            timeSpent = 0;
        }
    }

}
