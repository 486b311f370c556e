package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Counts only the extra points a critical multiplier adds while a sword is equipped.
 */
public class QuestGetXBonusPointsWithWeapon extends BaseQuest {

    private String name;
    private int extraScoreTargeted;
    private boolean oneUse;
    private boolean isCompleted;
    private int score;
    /**
     * true if a weapon is currently active
     */
    private boolean weaponActive;
    /**
     * the multiplier of the last critical hit
     */
    private int currentMultiplier = 1;

    QuestGetXBonusPointsWithWeapon() {
    }

    QuestGetXBonusPointsWithWeapon(String name, int extraScoreTargeted, boolean oneUse) {
        this.name = name;
        this.extraScoreTargeted = extraScoreTargeted;
        this.oneUse = oneUse;
    }

    QuestGetXBonusPointsWithWeapon(String name, int extraScoreTargeted, boolean oneUse, boolean isCompleted, int score) {
        this.name = name;
        this.extraScoreTargeted = extraScoreTargeted;
        this.oneUse = oneUse;
        this.isCompleted = isCompleted;
        this.score = score;
    }

    /**
     * Store the multiplier of the last critical hit
     *
     * @param multiplier the power of this player
     * @return false
     */
    @Override
    public boolean onCriticalHit(int multiplier) {
        // A non-positive multiplier is treated as 1 so the division in onPointsAddedToScore never
        // divides by zero.
        currentMultiplier = multiplier <= 0 ? 1 : multiplier;
        return false;
    }

    @Override
    public boolean onSwordEquipped() {
        weaponActive = true;
        return false;
    }

    @Override
    public boolean onSwordUnequipped() {
        weaponActive = false;
        // With oneUse, bonus points must all come from a single equip, so unequipping drops them.
        if (oneUse) {
            score = 0;
        }
        return false;
    }

    /**
     * Gives the points gained with the weapon by removing the previous addition that was made due to multiplier
     * Then add it to score if needed. If the weapon is not active, do not add anything to the score
     *
     * @return true if the quest is accomplished, else false
     */
    @Override
    public boolean onPointsAddedToScore(int points) {
        if (!weaponActive) return false;

        // since the points are given with this multiplier, we have to give the points without.
        int reducedPoints = points - points / currentMultiplier;

        // never count a negative amount of points
        reducedPoints = reducedPoints < 0 ? 0 : reducedPoints;

        score += reducedPoints;
        if (score >= extraScoreTargeted) {
            isCompleted = true;
        }
        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return score;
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
        return Math.min(100.0F, score * 100.0F / extraScoreTargeted);
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest21",
                extraScoreTargeted, oneUse ? 1 : 0);
    }

    /**
     * Permit to compute the description for this quest without initializing it.
     *
     * @param oneUse if the bonus must be a one use or not
     * @return the description for a quest to get {@param extraScore} extra due to a weapon equipped with {@param oneUse} condition
     */
    static String computeDescription(int extraScore, boolean oneUse) {
        return TranslationManager.getTranslationBundle().format("quest21",
                extraScore, oneUse ? 1 : 0);
    }

    @Override
    public void reset() {
        weaponActive = false;
        // Quests that are not one-use keep their score and completion across games.
        if (oneUse) {
            isCompleted = false;
            score = 0;
        }
        currentMultiplier = 1;
    }

}
