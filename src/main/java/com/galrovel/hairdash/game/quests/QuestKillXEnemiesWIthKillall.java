/*
 * Counts non-arrow kills made while a kill-all banner power is active and judges them when the
 * banner ends. onBannerActivated arms counting only for BONUS_KILL_ALL. onBannerEnded disarms it,
 * then completes the quest if the count reached the target or otherwise resets the count, so the
 * target must be met within a single banner. reset clears all state each round.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXEnemiesWIthKillall extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean powerActive;

    private boolean isCompleted;
    private int killAmount;

    QuestKillXEnemiesWIthKillall() {
    }

    QuestKillXEnemiesWIthKillall(String name, int amountTargeted, boolean isCompleted,
                                 int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }


    QuestKillXEnemiesWIthKillall(String name, int amountTargeted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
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
        if (bannerType == BannerPowerFactory.ArcaneEnum.BONUS_KILL_ALL) {
            // Other banner types leave the flag as it is, so counting continues if one starts
            // during a kill-all.
            this.powerActive = true;
        }
        return false;
    }

    @Override
    public boolean onBannerEnded() {
        powerActive = false;
        // Example: target 10. With 12 kills the quest completes; with 7, the count drops back to
        // 0. Once completed, a later short banner zeroes the count but completion stays true until
        // reset.
        if (killAmount >= amountTargeted) {
            isCompleted = true;
        } else {
            killAmount = 0;
        }
        return isCompleted;
    }

    @Override
    public boolean onEnemyKilled(EnemyMessage message, float distanceToPlayer) {
        // Kills never report completion directly; this always returns false.
        if (powerActive && message != EnemyMessage.ARROW) {
            killAmount++;
            return false;
        }
        return false;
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
        // Capped at 100; for example, 4 of 10 gives 40 while the banner runs.
        return Math.min(100, killAmount * 100 / (float) amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted);
    }

    static String computeDescription(int amountTargeted) {
        return TranslationManager.getTranslationBundle().format("quest34", amountTargeted);
    }

    @Override
    public void reset() {
        isCompleted = false;
        killAmount = 0;
        powerActive = false;
    }
}
