/*
 * Brings the spawner, game life-cycle, chest-opening, player-range and enemy-combat callbacks
 * together into one listener type for tutorials, and adds a query for which league scenario the
 * tutorial drives.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.galrovel.hairdash.game.main.entities.PlayerRangeObserver;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatVisitor;
import com.galrovel.hairdash.game.main.entities.game_over.menu.messages.pop_ups.ChestOpeningObserver;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserver;

public interface TutorialSequencer extends SpawnerObserver, GameLifeCycleObserver,
        ChestOpeningObserver, PlayerRangeObserver, EnemyCombatVisitor {
    /**
     * Tells the spawner side which league scenario to run while this tutorial is active.
     */
    SpawnerScenarii.LeagueScenario getScenario();

    @Override
    void onBarrelBossKilled();
}
