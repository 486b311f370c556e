package com.galrovel.hairdash.game.main.entities;

import com.galrovel.hairdash.utilities.Consumer;

public interface EnemyAttackObserver {

    /**
     * Tells whether this attacker is allowed to damage a bomb enemy.
     */
    boolean canDamageBombEnemy();

    /**
     * applyScoreX2ForAllAsEnemyType is set when the kill-all power kills the enemy, so the attacker
     * adds the kill-all score bonus.
     */
    void onEnemyHitByThisAttacker(boolean isLethal, Enemy enemy, boolean killedByControllables, int hpLoss, int iteration, boolean addPointsToScore, Consumer<Integer> onPointsAdded, boolean applyScoreX2ForAllAsEnemyType);

    void onEnemyHitByThisAttacker(boolean isLethal, Enemy enemy, boolean killedByControllables, int hpLoss, int iteration, boolean addPointsToScore, Consumer<Integer> onPointsAdded);

    void onEnemyDying(Enemy me);

}
