/*
 * Builds a one-shot sequencer for a numbered level and stage. createLevel asks LevelsManager for
 * the configuration, takes the pattern list from levelCache or loads each listed file through
 * InfiniteBuilder.loadPattern, wraps every pattern in a PatternData and hands them to
 * createSequencer, which offers them once, as a single ordered pool.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsManager;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPool;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.PatternData;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.AbstractMap;
import java.util.Map;

class LevelBuilder {
    /**
     * Keyed by stage, then by level; each entry keeps the configuration it was loaded with next to
     * its patterns.
     */
    private IntMap<IntMap<Map.Entry<LevelsConfiguration, Array<EnemyPattern>>>> levelCache = new IntMap<>();
    private final Logger log = Utility.debugLog(LevelBuilder.class);

    PatternPoolsSequencer createLevel(int level, int stage) {
        LevelsConfiguration levelConfiguration = ServiceProvider.get(LevelsManager.class).getLevelConfiguration(level, stage);
        log.debug("Loading level: " + level + " stage: " + stage + " conf: "+levelConfiguration);
        Array<EnemyPattern> enemyPatterns = loadFromCacheOrCreate(level, stage, levelConfiguration);
        log.debug(enemyPatterns.size + " pattern loaded for level: " + level + " stage: " + levelConfiguration.getPatternPaths()+" mode: "+levelConfiguration.getLevelMode());
        // An ordered array sized to the pattern count, so supplier order matches the file order in
        // the configuration.
        Array<PatternData> patternSuppliers = new Array<>(true, enemyPatterns.size);
        for (EnemyPattern enemyPattern : enemyPatterns) {
            patternSuppliers.add(new PatternData(false, 0, Difficulty.DUMMY, () -> enemyPattern));
        }
        return createSequencer(patternSuppliers,levelConfiguration, level, stage);
    }

    /**
     * Loads each path in turn, so the index of each pattern matches the index of its path; unlike
     * the rogue loader, nothing is renamed, frozen or mirrored.
     */
    private static Array<EnemyPattern> loadPatterns(Array<String> paths) {
        Array<EnemyPattern> enemyPatterns = new Array<>();
        for (String path : paths) {
            enemyPatterns.add(InfiniteBuilder.loadPattern(path));
        }
        return enemyPatterns;
    }

    /**
     * The first getNextPatternList returns one pool of count 1 holding all patterns as a single
     * registered sequence; hasSpawned then makes every later call return null. copy builds a new
     * sequencer whose flag starts false again, over the same suppliers array.
     */
    private static PatternPoolsSequencer createSequencer(Array<PatternData> suppliers, LevelsConfiguration levelsConfiguration, int level, int stage) {
        return new PatternPoolsSequencer() {
            boolean hasSpawned;

            @Override
            public Map.Entry<PatternPoolConfiguration, PatternPool> getNextPatternList(Spawner spawner) {
                if (hasSpawned) {
                    return null;
                }
                hasSpawned = true;
                PatternPool pool = new PatternPool(1, spawner);
                pool.registerSequence(suppliers.toArray(PatternData.class));
                return new AbstractMap.SimpleEntry<>(PatternPoolConfiguration.level(levelsConfiguration.getLevelMode(),level, stage), pool);
            }

            @Override
            public PatternPoolsSequencer copy() {
                return createSequencer(suppliers,levelsConfiguration, level, stage);
            }

            @Override
            public void start() {
            }
        };
    }

    /**
     * Paths are joined with no separator added, so the mode folder or the pattern name must supply
     * it: folder M/ and name a_p.json give data/files/LevelPatterns/M/a_p.json.
     */
    private Array<String> computeLocations(Array<String> patternNames, String modeName) {
        Array<String> paths = new Array<>(patternNames.size);
        for (String pattern : patternNames) {
            paths.add("data/files/LevelPatterns/" + modeName + pattern);
        }
        return paths;
    }

    /**
     * A hit returns the stored patterns for that stage and level without reading paths from the
     * passed configuration; a miss loads them in path order and stores them with that
     * configuration. The inner map for a stage is created on first use, before the level check.
     */
    private Array<EnemyPattern> loadFromCacheOrCreate(int level, int stage, LevelsConfiguration levelConfiguration) {
        IntMap<Map.Entry<LevelsConfiguration, Array<EnemyPattern>>> configurationArrayIntMap = levelCache.get(stage);
        if (configurationArrayIntMap == null) {
            configurationArrayIntMap = new IntMap<>();
            levelCache.put(stage, configurationArrayIntMap);
        }
        if(configurationArrayIntMap.containsKey(level)) {
            log.debug("Loading it from cache!");
           return configurationArrayIntMap.get(level).getValue();
        }
        log.debug("Not in cache level: "+level);
        Array<String> fileLocations = computeLocations(levelConfiguration.getPatternPaths(), levelConfiguration.getLevelMode().folder);
        log.debug("Loading level from locations: "+fileLocations);
        Array<EnemyPattern> enemyPatterns = loadPatterns(fileLocations);
        configurationArrayIntMap.put(level,new AbstractMap.SimpleEntry<>(levelConfiguration, enemyPatterns));
        return enemyPatterns;
    }
}
