/*
 * Facade over a NodeSpawner, which the constructor builds from the pattern sequencer, sword bonus
 * source, skin, layer, speed manager and container. Registering observers and controllers, start,
 * stopping and restarting node spawning until the next pattern, queue spawning and observer
 * cleanup are each forwarded unchanged, so all spawner state lives in the NodeSpawner. The
 * NodeSpawner gets this Spawner back as an argument, and the package-private methods are reachable
 * only from this package.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.EntitiesContainer;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Wrapper;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;

public class Spawner {
    /**
     * Kinds of enemies and bosses, with NONE as the empty choice; each constant's ordinal follows
     * its position, so inserting one shifts the ordinals of every later constant.
     */
    public enum EnemySpawnerEnum{
        NONE,
        STANDARD_ENEMY,
        STANDARD_HARD_ENEMY,
        TANK_ENEMY,
        TANK_HARD_ENEMY,
        SWIFT_ENEMY,
        SWIFT_FAST_ENEMY,
        SWIFT_HARD_ENEMY,
        MAGE_ENEMY,
        MAGE_HARD_ENEMY,
        PROJECTILE_ENEMY,
        ARCHER_ENEMY,
        ARCHER_HARD_ENEMY,
        TRIPLE_ARCHER_ENEMY,
        TRIPLE_ARCHER_HARD_ENEMY,
        DWARF_GUNNER_ENEMY,
        SHIELD_ENEMY,
        BOMB_ENEMY,
        BOMB_SHORTER_ENEMY,
        FOG_ENEMY,
        HARD_FOG_ENEMY,
        CLOUD_SUMMONER_ENEMY,
        SWIFT_BOSS,
        RUNNING_CHEST_BOSS,
        BARREL_BOSS,
        SWIFT_GOLD_ENEMY,
        SWIFT_HARD_GOLD_ENEMY,
        MAGE_GOLD_ENEMY,
        PROJECTILE_GOLD_ENEMY
    }

    private final NodeSpawner nodeSpawner;

    /**
     * The NodeSpawner receives this before nodeSpawner is assigned, so while its constructor runs,
     * any call back into this Spawner would find nodeSpawner still null.
     */
    public Spawner(PatternPoolsSequencer patternPoolsSequencer, SwordBonusSpawner swordBonusSpawner, Skin skin, SpawnerObserver obs, EntitiesLayer entitiesLayer, EntitiesSpeedManager speedManager, EntitiesContainer container) {
        // This class delegates everything to the NodeSpawner.
        this.nodeSpawner = new NodeSpawner(patternPoolsSequencer, swordBonusSpawner, skin, obs, entitiesLayer, speedManager, container, this);
    }

    /**
     * Reads the NodeSpawner's field directly and returns that same collection, so callers see its
     * later additions and removals.
     */
    Iterable<? extends SpawnerObserver> getSpawnerObservers() {
        return nodeSpawner.spawnerObservers;
    }

    public void addSpawnerObserver(SpawnerObserver o) {
        nodeSpawner.addSpawnerObserver(o);
    }

    public void addSpawnerController(SpawnerController spawnerController) {
        nodeSpawner.addSpawnerController(spawnerController);
    }

    public void restartSpawnNodesUntilNextPattern() {
        nodeSpawner.restartSpawnNodesUntilNextPattern();
    }

    public void stopSpawnNodesUntilNextPattern() {
        nodeSpawner.stopSpawnNodesUntilNextPattern();
    }

    public void start() {
        nodeSpawner.start();
    }

    void spawnNodeQueues(EntitiesLayer entitiesLayer, Array<Wrapper> spawnQueue, Player player, Array<Node> objectQueue, Array<Node> objectSpawnedQueue) {
        nodeSpawner.spawnNodeQueues(entitiesLayer, spawnQueue, player, objectQueue, objectSpawnedQueue);
    }

    void cleanRemovedObserver() {
        nodeSpawner.cleanRemovedObserver();
    }
}
