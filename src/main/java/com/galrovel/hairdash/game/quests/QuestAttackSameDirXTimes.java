/*
 * Counts consecutive taps in the same direction, whichever direction it is, and completes when the
 * streak reaches nbTaps. onRightPlay and onLeftPlay share lastDirRight; switching direction flips
 * it and starts a new streak at 1, since the switching tap is itself the first of the new run.
 * Once completed, both callbacks return true without changing state.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

class QuestAttackSameDirXTimes extends BaseQuest {

    private String name;
    private int nbTaps;
    private boolean isCompleted;
    private int correctTaps;
    /**
     * Starts false, so a first left tap extends the empty streak from 0 to 1, and a first right
     * tap flips the flag and also yields 1.
     */
    private boolean lastDirRight;

    QuestAttackSameDirXTimes() {
    }

    public QuestAttackSameDirXTimes(String name, int nbTaps, boolean isCompleted, int correctTaps, boolean lastDirRight) {
        this.name = name;
        this.nbTaps = nbTaps;
        this.isCompleted = isCompleted;
        this.correctTaps = correctTaps;
        this.lastDirRight = lastDirRight;
    }

    QuestAttackSameDirXTimes(String name, int nbTaps) {
        this.name = name;
        this.nbTaps = nbTaps;
    }

    /**
     * Sets the streak directly; completion is only checked on the next tap.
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
            if (lastDirRight) {
                correctTaps++;
                // Example with nbTaps 3: left, left, right, right, right gives 1, 2, 1, 2, 3 and
                // completes.
                if (correctTaps >= nbTaps) {
                    isCompleted = true;
                    return true;
                }
            } else {
                lastDirRight = true;
                correctTaps = 1;
            }
            return false;
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean onLeftPlay() {
        if (isCompleted) {
            return true;
        } else {
            if (!lastDirRight) {
                correctTaps++;
                if (correctTaps >= nbTaps) {
                    isCompleted = true;
                    return true;
                }
            } else {
                lastDirRight = false;
                correctTaps = 1;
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
        return TranslationManager.getTranslationBundle().format("quest5", nbTaps);
    }

    public static String computeDescription(int nbTaps) {
        return TranslationManager.getTranslationBundle().format("quest5", nbTaps);
    }

    @Override
    public void reset() {
        // lastDirRight survives the reset, so the first tap afterwards either extends from 0 or
        // switches to 1; both give 1.
        isCompleted = false;
        correctTaps = 0;
    }
}
