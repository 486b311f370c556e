/*
 * Counts archer kills made while the slow-motion banner power is active, and completes once the
 * count reaches the target. onBannerActivated arms a flag only for slow motion, onBannerEnded
 * clears it whichever banner ended, and onArcherEnemyKilled counts only while the flag is armed.
 * reset always disarms the flag; for one-round quests it also clears the count and completion.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Quest where the player has to kill x archer enemy while slowmo ability is activated.
 */

public class QuestKillXArcherEnemyWhileSlowmoActive extends BaseQuest {

    // Attributes
    // ____________________________________________________________________________________________________________________________________
    private String name;

    // amount to be killed to complete the quest
    private int amountTargeted;
    // used to stock the last save killAmount
    private int killAmount;
    // if true, the quest is reset after a game over
    private boolean oneRound;

    private boolean isCompleted;
    /**
     * Not saved, so a restored quest starts disarmed until slow motion is activated again.
     */
    private boolean powerActive; //use as a flag

    // Constructors
    // ____________________________________________________________________________________________________________________________________
    QuestKillXArcherEnemyWhileSlowmoActive() {

    }

    QuestKillXArcherEnemyWhileSlowmoActive(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }

    QuestKillXArcherEnemyWhileSlowmoActive(String name, int amountTargeted, boolean oneRound) {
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
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum activated) {
        if (activated == BannerPowerFactory.ArcaneEnum.BONUS_SLOW_MOTION) {
            powerActive = true;
        }
        // Banner events only move the flag and never complete the quest.
        return false;
    }

    @Override
    public boolean onBannerEnded() {
        powerActive = false;
        return false;
    }

    @Override
    public boolean onArcherEnemyKilled() {
        // Kills outside slow motion are ignored and report false, even once the quest is
        // completed.
        if (!powerActive) return false;

        killAmount++;
        // Example: with a target of 3, two kills with slow motion on, five with it off and one
        // more with it on give a count of 3 and complete the quest.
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
        // 7 of 10 counted kills gives 70; capped at 100.
        return Math.min(100f, killAmount * 100f / amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, oneRound);
    }

    static String computeDescription(int amountTargeted, boolean oneRound) {
        // Uses its own translation key with the target and oneRound as 1 or 0.
        return TranslationManager.getTranslationBundle().format("quest28", amountTargeted, oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        powerActive = false;
        if (oneRound) {
            isCompleted = false;
            killAmount = 0;
        }
    }

}
