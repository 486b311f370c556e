/*
 * Builds the rogue-mode sequencer from pattern JSON files grouped by stage difficulty.
 * getOrLoadPatterns reads a stage's folder once, recursively collecting each file ending in
 * _p.json together with its mirror, and keeps the result in patternsCache; loadCache can fill that
 * cache ahead of time. createInfiniteSequencer wraps each stage's patterns in a
 * PatternPoolSupplier that builds a fresh PatternPool of that stage's size on every request, and
 * passes the suppliers in tutorial, easy, mid, hard, hard2 order to
 * PatternPoolsSequencerImpl.createRogueSequencer. The static loadPattern(String) is also the file
 * loader LevelBuilder uses.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.spawners.PatternJSONLoader;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPool;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolSupplier;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencerImpl;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.PatternData;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.EnumMap;

class InfiniteBuilder {
    /**
     * Pattern counts per stage, passed as the size of each newly built PatternPool; for example
     * the MID pool is created with 4 and every BOSS pool with 1.
     */
    private static final int TUTO_PATTERN_TO_SPAWN = 1;
    private static final int EASY_PATTERN_TO_SPAWN = 1;
    private static final int EASY2_PATTERN_TO_SPAWN = 2;
    private static final int EASY_COLLECT_PATTERN_TO_SPAWN = 2;
    private static final int BOSS_EASY_PATTERN_TO_SPAWN = 1;
    private static final int MID_PATTERN_TO_SPAWN = 4;
    private static final int MID_COLLECT_PATTERN_TO_SPAWN = 2;
    private static final int BOSS_MID_PATTERN_TO_SPAWN = 1;
    private static final int HARD_PATTERN_TO_SPAWN = 4;
    private static final int HARD_COLLECT_PATTERN_TO_SPAWN = 2;
    private static final int BOSS_HARD1_PATTERN_TO_SPAWN = 1;
    private static final int HARD2_PATTERN_TO_SPAWN = 3;
    private static final int HARD2_COLLECT_PATTERN_TO_SPAWN = 2;
    private static final int BOSS_HARD2_PATTERN_TO_SPAWN = 1;
    /**
     * Loaded patterns per stage; entries are only added, and the same Array is handed to every
     * later caller and to every supplier built from it.
     */
    private final EnumMap<StepBuilder.StageDifficulty, Array<EnemyPattern>> patternsCache = new EnumMap<>(StepBuilder.StageDifficulty.class);
    private final Logger log = Utility.debugLog(InfiniteBuilder.class);

    InfiniteBuilder() {
        // Sets this logger to DEBUG so its own level does not filter the cache and loading
        // messages below.
        log.setLevel(Logger.DEBUG);
    }

    /**
     * Loads the listed stages now so a later createInfiniteSequencer finds them in the cache
     * instead of reading files; HARD_COLLECT is not in this list and is read on first use.
     */
    void loadCache() {
        log.debug("Loading cache");
        getOrLoadPatterns(StepBuilder.StageDifficulty.TUTO);
        getOrLoadPatterns(StepBuilder.StageDifficulty.EASY);
        getOrLoadPatterns(StepBuilder.StageDifficulty.EASY2);
        getOrLoadPatterns(StepBuilder.StageDifficulty.EASY_COLLECT);
        getOrLoadPatterns(StepBuilder.StageDifficulty.BOSS_EASY);
        getOrLoadPatterns(StepBuilder.StageDifficulty.MID);
        getOrLoadPatterns(StepBuilder.StageDifficulty.MID_COLLECT);
        getOrLoadPatterns(StepBuilder.StageDifficulty.BOSS_MID);
        getOrLoadPatterns(StepBuilder.StageDifficulty.HARD);
        getOrLoadPatterns(StepBuilder.StageDifficulty.BOSS_HARD1);
        getOrLoadPatterns(StepBuilder.StageDifficulty.HARD2);
        getOrLoadPatterns(StepBuilder.StageDifficulty.HARD2_COLLECT);
        getOrLoadPatterns(StepBuilder.StageDifficulty.BOSS_HARD2);
    }

    PatternPoolsSequencer createInfiniteSequencer() {
        log.debug("CREATING INFINITE SEQUENCER");
        Array<EnemyPattern> tutorialPatterns = getOrLoadPatterns(StepBuilder.StageDifficulty.TUTO);
        Array<EnemyPattern> easyPatterns = getOrLoadPatterns(StepBuilder.StageDifficulty.EASY);
        Array<EnemyPattern> easy2Patterns = getOrLoadPatterns(StepBuilder.StageDifficulty.EASY2);
        Array<EnemyPattern> easyCollectPatterns = getOrLoadPatterns(StepBuilder.StageDifficulty.EASY_COLLECT);
        Array<EnemyPattern> bossEasyPatterns = getOrLoadPatterns(StepBuilder.StageDifficulty.BOSS_EASY);
        Array<EnemyPattern> midPatterns = getOrLoadPatterns(StepBuilder.StageDifficulty.MID);
        Array<EnemyPattern> midCollectPatterns = getOrLoadPatterns(StepBuilder.StageDifficulty.MID_COLLECT);
        Array<EnemyPattern> bossMidPatterns = getOrLoadPatterns(StepBuilder.StageDifficulty.BOSS_MID);
        Array<EnemyPattern> hardPatterns = getOrLoadPatterns(StepBuilder.StageDifficulty.HARD);
        Array<EnemyPattern> hardCollectPatterns = getOrLoadPatterns(StepBuilder.StageDifficulty.HARD_COLLECT);
        Array<EnemyPattern> bossHard1Patterns = getOrLoadPatterns(StepBuilder.StageDifficulty.BOSS_HARD1);
        Array<EnemyPattern> hard2Patterns = getOrLoadPatterns(StepBuilder.StageDifficulty.HARD2);
        Array<EnemyPattern> hard2CollectPatterns = getOrLoadPatterns(StepBuilder.StageDifficulty.HARD2_COLLECT);
        Array<EnemyPattern> bossHard2Patterns = getOrLoadPatterns(StepBuilder.StageDifficulty.BOSS_HARD2);
        // Suppliers are passed in stage order, the tutorial first and the hard2 boss last, each
        // paired with its count constant.
        return PatternPoolsSequencerImpl.createRogueSequencer(
                5,
                createPoolSupplier(TUTO_PATTERN_TO_SPAWN, StepBuilder.StageDifficulty.TUTO, tutorialPatterns),
                createPoolSupplier(EASY_PATTERN_TO_SPAWN, StepBuilder.StageDifficulty.EASY, easyPatterns),
                createPoolSupplier(EASY2_PATTERN_TO_SPAWN, StepBuilder.StageDifficulty.EASY2, easy2Patterns),
                createPoolSupplier(EASY_COLLECT_PATTERN_TO_SPAWN, StepBuilder.StageDifficulty.EASY_COLLECT, easyCollectPatterns),
                createPoolSupplier(BOSS_EASY_PATTERN_TO_SPAWN, StepBuilder.StageDifficulty.BOSS_EASY, bossEasyPatterns),

                createPoolSupplier(MID_PATTERN_TO_SPAWN, StepBuilder.StageDifficulty.MID, midPatterns),
                createPoolSupplier(MID_COLLECT_PATTERN_TO_SPAWN, StepBuilder.StageDifficulty.MID_COLLECT, midCollectPatterns),
                createPoolSupplier(BOSS_MID_PATTERN_TO_SPAWN, StepBuilder.StageDifficulty.BOSS_MID, bossMidPatterns),

                createPoolSupplier(HARD_PATTERN_TO_SPAWN, StepBuilder.StageDifficulty.HARD, hardPatterns),
                createPoolSupplier(HARD_COLLECT_PATTERN_TO_SPAWN, StepBuilder.StageDifficulty.HARD_COLLECT, hardCollectPatterns),
                createPoolSupplier(BOSS_HARD1_PATTERN_TO_SPAWN, StepBuilder.StageDifficulty.BOSS_HARD1, bossHard1Patterns),

                createPoolSupplier(HARD2_PATTERN_TO_SPAWN, StepBuilder.StageDifficulty.HARD2, hard2Patterns),
                createPoolSupplier(HARD2_COLLECT_PATTERN_TO_SPAWN, StepBuilder.StageDifficulty.HARD2_COLLECT, hard2CollectPatterns),
                createPoolSupplier(BOSS_HARD2_PATTERN_TO_SPAWN, StepBuilder.StageDifficulty.BOSS_HARD2, bossHard2Patterns)
        );
    }

    /**
     * A hit returns the stored Array itself; a miss reads the stage folder, stores the result and
     * returns it, so files are read at most once per stage for each builder. An empty folder
     * caches an empty Array, which then also counts as loaded.
     */
    private Array<EnemyPattern> getOrLoadPatterns(StepBuilder.StageDifficulty stageDifficulty) {
        if (patternsCache.containsKey(stageDifficulty)) {
            log.debug("LOADING " + stageDifficulty + " STAGE FROM CACHE");
            return patternsCache.get(stageDifficulty);
        } else {
            log.debug("LOADING " + stageDifficulty + " STAGE FROM FILES");
            Array<EnemyPattern> patternArray = loadPatterns(stageDifficulty);
            patternsCache.put(stageDifficulty, patternArray);
            log.debug(patternArray.size + " " + stageDifficulty + " pattern loaded.");
            return patternArray;
        }
    }

    private PatternPoolSupplier createPoolSupplier(int patternToSpawnNB, StepBuilder.StageDifficulty stageDifficulty, Array<EnemyPattern> patterns) {
        // Each apply call creates its own PatternPool sized patternToSpawnNB, while the
        // EnemyPattern objects registered in it are the cached, shared ones.
        return new PatternPoolSupplier() {
            @Override
            public PatternPoolsSequencer.PatternPoolConfiguration getConfiguration() {
                // Every stage is configured as a FUN rogue pattern, and only the stage difficulty
                // differs between them.
                return PatternPoolsSequencer.PatternPoolConfiguration.roguePattern(StepBuilder.PatternType.FUN, stageDifficulty);
            }

            @Override
            public PatternPool apply(Spawner spawner) {
                PatternPool pool = new PatternPool(patternToSpawnNB, spawner);
                for (EnemyPattern pattern : patterns) {
                    // The lambda captures the loop variable, so each registered supplier returns
                    // its own pattern; with mirroring, a folder of 3 pattern files registers 6
                    // entries.
                    pool.register(new PatternData(false, 0, Difficulty.DUMMY, () -> pattern));
                }
                return pool;
            }
        };
    }

    /**
     * A stage's patterns live under data/files/InfinitePatterns/ plus the stage's folder, and each
     * name gets an underscore and that folder appended, so a pattern named P in folder F becomes
     * P_F. Mirroring is always on here.
     */
    private static Array<EnemyPattern> loadPatterns(StepBuilder.StageDifficulty stageDifficulty) {
        FileHandle directory = openFile("data/files/InfinitePatterns/" + stageDifficulty.folder);
        Array<EnemyPattern> enemyPatterns = new Array<>();
        loadPatterns("_" + stageDifficulty.folder, enemyPatterns, directory, true);
        return enemyPatterns;
    }

    /**
     * Internal handles are read-only and resolve inside the packaged application assets.
     */
    private static FileHandle openFile(String filesystemPath) {
        return Gdx.files.internal(filesystemPath);
    }

    /**
     * Depth-first walk over directory.list(): pattern files are parsed, renamed with the suffix,
     * frozen and added, followed by their mirror when mirrored is set, so each original comes just
     * before its mirror. Subdirectories recurse with the same suffix, other files are skipped, and
     * the order follows what list() returns.
     */
    private static void loadPatterns(String suffix, Array<EnemyPattern> enemyPatterns, FileHandle directory, boolean mirrored) {
        for (FileHandle file : directory.list()) {
            if (file.name().endsWith("_p.json")) {
                EnemyPattern pattern = loadPattern(file);
                // Renaming comes before freeze, and the mirror is made from the renamed, frozen
                // pattern.
                pattern.setName(pattern.getName() + suffix);
                pattern.freeze();
                enemyPatterns.add(pattern);
                if (mirrored) {
                    enemyPatterns.add(pattern.mirror());
                }
            } else if (file.isDirectory()) {
                loadPatterns(suffix, enemyPatterns, file, mirrored);
            }
        }

    }

    private static EnemyPattern loadPattern(FileHandle patternJSON) {
        // PatternJSONLoader reports what it reads to a fresh observer built with the registered
        // BuilderFactories data, and the pattern that observer assembles is read back afterwards;
        // a new observer per file keeps one file's state out of the next.
        SpawnerPatternParserObserver observer = new SpawnerPatternParserObserver(ServiceProvider.get(SpawnerScenarii.BuilderFactories.class).data);
        PatternJSONLoader.load(observer, patternJSON);
        return observer.getPattern();
    }

    /**
     * Same as the FileHandle overload but takes a path string; LevelBuilder loads each level file
     * through this, with no renaming, freezing or mirroring.
     */
    static EnemyPattern loadPattern(String jsonFilePath) {
        SpawnerPatternParserObserver observer = new SpawnerPatternParserObserver(ServiceProvider.get(SpawnerScenarii.BuilderFactories.class).data);
        PatternJSONLoader.load(observer, jsonFilePath);
        return observer.getPattern();
    }
}
