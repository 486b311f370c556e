/*
 * Completes when a fireball lives at least the target number of seconds before it is killed.
 * onProjectileEnemyKilled replaces the stored lifetime with the latest one rather than keeping the
 * longest, so progress shows the most recent fireball. Completion, once set, stays until reset,
 * which always clears both values regardless of rounds.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Quest where the player has to keep a fireball alive for x seconds.
 */

public class QuestKeepFireballAliveForXSeconds extends BaseQuest {

    // Attributes
    // ____________________________________________________________________________________________________________________________________
    private String name;

    // seconds to be reached to complete the quest
    private float secondsTargeted;
    private float lifeDuration;

    private boolean isCompleted;

    // Constructors
    // ____________________________________________________________________________________________________________________________________
    QuestKeepFireballAliveForXSeconds() {

    }

    /**
     * Restores only completion; the last lifetime is not saved and starts at zero.
     */
    QuestKeepFireballAliveForXSeconds(String name, float secondsTargeted, boolean isCompleted) {
        this.name = name;
        this.secondsTargeted = secondsTargeted;
        this.isCompleted = isCompleted;
    }

    QuestKeepFireballAliveForXSeconds(String name, float secondsTargeted) {
        this.name = name;
        this.secondsTargeted = secondsTargeted;
    }

    @Override
    public float getAmountCompleted() {
        return lifeDuration;
    }

    @Override
    public boolean onProjectileEnemyKilled(float enemyLifeDuration) {
        lifeDuration = enemyLifeDuration;
        if (lifeDuration >= secondsTargeted) {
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
        // Example: a 4.5 s fireball against an 18 s target gives 25.
        return Math.min(100f, lifeDuration * 100 / secondsTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(secondsTargeted);
    }

    static String computeDescription(float seconds) {
        // Seconds are truncated to an int for display, so 7.9 shows as 7.
        return TranslationManager.getTranslationBundle().format("quest25", (int) seconds);
    }

    @Override
    public void reset() {
        isCompleted = false;
        lifeDuration = 0;
    }
}
