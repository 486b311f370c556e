/*
 * Completes when a given number of non-arrow kills fall within a span of seconds. update
 * accumulates elapsed time, and each kill stamps that time into a queue kept to the last
 * amountTargeted kills. The quest completes when the queue is full and the gap from its oldest to
 * its newest stamp is within the limit. reset clears the queue, the timer and completion, so
 * progress never spans rounds.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

import java.util.LinkedList;

public class QuestKillXEnemiesInLessThanYSeconds extends BaseQuest {
    private String name;
    private int amountTargeted;
    private float secondsTargeted;
    /**
     * Seconds summed from update deltas since the last reset; each kill is stamped with this
     * value.
     */
    private float elapsedTime;
    /**
     * Kill timestamps, oldest first.
     */
    private LinkedList<Float> enemiesKilled;

    private boolean isCompleted;

    QuestKillXEnemiesInLessThanYSeconds() {
    }

    QuestKillXEnemiesInLessThanYSeconds(String name, int amountTargeted, float secondsTargeted, boolean isCompleted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.secondsTargeted = secondsTargeted;
        this.isCompleted = isCompleted;
        this.enemiesKilled = new LinkedList<>();
    }


    QuestKillXEnemiesInLessThanYSeconds(String name, int amountTargeted, float secondsTargeted) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.secondsTargeted = secondsTargeted;
        this.enemiesKilled = new LinkedList<>();
    }

    @Override
    public boolean onEnemyKilled(EnemyMessage message, float distanceToPlayer) {
        // Arrow kills neither enter the window nor break it.
        if (message == EnemyMessage.ARROW) {
            return false;
        }
        enemiesKilled.addLast(elapsedTime);
        // Drops the oldest stamp so the window holds only the last amountTargeted kills.
        if (enemiesKilled.size() == amountTargeted + 1) {
            enemiesKilled.removeFirst();
        }
        // Example: target 3, limit 2s. Kills at 1.0, 2.5 and 2.8 span 1.8 and complete the quest;
        // kills at 1.0, 2.5 and 3.5 span 2.5 and do not. Completion stays set until reset.
        if (enemiesKilled.size() == amountTargeted && enemiesKilled.get(amountTargeted - 1) - enemiesKilled.get(0) <= secondsTargeted) {
            isCompleted = true;
        }
        return isCompleted;
    }

    @Override
    public boolean update(float delta) {
        // The parent update runs first; this quest always returns false here because completion is
        // reported from kills.
        super.update(delta);
        elapsedTime += delta;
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
    public float getAmountCompleted() {
        // No partial amount or percent is reported; only isCompleted shows progress.
        return 0;
    }

    @Override
    public float getPercentCompleted() {
        return 0;
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, secondsTargeted);
    }

    static String computeDescription(int amountTargeted, float secondsTargeted) {
        // Seconds are truncated for display, so 2.9 shows as 2.
        return TranslationManager.getTranslationBundle().format("quest31", amountTargeted, (int) secondsTargeted);
    }

    @Override
    public void reset() {
        enemiesKilled = new LinkedList<>();
        isCompleted = false;
        elapsedTime = 0;
    }
}
