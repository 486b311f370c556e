/*
 * Counts consecutive taps that alternate between right and left, completing when the streak
 * reaches nbTaps. onRightPlay and onLeftPlay share lastDirRight, the direction of the previous
 * tap. A repeated direction restarts the streak at 1 because that tap starts a new alternation.
 * Once completed, both callbacks return true without changing state.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

class QuestAttackDifferentDirXTimes extends BaseQuest {

    private String name;
    private int nbTaps;
    private boolean isCompleted;
    private int correctTaps;
    /**
     * Starts false, so a first right tap counts as alternating, while a first left tap only sets
     * the streak to 1.
     */
    private boolean lastDirRight;

    QuestAttackDifferentDirXTimes() {
    }

    QuestAttackDifferentDirXTimes(String name, int nbTaps, boolean isCompleted, int correctTaps, boolean lastDirRight) {
        this.name = name;
        this.nbTaps = nbTaps;
        this.isCompleted = isCompleted;
        this.correctTaps = correctTaps;
        this.lastDirRight = lastDirRight;
    }

    QuestAttackDifferentDirXTimes(String name, int nbTaps) {
        this.name = name;
        this.nbTaps = nbTaps;
    }

    /**
     * Sets the streak directly without checking nbTaps; completion is only evaluated on the next
     * tap.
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
            if (!lastDirRight) {
                correctTaps++;
                lastDirRight = true;
                // Example with nbTaps 3: right, left, right gives 1, 2, 3 and completes, while
                // right, right gives 1 then 1 again.
                if (correctTaps >= nbTaps) {
                    isCompleted = true;
                    return true;
                }
            } else {
                // same direction twice: the streak restarts with this tap
                correctTaps = 1;
            }
            return false;
        }
    }

    @Override
    public boolean onLeftPlay() {
        if (isCompleted) {
            return true;
        } else {
            if (lastDirRight) {
                correctTaps++;
                lastDirRight = false;
                if (correctTaps >= nbTaps) {
                    isCompleted = true;
                    return true;
                }
            } else {
                // lastDirRight already reads left here, so it needs no update.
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
        return TranslationManager.getTranslationBundle().format("quest3", nbTaps);
    }

    public static String computeDescription(int nbTaps) {
        return TranslationManager.getTranslationBundle().format("quest3", nbTaps);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void reset() {
        // lastDirRight is kept, so the next tap is still judged against the last direction before
        // the reset.
        isCompleted = false;
        correctTaps = 0;

    }
}
