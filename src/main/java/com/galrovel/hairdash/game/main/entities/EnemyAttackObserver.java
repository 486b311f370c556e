package com.galrovel.hairdash.game.main.entities;

import com.galrovel.hairdash.utilities.Consumer;

public interface EnemyAttackObserver {

    /**
     * Tells whether this attacker is allowed to damage a bomb enemy.
     */
    boolean canDamageBombEnemy();

    /**
     * testOnly lets a caller run the hit handling as a test only.
     */
    void onEnemyHitByThisAttacker(boolean bombExplosion, Enemy enemy, boolean killedByControllables, int hpLoss, int iteration, boolean fromPlayerSide, Consumer<Integer> coinCallback, boolean testOnly);

    void onEnemyHitByThisAttacker(boolean bombExplosion, Enemy enemy, boolean killedByControllables, int hpLoss, int iteration, boolean fromPlayerSide, Consumer<Integer> coinCallback);

    void onEnemyDying(Enemy me);

}
