/*
 * Counts left and right plays made while one chosen banner power is active, and completes once the
 * count reaches the target. onBannerActivated arms a flag only when the activated power matches
 * the chosen one, and onBannerEnded clears it whatever power ended. Each play counts only while
 * the flag is set. reset always clears the flag; for one-round quests it also drops the count and
 * completion, so otherwise progress carries across rounds. The description maps the power to a
 * fixed name and formats it into the quest23 translation.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Quest where the player has to hit x amount of enemies while y power is activated
 */

public class QuestHitXEnemiesWhileYBannerActive extends BaseQuest {

    // Attributes
    // ____________________________________________________________________________________________________________________________________
    private String name;
    // amount to be hit to complete the quest
    private int amountTargeted;
    // Power which need to be activated
    private BannerPowerFactory.ArcaneEnum power;
    // Is the quest completed ?
    private boolean isCompleted;
    // Has the power been activated ?
    private boolean powerActive;
    // amount of enemies hit
    private float nbHits;

    /**
     * When true, reset wipes progress, so the target has to be hit within a single round; left
     * package-private, unlike the other fields.
     */
    boolean oneRound;

    // Constructors
    // ____________________________________________________________________________________________________________________________________
    QuestHitXEnemiesWhileYBannerActive() {

    }

    /**
     * Restores saved progress; powerActive is not part of it and starts false.
     */
    QuestHitXEnemiesWhileYBannerActive(String name, int amountTargeted, BannerPowerFactory.ArcaneEnum power, boolean oneRound, boolean isCompleted, float nbHits) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.power = power;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.nbHits = nbHits;
    }

    QuestHitXEnemiesWhileYBannerActive(String name, int amountTargeted, BannerPowerFactory.ArcaneEnum power, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.power = power;
        this.oneRound = oneRound;
    }

    void setNbHits(int nbHits) {
        this.nbHits = nbHits;
    }

    @Override
    public float getAmountCompleted() {
        return nbHits;
    }


    @Override
    public boolean onBannerActivated(BannerPowerFactory.ArcaneEnum activated) {
        if (activated == this.power) {
            powerActive = true;
        }
        // Banner events never complete the quest, so they always return false.
        return false;
    }

    @Override
    public boolean onBannerEnded() {
        powerActive = false;
        return false;
    }

    @Override
    public boolean onRightPlay() {
        // Plays outside the chosen power's window are ignored and report false, even if the quest
        // is already completed.
        if (!powerActive) return false;
        nbHits++;
        // Counting continues past the target: with a target of 5, completion is set on the fifth
        // hit, and later hits keep raising nbHits while completion stays true.
        if (nbHits >= amountTargeted) {
            isCompleted = true;
        }
        return isCompleted;
    }

    @Override
    public boolean onLeftPlay() {
        if (!powerActive) return false;
        nbHits++;
        if (nbHits >= amountTargeted) {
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
        // nbHits is a float, so this is float division: 3 hits of 4 gives 75, and overshoots are
        // capped at 100.
        return Math.min(100f, nbHits * 100 / amountTargeted);
    }

    @Override
    public String getDescription() {
        String powerName = "";
        // Enum values not listed here leave powerName empty.
        switch (power) {
            case BANNER_EMPTY:
                powerName = "default";
                break;
            case BONUS_SHIELD:
                powerName = "shield";
                break;
            case BONUS_SLOW_MOTION:
                powerName = "slowmo";
                break;
            case BONUS_KILL_ALL:
                powerName = "kill all";
                break;
            case BONUS_SCORE:
                powerName = "score";
                break;
        }
        // oneRound is passed to the bundle as 1 or 0, after the target and the power name.
        return TranslationManager.getTranslationBundle().format("quest23", amountTargeted, powerName, oneRound ? 1 : 0);
    }

    /**
     * Builds the same text as getDescription from arguments, so a description can be produced
     * without an instance.
     */
    static String computeDescription(int amountTargeted, BannerPowerFactory.ArcaneEnum power, boolean oneRound) {
        String powerName = "";
        switch (power) {
            case BANNER_EMPTY:
                powerName = "default";
                break;
            case BONUS_SHIELD:
                powerName = "shield";
                break;
            case BONUS_SLOW_MOTION:
                powerName = "slowmo";
                break;
            case BONUS_KILL_ALL:
                powerName = "kill all";
                break;
            case BONUS_SCORE:
                powerName = "score";
                break;
        }
        return TranslationManager.getTranslationBundle().format("quest23", amountTargeted, powerName, oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        this.powerActive = false;
        if (oneRound) {
            isCompleted = false;
            nbHits = 0;
        }
    }
}
