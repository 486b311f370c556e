/*
 * Combines the player range, enemy combat, spawner, game life cycle and power-up observer
 * contracts into one type. FTUEController implements all of them through this type and adds a
 * query for whether the tutorial UI is on screen.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.galrovel.hairdash.game.main.entities.PlayerRangeObserver;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatObserver;
import com.galrovel.hairdash.game.main.entities.game_modes.PowerUpObserver;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserver;

/**
 * This interface composes more than one observer interface
 */
interface FTUEObserver extends PlayerRangeObserver, EnemyCombatObserver, SpawnerObserver, GameLifeCycleObserver,
                               PowerUpObserver {

    /**
     * FTUEController answers this by asking its FTUEResizable layer.
     */
    boolean uiShown();
}
