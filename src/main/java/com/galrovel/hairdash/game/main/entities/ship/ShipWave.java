/*
 * Groups the ships of one numbered wave, counts how many are completed, and flags when the wave
 * waits for its chest to be opened. createShip builds each ship by parsing its JSON enemy pattern
 * with builder data from the ServiceProvider. completeShip raises the count and sets the chest
 * wait when the last ship goes. setChestOpened clears that wait. ShipWaveManager owns the current
 * instance and saves its state.
 */
package com.galrovel.hairdash.game.main.entities.ship;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.PatternJSONLoader;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerPatternParserObserver;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.EnumMap;

class ShipWave {
    boolean waitingForChestOpening = false;
    final int id;
    final boolean isBoss;
    final Array<Ship> ships;

    final int totalWaveSize;
    int completed;

    /**
     * Starts the count at the number of ships already marked completed, so a rebuilt wave resumes
     * where it was. totalWaveSize is fixed here at the ship count.
     */
    ShipWave(int id, boolean isBoss, Array<Ship> ships) {
        this.id = id;
        this.isBoss = isBoss;
        this.ships = ships;
        totalWaveSize = ships.size;
        for (Ship ship : ships) {
            if (ship.completed) {
                completed++;
            }
        }
    }

    ShipWave(int id, Array<Ship> ships) {
        this(id, false, ships);
    }

    /**
     * The pattern is read from the internal file at treePathPrefix + localPath, so prefix "trees/"
     * with "a.json" reads "trees/a.json". Only localPath is stored on the ship.
     */
    static Ship createShip(String localPath, String treePathPrefix, int gold, String uid, boolean shipCompleted, Vector2 shipPosition) {
        EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> builderData = ServiceProvider.get(SpawnerScenarii
                .BuilderFactories.class).data();
        SpawnerPatternParserObserver loader = new SpawnerPatternParserObserver(builderData);
        String shipTreeFilePath = treePathPrefix + localPath;
        PatternJSONLoader.load(loader, Gdx.files.internal(shipTreeFilePath));
        EnemyPattern pattern = loader.getPattern();
        return new Ship(uid, localPath, shipCompleted, gold, pattern, shipPosition);
    }

    /**
     * The count rises before the lookup. For a 3-ship wave, the third call sets the chest wait. An
     * unknown id returns null after the count has still risen.
     */
    Ship completeShip(String shipId) {
        completed++;
        if (completed == ships.size)
            waitingForChestOpening = true;

        for (int i = 0; i < ships.size; i++) {
            Ship shipToMeddle = ships.get(i);
            if (shipToMeddle.id.equals(shipId)) {
                shipToMeddle.completed = true;
                return shipToMeddle;
            }
        }
        return null;
    }

    void setChestOpened() {
        waitingForChestOpening = false;
    }

    /**
     * Uses >= rather than ==, so the wave still reads as completed if the count goes past the
     * size.
     */
    boolean isWaveCompleted() {
        return completed >= totalWaveSize;
    }
}
