/*
 * Holds the patterns a Spawner plays and hands them out one per request. Patterns are registered
 * alone or as ordered sequences, each entry flagged whether it is dropped once picked.
 * instantiateRandomPattern continues the current sequence first, otherwise spends one unit of the
 * sequence quota and starts a new random entry; hasFinishedToInstantiateRequestedPatternNumber
 * reports when the quota and the current sequence are both used up. Playing a pattern builds a
 * fresh EnemyPattern from its supplier, spawns its two queues and notifies the spawner's
 * observers.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.PatternData;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Wrapper;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class PatternPool {

    /**
     * Each entry pairs an ordered sequence with its remove-when-used flag; single registrations
     * become one-element sequences.
     */
    private final Array<Map.Entry<Array<PatternData>, Boolean>> patterns = new Array<>();
    private final Logger log = Utility.debugLog(PatternPool.class);
    /**
     * Kept fixed so the ordinal of the sequence being started can be derived from the remaining
     * count.
     */
    private final int initialSequenceToSpawn;
    private final Spawner spawner;
    private HashMap<Integer, PatternData> positionedPatterns;
    private int sequenceToSpawn;
    private Array<PatternData> currentSequence;
    private int currentSequenceIndex;

    public PatternPool(int sequenceToSpawn, Spawner spawner) {
        this.initialSequenceToSpawn = sequenceToSpawn;
        this.sequenceToSpawn = sequenceToSpawn;
        this.spawner = spawner;
        positionedPatterns = new HashMap<>();
    }

    public void register(PatternData pattern) {
        register(pattern, false);
    }

    public void register(PatternSupplier factory) {
        register(factory, false);
    }

    public void register(PatternSupplier factory, boolean removeWhenUsed) {
        register(wrapInPatternData(factory), removeWhenUsed);
    }

    public int size() {
        return patterns.size;
    }

    public void register(PatternData pattern, boolean removeWhenUsed) {
        Array<PatternData> pack = new Array<>();
        pack.add(Utility.requireNonNull(pattern));
        patterns.add(new AbstractMap.SimpleEntry<>(pack, removeWhenUsed));
    }

    /**
     * Merges every registered entry into one sequence that is kept after use, so each sequence
     * start plays all patterns in registration order; the old remove flags are dropped. Returns
     * this for chaining.
     */
    public PatternPool playAllRegisteredPattern() {
        Array<PatternData> pack = new Array<>();
        for (Map.Entry<Array<PatternData>, Boolean> entry : this.patterns) {
            for (PatternData data : entry.getKey()) {
                pack.add(data);
            }
        }
        this.patterns.clear();
        this.patterns.add(new AbstractMap.SimpleEntry<>(pack, false));
        return this;
    }

    public void registerSequence(PatternSupplier... sequence) {
        registerSequence(wrapInPatternData(sequence));
    }

    public void registerSequence(PatternData... sequence) {
        registerSequence(false, sequence);
    }

    private void registerSequence(boolean removeWhenUsed, PatternData... sequence) {
        Array<PatternData> pack = new Array<>();
        pack.addAll(sequence);
        patterns.add(new AbstractMap.SimpleEntry<>(pack, removeWhenUsed));
    }

    private static PatternData wrapInPatternData(PatternSupplier factory) {
        // Suppliers registered directly get placeholder metadata: not day, number -1,
        // Difficulty.DUMMY.
        return new PatternData(false, -1, Difficulty.DUMMY, factory);
    }

    private static PatternData[] wrapInPatternData(PatternSupplier[] factories) {
        PatternData[] datas = new PatternData[factories.length];
        for (int i = 0; i < factories.length; i++) {
            datas[i] = wrapInPatternData(factories[i]);
        }
        return datas;
    }

    void instantiateRandomPattern(Player player, EntitiesLayer enemies, Array<Wrapper> usedWrappers) {
        // A started sequence is continued before any quota check, so its later patterns do not
        // consume sequenceToSpawn.
        if (currentSequence != null && currentSequenceIndex < currentSequence.size) {
            instantiatePattern(player, enemies,
                    currentSequence.get(currentSequenceIndex++), usedWrappers);
            return;
        } else {
            if (patterns.size == 0) {
                throw new IllegalStateException("No more pattern to instantiate in the current PatternList");
            }
        }

        if (sequenceToSpawn != 0) {
            sequenceToSpawn--;
        } else {
            throw new IllegalStateException("No more pattern to instantiate in the current PatternList "
                    + "remaining: " + sequenceToSpawn);
        }

        currentSequenceIndex = 0;

        // The key is the 1-based ordinal of this sequence start: with 3 requested, the first start
        // leaves 2 remaining and looks up 1, the last looks up 3.
        PatternData patternData = positionedPatterns.get(initialSequenceToSpawn - sequenceToSpawn);
        if (patternData != null) {
            instantiatePattern(player, enemies, patternData, usedWrappers);
            return;
        }

        // MathUtils.random(n) includes n, so the index falls in 0..size-1.
        int index = MathUtils.random(patterns.size - 1);
        Map.Entry<Array<PatternData>, Boolean> entry = patterns.get(index);

        currentSequence = entry.getKey();

        // Plays element 0 and moves the index to 1, so the next call continues with element 1 when
        // the sequence has one.
        int randomPattern = currentSequenceIndex++;

        PatternData pattern = currentSequence.get(randomPattern);

        // The entry is removed after currentSequence has taken its array, so the picked sequence
        // still plays to its end.
        if (entry.getValue()) {
            patterns.removeIndex(index);
        }
        instantiatePattern(player, enemies, pattern, usedWrappers);
    }

    boolean hasFinishedToInstantiateRequestedPatternNumber() {
        return sequenceToSpawn == 0 && (currentSequence == null || currentSequence.size <= currentSequenceIndex);
    }

    private void instantiatePattern(Player player, EntitiesLayer enemies, PatternData pattern, Array<Wrapper> usedWrappers) {
        // Cleared and sized for this pattern's two queues before spawnNodeQueues fills it.
        usedWrappers.clear();
        EnemyPattern spawnPattern = pattern.getEnemyPatternSupplier().get();

        Array left = spawnPattern.getLeftQueue();
        Array right = spawnPattern.getRightQueue();

        usedWrappers.ensureCapacity(left.size + right.size);

        spawner.spawnNodeQueues(enemies, usedWrappers, player, left, right);
        spawner.cleanRemovedObserver();

        for (SpawnerObserver observer : spawner.getSpawnerObservers()) {
            observer.notifyPatternStarted(spawnPattern.getName(), spawnPattern.getVictoryCondition(),
                    spawnPattern.getSpawnCanonBall(), pattern.isDay(), pattern.getNumber(),
                    pattern.getDifficulty());
        }
        log.debug("Pattern name: " + spawnPattern.getName());
    }

    public interface PatternSupplier extends Supplier<EnemyPattern> {
    }
}
