/*
 * Counts bomb enemies killed within 60 units while any banner power is active, and completes when
 * the count reaches the target. onBannerActivated and onPostBannerActivated open and close the
 * counting window. onEnemyKilled skips kills outside it, other enemy types and farther kills. With
 * oneRound set, reset wipes progress and completion each round; without it the count keeps
 * building and completion stays set.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestDestroyCloseBombKillallBanner extends BaseQuest {

    private String name;
    private boolean oneRound;

    private boolean powerActive;
    private boolean isCompleted;
    private int amountTargeted;
    private int killAmount;

    QuestDestroyCloseBombKillallBanner() {
    }

    QuestDestroyCloseBombKillallBanner(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }

    QuestDestroyCloseBombKillallBanner(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    /**
     * Replaces the kill count directly; completion is not re-evaluated.
     */
    void setKillAmount(int amount) {
        killAmount = amount;
    }

    @Override
    public float getAmountCompleted() {
        return killAmount;
    }

    @Override
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum power) {
        // Opens the window for every power, not only a bomb-related one.
        powerActive = true;
        return false;
    }

    @Override
    public boolean onPostBannerActivated() {
        powerActive = false;
        return false;
    }

    @Override
    public boolean onEnemyKilled(EnemyMessage enemy, float distance) {
        // Any rejection returns false, even after completion has been reached.
        if (!powerActive) {
            return false;
        }
        if (enemy != EnemyMessage.BOMB) {
            return false;
        }

        // The bound is inclusive: exactly 60 counts, and 60.1 does not.
        if (distance > 60f) {
            return false;
        }

        killAmount++;

        if (killAmount >= amountTargeted) {
            isCompleted = true;
        }
        return isCompleted;
    }

    @Override
    public void reset() {
        // Closing the window happens on every reset; only progress clearing depends on oneRound.
        powerActive = false;
        if (oneRound) {
            isCompleted = false;
            killAmount = 0;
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
        // For example, 5 kills of an 8 target gives 62.5, and anything beyond 8 is capped at 100.
        return Math.min(100f, killAmount * 100f / amountTargeted);
    }

    @Override
    public String getDescription() {
        // Target and oneRound (as 1 or 0) are the format arguments.
        return TranslationManager.getTranslationBundle().format("quest13", amountTargeted, oneRound ? 1 : 0);
    }

    static String computeDescription(int amount, boolean oneRound) {
        return TranslationManager.getTranslationBundle().format("quest13", amount, oneRound ? 1 : 0);
    }
}
