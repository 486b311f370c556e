/*
 * Counts arrows that land within 30 units of the player while the player is alive, and completes
 * once that count reaches the target. onDeath and onPlayerRevived switch the alive flag that gates
 * the counting. Each event handler reports the completion state to its caller. With oneRound set,
 * reset clears both the count and the completion, so the target must be met within one round;
 * otherwise progress carries over between rounds.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestNearlyHitByXArrows extends BaseQuest {

    /**
     * Starts true and is forced back to true by reset, so counting resumes at the start of every
     * round even if no revive event arrives.
     */
    private boolean alive = true;
    private String name;
    private int amountTargeted;
    private boolean oneRound;
    private boolean isCompleted;
    private int amountDodged;

    QuestNearlyHitByXArrows() {
    }

    QuestNearlyHitByXArrows(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    QuestNearlyHitByXArrows(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int amountDodged) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.amountDodged = amountDodged;
    }

    void setAmountDodged(int amountDodged) {
        this.amountDodged = amountDodged;
    }

    @Override
    public float getAmountCompleted() {
        return amountDodged;
    }

    @Override
    public boolean onArrowLanded(float distance) {
        if (!alive) return false;

        // Only landings closer than 30 count. With a target of 3, arrows at 10, 45, 20 and 5 give
        // counts 1, 1, 2 and 3, and the fourth call returns true. Dodges keep counting after
        // completion.
        if (distance < 30) {
            amountDodged++;
        }

        if (amountDodged >= amountTargeted) {
            isCompleted = true;
        }

        return isCompleted;
    }

    @Override
    public boolean onDeath() {
        alive = false;

        return false;
    }

    @Override
    public boolean onPlayerRevived() {
        alive = true;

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
        // Uses float division clamped to 100: 2 dodges of 5 give 40, and 7 of 5 give 100.
        return Math.min(100, amountDodged * 100f / amountTargeted);
    }

    @Override
    public String getDescription() {
        // Passes the target and the oneRound flag, as 1 or 0, to the translation format, the same
        // as computeDescription does.
        return TranslationManager.getTranslationBundle().format("quest39", amountTargeted, oneRound ? 1 : 0);
    }

    static String computeDescription(int amount, boolean oneRound) {
        return TranslationManager.getTranslationBundle().format("quest39", amount, oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        if (oneRound) {
            isCompleted = false;
            amountDodged = 0;
        }

        alive = true;
    }

}
