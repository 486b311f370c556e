/*
 * Drives enemy spawning one pattern at a time. It takes pattern pools from a PatternPoolsSequencer
 * and lets every registered SpawnerController pass a barrier before the pattern's enemies are
 * instantiated, tracking each live enemy in a pooled Wrapper. When a tracked enemy dies, the
 * shared attack observer frees its wrapper and spawns the child nodes of its tree node, holding
 * back a synchronized wrapper's children until its remove() yields the pair node. When no enemies
 * remain, it starts the next pattern. Stop and restart calls suspend this chaining, and once the
 * sequencer runs dry the observers hear that the scenario has ended.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.Pool;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EnemyAttackObserver;
import com.galrovel.hairdash.game.main.entities.EntitiesContainer;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.BaseEnemyAttackObserver;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Wrapper;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.security.RunnableBarrier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import static com.galrovel.hairdash.utilities.Utility.requireNonNull;

public class NodeSpawner {


    private final Spawner enclosingSpawner;
    private final SwordBonusSpawner swordBonus;
    private final Skin skin;
    private final EntitiesSpeedManager speedManager;
    private final EntitiesContainer entitiesContainer;
    private EntitiesLayer layer;
    private PatternPool currentPatternPool;

    /**
     * Pool that refuses double frees. Freed wrappers are remembered by identity in cache, and a
     * second free of the same object only prints an error, so one wrapper never sits in the pool
     * twice. free() resets the wrapper before pooling it, and obtain() drops the returned object
     * from cache again.
     */
    private Pool<Wrapper> wrapperPool = new Pool<Wrapper>() {

        private final Array<Wrapper> cache = new Array<>();

        @Override
        protected Wrapper newObject() {
            return new Wrapper();
        }

        @Override
        public void free(Wrapper object) {
            if (cache.contains(object, true)) {
                System.err.println("ERROR NODE ALREADY FREED: " + object + "\nFreed: " + cache);
                return;
            }
            cache.add(object);
            object.reset();
            super.free(object);
        }

        @Override
        public Wrapper obtain() {
            Wrapper obtain = super.obtain();
            cache.removeValue(obtain, true);
            return obtain;
        }
    };
    /**
     * Maps a synchronized node that has not spawned yet to the wrapper of its partner. Example: A
     * and B are paired and A spawns first, so the entry B -> wrapper(A) waits. When B spawns, both
     * wrappers are linked and the entry is removed.
     */
    private final HashMap<Node, Wrapper> wrapperSynchronizePairIndex = new HashMap<>();

    /**
     * Live wrappers of the current pattern. The array is unordered, so removeIndex moves the last
     * element into the gap. It is empty between patterns and also while a pattern waits on its
     * barrier, which is what areDead() tests.
     */
    private Array<Wrapper> currentEnemyList = new Array<>(false, 20);

    private final Logger log = Utility.debugLog(NodeSpawner.class, true);
    final ArrayList<SpawnerObserver> spawnerObservers;
    private final Array<SpawnerController> spawnerControllers;
    /**
     * Set once the sequencer has no more pools and never cleared in this class, so every later
     * spawnNewPattern call returns at once.
     */
    private boolean scenarioEnded;
    private boolean stopSpawnNodesUntilNextPattern;
    /**
     * True while a pattern waits for its pre-spawn ceremonies; a restart then must not start a
     * second one, which would spawn the waiting pattern's enemies twice.
     */
    private boolean patternSpawnPending;
    /**
     * Wrappers still alive when restartSpawnNodesUntilNextPattern ended their pattern. Their
     * deaths are matched here, which frees the wrapper without spawning children and without
     * counting toward the new pattern's end.
     */
    private Array<Wrapper> magesNotSuppressedAfterKillAll = new Array<>(2);

    private final PatternPoolsSequencer sequencer;
    private final EnemyAttackObserver enemiesObserver;

    private final EntitiesLayer entitiesLayer;

    NodeSpawner(PatternPoolsSequencer sequencer,
                SwordBonusSpawner swordBonus,
                Skin skin,
                SpawnerObserver spawnerObserver,
                EntitiesLayer layer,
                EntitiesSpeedManager speedManager,
                EntitiesContainer container,
                Spawner spawner) {

        enclosingSpawner = spawner;
        this.skin = requireNonNull(skin);
        this.speedManager = speedManager;
        this.entitiesContainer = requireNonNull(container);
        this.layer = requireNonNull(layer);
        this.swordBonus = swordBonus;
        this.entitiesLayer = layer;
        spawnerObservers = new ArrayList<>(2);
        spawnerControllers = new Array<>(1);
        this.spawnerObservers.add(requireNonNull(spawnerObserver));
        this.sequencer = sequencer;

        // Registered on every spawned enemy. The dying enemy is looked up by equality through a
        // temporary wrapper, first in the current pattern and then in the carried-over list. An
        // enemy found in neither raises IllegalStateException.
        enemiesObserver = new BaseEnemyAttackObserver() {
            @Override
            public void onEnemyDying(final Enemy enemy) {

                final Wrapper tmp = Wrapper.tmpWrapper(enemy);
                final int index = currentEnemyList.indexOf(tmp, false);
                if (index == -1) {
                    final int i = magesNotSuppressedAfterKillAll.indexOf(tmp, false);
                    if (i == -1) {
                        throw new IllegalStateException("Enemy dying not present in the spawn queue : " + enemy + "\n" + currentEnemyList);
                    } else {
                        wrapperPool.free(magesNotSuppressedAfterKillAll.get(i));
                        magesNotSuppressedAfterKillAll.removeIndex(i);
                    }
                } else {
                    final Wrapper wrapper = currentEnemyList.removeIndex(index);
                    // While spawning is suspended, the wrapper is only released: no children spawn
                    // and no new pattern starts. If the wrapper still waits in the pair index, its
                    // entry is dropped; if its linked partner was already removed, that partner is
                    // freed here too.
                    if (stopSpawnNodesUntilNextPattern) {
                        wrapper.remove();
                        if (wrapper.hasSynchronizeChild()) {
                            if (wrapperSynchronizePairIndex.containsKey(wrapper.getSynchronizePair())) {
                                wrapperSynchronizePairIndex.remove(wrapper.getSynchronizePair());
                            } else if (wrapper.getSynchronizeWrapper().isRemoved()) {
                                wrapperPool.free(wrapper.getSynchronizeWrapper());
                            }
                        }
                        wrapperPool.free(wrapper);
                        return;
                    }
                    deleteWrapperAndInvokeChildren(wrapper, layer);
                    // This was the last enemy of the pattern, so observers get notifyPatternEnded
                    // before the next pattern is requested.
                    if (areDead()) {
                        for (SpawnerObserver spawnObserver : spawnerObservers) {
                            spawnObserver.notifyPatternEnded();
                        }
                        spawnNewPattern();
                    }
                }
            }
        };
    }

    void addSpawnerObserver(SpawnerObserver observer) {
        spawnerObservers.add(requireNonNull(observer));
    }


    public void start() {
        // Does nothing while the current pattern still has live enemies.
        if (areDead()) {
            spawnNewPattern();
        }
    }


    void stopSpawnNodesUntilNextPattern() {
        this.stopSpawnNodesUntilNextPattern = true;
        // Clearing the index keeps wrappers from waiting for partners whose parent nodes will not
        // be invoked while suspended.
        this.wrapperSynchronizePairIndex.clear();
    }

    void cleanRemovedObserver() {
        // Removing through the iterator lets observers that answer true be dropped during the loop
        // without a ConcurrentModificationException.
        Iterator<SpawnerObserver> iterator = spawnerObservers.iterator();
        while (iterator.hasNext()) {
            SpawnerObserver observer = iterator.next();
            if (observer.removeFromObservedSpawner()) {
                iterator.remove();
            }
        }
    }

    void restartSpawnNodesUntilNextPattern() {
        this.stopSpawnNodesUntilNextPattern = false;
        // Enemies still alive move to the carried-over list, so that their later deaths are
        // recognised after currentEnemyList is cleared.
        magesNotSuppressedAfterKillAll.addAll(currentEnemyList);
        currentEnemyList.clear();
        for (SpawnerObserver spawnerObserver : spawnerObservers) {
            spawnerObserver.notifyPatternEnded();
        }
        if (!patternSpawnPending) spawnNewPattern();
    }

    void spawnNodeQueues(EntitiesLayer stageLayer,
                         Array<Wrapper> spawnList,
                         Player player,
                         Array<Node> leftNodes, Array<Node> rightNodes) {
        // Both sides use one viewX and share the pair index, so a left node can pair with a right
        // node.
        spawnQueue(player, stageLayer, speedManager, spawnList, leftNodes, Direction.LEFT, player.getViewX(), wrapperSynchronizePairIndex);
        spawnQueue(player, stageLayer, speedManager, spawnList, rightNodes, Direction.RIGHT, player.getViewX(), wrapperSynchronizePairIndex);
    }

    private void spawnEnemiesInStage(EntitiesLayer layer, EnemyAttackObserver
            enemiesObserver, Array<Wrapper> nodes) {
        for (Wrapper wrapper : nodes) {
            Enemy enemy = wrapper.getEnemy();
            // The enemy joins the layer and receives the dying observer at once. It is added to
            // entitiesContainer, facing opposite to its direction, only when its spawn finishes.
            enemy.startSpawning(() -> entitiesContainer.addEnemy(enemy, enemy.getDir().opposite()));
            layer.addEnemy(enemy);
            enemy.addAttacker(enemiesObserver);
        }
    }

    private void invokeNodeChildren(EntitiesLayer spawnLayer, Node nodeToInvoke) {
        if (!nodeToInvoke.hasChildren()) {
            return;
        }
        Array<Node> leftInvoke = nodeToInvoke.getLeftChildren();
        Array<Node> rightInvoke = nodeToInvoke.getRightChildren();
        // Children go into a separate array first, so spawnEnemiesInStage starts only them and not
        // the enemies already in currentEnemyList.
        Array<Wrapper> tmp = new Array<>(leftInvoke.size + rightInvoke.size);
        spawnNodeQueues(spawnLayer, tmp, spawnLayer.getPlayer(), leftInvoke, rightInvoke);
        spawnEnemiesInStage(spawnLayer, enemiesObserver, tmp);
        currentEnemyList.addAll(tmp);

    }

    private boolean areDead() {
        return currentEnemyList.size == 0;
    }


    private void spawnNewPattern() {

        log.debug("Spawn new pattern method " + scenarioEnded);

        if (scenarioEnded) {
            return;
        }

        // Stays NONE when an unfinished pool is reused; only a freshly fetched pool passes its
        // configuration on to the controllers.
        PatternPoolsSequencer.PatternPoolConfiguration currentPoolConfiguration = PatternPoolsSequencer.PatternPoolConfiguration.NONE;
        while (true) {

            // Loops until it holds a pool that still owes patterns. A freshly fetched pool that is
            // already finished sends it back to the sequencer.
            if ((this.currentPatternPool == null || this.currentPatternPool.hasFinishedToInstantiateRequestedPatternNumber())) {
                Map.Entry<PatternPoolsSequencer.PatternPoolConfiguration, PatternPool> result = sequencer.getNextPatternList(enclosingSpawner);
                if (result != null) {
                    currentPoolConfiguration = result.getKey();
                    this.currentPatternPool = result.getValue();
                    log.debug("New pool: " + currentPoolConfiguration + " pool size= " + currentPatternPool.size());
                } else {
                    // A null entry means the sequencer is exhausted.
                    for (SpawnerObserver observer : spawnerObservers) {
                        observer.notifySpawnerScenarioEnded();
                    }
                    log.debug("Scenario ended");
                    this.scenarioEnded = true;
                    return;
                }
            } else {
                // The pattern is spawned once every controller and this method have completed the barrier
                RunnableBarrier controller = new RunnableBarrier(spawnerControllers.size + 1,
                        () -> {
                            patternSpawnPending = false;
                            Player player = layer.getPlayer();
                            log.debug("Spawning pattern.");
                            // The pool writes the pattern's wrappers straight into
                            // currentEnemyList, and the next line starts all of them in the stage
                            // in one pass.
                            NodeSpawner.this.currentPatternPool.instantiateRandomPattern(player, entitiesLayer, currentEnemyList);
                            log.debug("Size first nodes: " + currentEnemyList.size);
                            spawnEnemiesInStage(entitiesLayer, enemiesObserver, currentEnemyList);
                        });
                // Set before the controllers are notified. If every controller completes
                // synchronously, the barrier action resets the flag inside this method's own
                // completed() call. Example: with zero controllers the count is 1, so that call is
                // the only arrival.
                patternSpawnPending = true;
                log.debug("Notifying spawning observers (via onPreSpawnPattern)");
                for (SpawnerController spawnerObserver : spawnerControllers) {
                    spawnerObserver.onPreSpawnPattern(controller, currentPoolConfiguration);
                }
                controller.completed();
                break;
            }


        }

    }


    private void deleteWrapperAndInvokeChildren(Wrapper wrapper, EntitiesLayer spawnLayer) {
        // The node is read before the free below, because the pool's free() resets the wrapper.
        Node invokedNode = wrapper.getNodeToInvoke();
        Node synchronizePair = wrapper.remove();
        if (!wrapper.hasSynchronizeChild()) {
            wrapperPool.free(wrapper);
            invokeNodeChildren(spawnLayer, invokedNode);
        } else {
            // A null pair node leaves this wrapper unfreed and spawns nothing. The later call on
            // which remove() returns the pair node spawns that node's children and frees both
            // linked wrappers.
            if (synchronizePair == null) {
                return;
            }
            invokeNodeChildren(spawnLayer, synchronizePair);
            wrapperPool.free(wrapper.getSynchronizeWrapper());
            wrapperPool.free(wrapper);
        }
    }

    private void spawnQueue(Player player,
                            EntitiesLayer spawnLayer,
                            EntitiesSpeedManager speedManager,
                            Array<Wrapper> enemyList,
                            Array<Node> nodeList,
                            Direction dir,
                            float viewX,
                            HashMap<Node, Wrapper> synchronizePairIndex) {
        for (Node node : nodeList) {
            EnemyBuilders.Builder current = node.getBuilder();
            // A builder whose message is SWORD gets a fresh sword bonus; every other builder gets
            // what swordBonus.updateSwordBonus() returns.
            Bonuses.BonusCreator swordBonusCreator = current.getBonusMessage() == Bonuses.BonusMessage.SWORD ?
                    Bonuses.createSwordBonus() : swordBonus.updateSwordBonus();
            Enemy enemy = current.instantiate(
                    viewX,
                    node.getMinimalDistance(),
                    dir,
                    entitiesContainer,
                    player,
                    speedManager,
                    spawnLayer,
                    swordBonusCreator,
                    skin);

            Wrapper entry = wrapperPool.obtain();
            entry.setInner(enemy);
            entry.setToInvoke(node);
            // The first partner to spawn registers itself under its pair node. The second partner
            // finds it, links the two wrappers both ways and removes the entry.
            if (node.isSynchronized()) {
                Wrapper synchronizePair = synchronizePairIndex.get(node);
                if (synchronizePair != null) {
                    synchronizePair.setSynchronized(entry);
                    entry.setSynchronized(synchronizePair);
                    synchronizePairIndex.remove(node);
                } else {
                    synchronizePairIndex.put(node.getSynchronizePair(), entry);
                }
            }
            enemyList.add(entry);

        }
    }

    void addSpawnerController(SpawnerController controller) {
        this.spawnerControllers.add(controller);
    }


}
