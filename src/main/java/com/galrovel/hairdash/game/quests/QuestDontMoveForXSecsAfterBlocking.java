/*
 * Completes once the player goes timeTargeted seconds after blocking an enemy with no left or
 * right play. A block starts the timer, update adds frame deltas while it runs, and any play or a
 * death stops it and zeroes it. Unlike the round-based quests here, reset clears completion
 * unconditionally.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestDontMoveForXSecsAfterBlocking extends BaseQuest {

    private String name;
    private float timeTargeted;
    private boolean isCompleted;
    private float elapsedTime;
    private boolean hasntMoved;

    QuestDontMoveForXSecsAfterBlocking() {
    }

    QuestDontMoveForXSecsAfterBlocking(String name, float timeTargeted, boolean isCompleted, float elapsedTime) {
        this.name = name;
        this.timeTargeted = timeTargeted;
        this.isCompleted = isCompleted;
        this.elapsedTime = elapsedTime;
    }

    QuestDontMoveForXSecsAfterBlocking(String name, float timeTargeted) {
        this.name = name;
        this.timeTargeted = timeTargeted;
    }

    @Override
    public float getAmountCompleted() {
        return elapsedTime;
    }

    @Override
    public boolean onEnemyBlocked(EnemyMessage enemy) {
        // A further block while the timer runs keeps the elapsed time instead of restarting it.
        hasntMoved = true;
        return false;
    }

    @Override
    public boolean onRightPlay() {
        hasntMoved = false;
        elapsedTime = 0;
        return false;
    }

    @Override
    public boolean onLeftPlay() {
        hasntMoved = false;
        elapsedTime = 0;
        return false;
    }

    @Override
    public boolean onDeath() {
        hasntMoved = false;
        elapsedTime = 0;
        return false;
    }

    @Override
    public boolean update(float delta) {
        // No time builds up until a block has started the timer.
        if (!hasntMoved) {
            return false;
        }
        elapsedTime += delta;

        // For example, a 3-second target with 0.5-second deltas is reached on the sixth update
        // after the block.
        if (elapsedTime >= timeTargeted) {
            isCompleted = true;
        }
        return isCompleted;
    }


    @Override
    public void reset() {
        elapsedTime = 0;
        hasntMoved = false;
        // Completion is cleared on every reset, so it must be earned again afterwards.
        isCompleted = false;
    }

    public String getName() {
        return name;
    }

    public boolean isCompleted() {
        return isCompleted;
    }


    @Override
    public float getPercentCompleted() {
        return Math.min(100f, elapsedTime * 100f / timeTargeted);
    }

    @Override
    public String getDescription() {
        // Seconds are cut to an int for display, so 2.9 shows as 2.
        return TranslationManager.getTranslationBundle().format("quest16", (int) timeTargeted);
    }

    static String computeDescription(float time) {
        return TranslationManager.getTranslationBundle().format("quest16", (int) time);
    }
}
