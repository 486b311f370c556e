/*
 * Counts kills only while a trial pattern is running and completes at a target. The trial flag
 * comes from the proxy or notifyPatternStarted, and onPatternEnded and reset clear it; kills
 * outside a trial are ignored. A null enemy type counts any non-arrow kill; otherwise only kills
 * matching the type count. reset leaves the count and completion untouched, so progress spans
 * rounds.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXEnemiesInTrials extends BaseQuest {

    private String name;
    private int nbEnemiesTargeted;
    private EnemyMessage enemyType;

    /**
     * True only between a trial pattern's start and its end, or as last set by the proxy.
     */
    private boolean isTrial;
    private boolean isCompleted;
    private int nbEnemiesKilled;

    QuestKillXEnemiesInTrials() {
    }

    QuestKillXEnemiesInTrials(String name, int nbEnemiesTargeted, EnemyMessage enemyType, boolean isCompleted,
                              int amountKilled) {
        this.name = name;
        this.nbEnemiesTargeted = nbEnemiesTargeted;
        this.enemyType = enemyType;
        this.isCompleted = isCompleted;
        this.nbEnemiesKilled = amountKilled;
    }

    QuestKillXEnemiesInTrials(String name, int nbEnemiesTargeted, EnemyMessage enemyType) {
        this.name = name;
        this.nbEnemiesTargeted = nbEnemiesTargeted;
        this.enemyType = enemyType;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy proxy) {
        // Takes the trial state from the shared proxy data and returns completion unchanged.
        isTrial = proxy.isTrial();
        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return nbEnemiesKilled;
    }

    @Override
    public boolean notifyPatternStarted(String name, boolean isTrial, BiConsumer<RoadObjectManager, Actor> callback) {
        // The pattern name and callback are ignored; only the trial flag is kept.
        this.isTrial = isTrial;
        return isCompleted;
    }

    @Override
    public boolean onPatternEnded() {
        isTrial = false;
        return isCompleted;
    }

    @Override
    public boolean onEnemyKilled(EnemyMessage message, float distanceToPlayer) {
        if (!isTrial) {
            return isCompleted;
        }

        // A null type counts every kill except arrows. The else branch counts only an exact match,
        // so with a null type an arrow counts nothing.
        if (enemyType == null && message != EnemyMessage.ARROW) {
            nbEnemiesKilled++;

        } else if (message == enemyType) {
            nbEnemiesKilled++;
        }

        // Checked after every trial kill, even one that counted nothing, so a restored count
        // already at the target completes on the next trial kill. Completion then stays set.
        if (nbEnemiesKilled >= nbEnemiesTargeted) {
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
        // Capped at 100; for example, 3 of 4 gives 75.
        return Math.min(100, nbEnemiesKilled * 100 / (float) nbEnemiesTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(nbEnemiesTargeted, enemyType);
    }

    public static String computeDescription(int amountTargeted, EnemyMessage enemyType) {
        return TranslationManager.getTranslationBundle().format("quest71", amountTargeted, TranslationManager.getEnemyName(enemyType));
    }

    @Override
    public void reset() {
        isTrial = false;
    }
}
