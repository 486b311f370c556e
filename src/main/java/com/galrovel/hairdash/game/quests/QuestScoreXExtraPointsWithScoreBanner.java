/*
 * Accumulates bonus points earned while the score banner power is active, and completes once they
 * reach a target. A BONUS_SCORE activation opens a window in which each left or right play adds 10
 * points, and the banner ending closes it. With oneUse, points are zeroed when the banner ends, so
 * they must be reached within one activation. With oneRound, reset clears points and completion
 * between rounds, and reset always closes the window.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestScoreXExtraPointsWithScoreBanner extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean oneUse;
    private boolean oneRound;
    private boolean isCompleted;
    private int bonusPointsScored;
    /**
     * True from a BONUS_SCORE activation until the next onBannerEnded or reset.
     */
    private boolean powerActive;

    QuestScoreXExtraPointsWithScoreBanner() {
    }

    QuestScoreXExtraPointsWithScoreBanner(String name, int amountTargeted, boolean oneUse, boolean oneRound, boolean isCompleted, int bonusPointsScored) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneUse = oneUse;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.bonusPointsScored = bonusPointsScored;
    }

    QuestScoreXExtraPointsWithScoreBanner(String name, int amountTargeted, boolean oneUse, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneUse = oneUse;
        this.oneRound = oneRound;
    }

    /**
     * Overwrites the points without rechecking completion.
     */
    void setBonusPointsScored(int bonusPointsScored) {
        this.bonusPointsScored = bonusPointsScored;
    }

    @Override
    public float getAmountCompleted() {
        return bonusPointsScored;
    }

    @Override
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum power) {
        // Activating any other power leaves powerActive as it was.
        if (power == BannerPowerFactory.ArcaneEnum.BONUS_SCORE) {
            powerActive = true;
        }
        return false;
    }

    @Override
    public boolean onBannerEnded() {
        powerActive = false;
        // Points are dropped, but a completion reached during this activation stays set.
        if (oneUse) {
            bonusPointsScored = 0;
        }
        return false;
    }

    @Override
    public boolean onRightPlay() {
        if (!powerActive) {
            return false;
        }

        // Each play adds a fixed 10, so a target of 50 needs five plays within one window.
        bonusPointsScored += 10;

        if (bonusPointsScored >= amountTargeted) {
            isCompleted = true;
        }

        return isCompleted;
    }

    @Override
    public boolean onLeftPlay() {
        if (!powerActive) {
            return false;
        }

        // Same rule as onRightPlay, so left and right plays count equally toward the target.
        bonusPointsScored += 10;

        if (bonusPointsScored >= amountTargeted) {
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
        // Example: 30 points toward 50 gives 60, capped at 100.
        return Math.min(100, (bonusPointsScored * 100f) / amountTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, oneUse, oneRound);
    }

    static String computeDescription(int amountTargeted, boolean oneUse, boolean oneRound) {
        // Both flags are handed to the pattern as 1 or 0 rather than as booleans.
        return TranslationManager.getTranslationBundle().format("quest50", amountTargeted, oneUse ? 1 : 0, oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        // Without oneRound, points and completion carry into the next round; only the window is
        // closed.
        if (oneRound) {
            isCompleted = false;
            bonusPointsScored = 0;
        }
        powerActive = false;
    }

}
