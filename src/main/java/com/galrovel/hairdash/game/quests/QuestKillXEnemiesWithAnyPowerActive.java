/*
 * Counts kills while any banner power is active and completes at a target. There is no arrow
 * filter, so every kill counts. Any banner activation arms counting and any banner end disarms it.
 * The count is never zeroed when a banner ends, so it builds across banners and, unless the quest
 * is one-round, across rounds.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXEnemiesWithAnyPowerActive extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean oneRound;
    /**
     * A single flag, so the first banner end stops counting however many banners were activated.
     */
    private boolean powerActive;

    private boolean isCompleted;
    private int killAmount;

    QuestKillXEnemiesWithAnyPowerActive() {
    }

    QuestKillXEnemiesWithAnyPowerActive(String name, int amountTargeted, boolean oneRound, boolean isCompleted,
                                        int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }


    QuestKillXEnemiesWithAnyPowerActive(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    void setKillAmount(int killAmount) {
        this.killAmount = killAmount;
    }

    @Override
    public float getAmountCompleted() {
        return killAmount;
    }


    @Override
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum bannerType) {
        // Every banner type arms counting, unlike the kill-all quest, which checks the type.
        this.powerActive = true;
        return false;
    }

    @Override
    public boolean onBannerEnded() {
        powerActive = false;
        return false;
    }

    @Override
    public boolean onEnemyKilled(EnemyMessage message, float distanceToPlayer) {
        // Kills outside a power are ignored without touching the count.
        if (!powerActive) {
            return false;
        }

        killAmount++;
        // Completion latches: once reached, it stays true until a one-round reset.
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
        return Math.min(100, killAmount * 100 / (float) amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, oneRound);
    }

    static String computeDescription(int amountTargeted, boolean oneRound) {
        // The one-round flag reaches the "quest33" message as 1 or 0.
        return TranslationManager.getTranslationBundle().format("quest33", amountTargeted, oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        // The power flag is always cleared; the count and completion are cleared only for
        // one-round quests.
        powerActive = false;
        if (oneRound) {
            isCompleted = false;
            killAmount = 0;
        }
    }
}
