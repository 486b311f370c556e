/*
 * Counts consecutive taps in one configured direction, completing when the streak reaches nbTaps.
 * A tap in the other direction drops the streak to 0, since that tap is not part of any streak.
 * Both tap callbacks return true without changing state once the quest is completed, and the
 * description passes 1 for right or 2 for left to the "quest4" template.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

class QuestAttackDirXTimes extends BaseQuest {

    private String name;
    private int nbTaps;
    /**
     * The only direction that counts: true for right taps, false for left taps.
     */
    private boolean dirRight;
    private boolean isCompleted;
    private int correctTaps;

    QuestAttackDirXTimes() {
    }

    QuestAttackDirXTimes(String name, int nbTaps, boolean dirRight, boolean isCompleted, int correctTaps) {
        this.name = name;
        this.nbTaps = nbTaps;
        this.dirRight = dirRight;
        this.isCompleted = isCompleted;
        this.correctTaps = correctTaps;
    }

    QuestAttackDirXTimes(String name, int nbTaps, boolean dirRight) {
        this.name = name;
        this.nbTaps = nbTaps;
        this.dirRight = dirRight;
    }


    /**
     * Sets the streak directly; completion is only checked on the next counting tap.
     */
    void setCorrectTapAmount(int correctTaps) {
        this.correctTaps = correctTaps;
    }

    @Override
    public float getAmountCompleted() {
        return correctTaps;
    }

    @Override
    public boolean onRightPlay() {
        if (isCompleted) {
            return true;
        } else {
            if (dirRight) {
                correctTaps++;
                // Example with dirRight and nbTaps 3: right, right, left, right gives 1, 2, 0, 1.
                if (correctTaps >= nbTaps) {
                    isCompleted = true;
                    return true;
                }
            } else {
                correctTaps = 0;
            }
            return false;
        }
    }

    @Override
    public boolean onLeftPlay() {
        if (isCompleted) {
            return true;
        } else {
            if (!dirRight) {
                correctTaps++;
                if (correctTaps >= nbTaps) {
                    isCompleted = true;
                    return true;
                }
            } else {
                correctTaps = 0;
            }
            return false;
        }
    }

    @Override
    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        return Math.min(100, correctTaps * 100f / nbTaps);
    }

    @Override
    public String getDescription() {
        // 1 selects the right-direction wording and 2 the left; this must match
        // computeDescription.
        return TranslationManager.getTranslationBundle().format("quest4", dirRight ? 1 : 2, nbTaps);
    }

    static String computeDescription(int nbTaps, boolean dirRight) {
        return TranslationManager.getTranslationBundle().format("quest4", dirRight ? 1 : 2, nbTaps);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void reset() {
        // dirRight is configuration and stays unchanged.
        isCompleted = false;
        correctTaps = 0;

    }
}
