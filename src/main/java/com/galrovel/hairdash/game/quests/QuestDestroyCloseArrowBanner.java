/*
 * Counts arrow enemies killed within 40 units while a banner power is active, and completes when
 * the count reaches the target. onBannerActivated opens that window and onPostBannerActivated
 * closes it. Kills outside the window, kills of other enemies and kills farther away are not
 * counted. With oneRound set, reset clears both progress and completion each round; otherwise
 * progress carries over and completion is latched.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestDestroyCloseArrowBanner extends BaseQuest {

    private String name;
    private boolean oneRound;

    private boolean powerActive;
    private boolean isCompleted;
    private int amountTargeted;
    private int killAmount;

    QuestDestroyCloseArrowBanner() {
    }

    QuestDestroyCloseArrowBanner(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.killAmount = killAmount;
    }

    QuestDestroyCloseArrowBanner(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    /**
     * Overwrites progress directly, without rechecking completion.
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
        // Any power opens the window; the power value is not checked.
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
        // Each rejected kill returns false, even when the quest is already complete.
        if (!powerActive) {
            return false;
        }
        if (enemy != EnemyMessage.ARROW) {
            return false;
        }

        // A kill at exactly 40 still counts; only kills strictly farther away are rejected.
        if (distance > 40f) {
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
        // The window always closes on reset, whatever oneRound is.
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
        // For example, 3 kills of a 4 target gives 75.
        return Math.min(100f, killAmount * 100f / amountTargeted);
    }

    @Override
    public String getDescription() {
        // oneRound is passed as the number 1 or 0, after the target, as a format argument.
        return TranslationManager.getTranslationBundle().format("quest12", amountTargeted, oneRound ? 1 : 0);
    }

    /**
     * Builds the same text from given values, with no instance needed.
     */
    static String computeDescription(int killAmount, boolean oneRound) {
        return TranslationManager.getTranslationBundle().format("quest12", killAmount, oneRound ? 1 : 0);
    }
}
