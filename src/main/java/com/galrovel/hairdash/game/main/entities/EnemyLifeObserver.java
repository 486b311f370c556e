/*
 * Callbacks fired when an enemy regenerates HP or its top HP is hit or lost.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.utils.Array;

public interface EnemyLifeObserver {

    void onRegenerateHPs(Array<Enemy.HP> hps);

    void onEnemyTopHPHit();

    void onEnemyTopHPLost();
}
