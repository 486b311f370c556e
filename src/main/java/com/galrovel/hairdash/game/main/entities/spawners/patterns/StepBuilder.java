/*
 * Loads infinite-mode enemy patterns from step folders, caches them per step, and turns them into
 * pattern pool suppliers and average point estimates. createStep builds, for each of EASY, MID,
 * HARD and HARD2, a fun pool and a one-pattern boss pool that mix current-step patterns with
 * patterns from earlier steps. It then hands the four supplier maps to the rogue stages sequencer.
 * computeAveragePointsPerDifficulty reads the same cache to average pattern HPs across steps. A
 * step's folders are parsed only on first use through the cache, and callers copy the cached
 * arrays before the pickers remove entries from them.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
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

public class StepBuilder {

    /**
     * Share of the fun pool drawn from the current step; createPatternPoolSupplier rounds it up,
     * so 0.20 of 4 gives ceil(0.8) = 1 current pick before the previous-steps count may change it.
     */
    private static final float CURRENT_STEP_FUN_MINIMUM_PERCENT = 0.20f;
    /**
     * Fun pool sizes per difficulty, passed as patternToSpawnNB;
     * computeAveragePointsPerDifficultyForStep also uses each one plus one as its multiplier.
     */
    private static final int EASY_FUN_NUMBER = 4;
    private static final int MID_FUN_NUMBER = 5;
    private static final int HARD_FUN_NUMBER = 3;
    private static final int HARD2_FUN_NUMBER = 4;
    /**
     * Probability that the boss pool asks for its pattern from the current step (percent 1) rather
     * than from earlier steps (percent 0).
     */
    private static final float CURRENT_STEP_BOSS_PERCENT_CHANCE = 0.3f;

    /**
     * Stage kinds with their folder name under a step directory; only EASY, MID, HARD and HARD2
     * are loaded by this class, and the three flags are only read through the getters.
     */
    public enum StageDifficulty {
        TUTO("Tuto1/", false, false, false),
        EASY("Easy1/", false, false, false),
        EASY2("Easy2/", false, false, false),
        EASY_COLLECT("Easy3/", false, false, true),
        BOSS_EASY("BossEasy/", false, true, false),
        MID("Mid/", true, false, false),
        MID_COLLECT("MidCollect/", false, false, true),
        BOSS_MID("BossMid/", false, true, false),
        HARD("Hard1/", true, false, false),
        HARD_COLLECT("HardCollect/", false, false, true),
        BOSS_HARD1("BossHard1", false, true, false),
        HARD2("Hard2/", true, false, false),
        HARD2_COLLECT("Easy3/", false, false, true),
        BOSS_HARD2("BossHard2/", false, true, false),
        NONE("", false, false, false);

        final String folder;
        final boolean newStage;
        final boolean boss;
        final boolean collect;

        StageDifficulty(String folder, boolean newStage, boolean boss, boolean collect) {
            this.folder = folder;
            this.newStage = newStage;
            this.boss = boss;
            this.collect = collect;
        }

        public boolean isNewStage() {
            return newStage;
        }

        public boolean isBoss() {
            return boss;
        }

        public boolean isCollect() {
            return collect;
        }

        @Override
        public String toString() {
            return name();
        }
    }


    /**
     * Pattern kinds and their subfolder below a stage folder; only FUN and BOSS are loaded here,
     * so COLLECT and NONE never get cache entries.
     */
    public enum PatternType {
        FUN("Fun/"),
        COLLECT("Collect/"),
        BOSS("Boss/"),
        NONE("");
        final String folder;

        PatternType(String folder) {
            this.folder = folder;
        }

        @Override
        public String toString() {
            return name();
        }
    }

    /**
     * Keyed by step number and filled by getOrCreateAndCachePreviousStep; each entry holds the
     * four loaded difficulties with FUN and BOSS arrays, possibly empty. These arrays are shared,
     * so readers copy them rather than remove from them.
     */
    private IntMap<EnumMap<StageDifficulty, EnumMap<PatternType, Array<EnemyPattern>>>> cachedStepPatterns = new IntMap<>();

    private final Logger log = Utility.debugLog(StepBuilder.class);

    public StepBuilder() {
        // Logging is switched off, so every debug call in this class prints nothing unless this
        // level is changed.
        log.setLevel(Logger.NONE);
    }

    /**
     * Averages, over steps 1 to currentStep, the per-step point estimate of each loaded
     * difficulty, counting a difficulty only for steps where it had patterns: EASY at 63.5 in step
     * 1 and 81 in step 2 gives (63.5 + 81) / 2 = 72.25. Any uncached step is loaded on the way.
     */
    public EnumMap<StageDifficulty, Float> computeAveragePointsPerDifficulty(int currentStep) {
        if (currentStep < 1)
            throw new IndexOutOfBoundsException("The step's number must be >= 1 : " + currentStep);
        EnumMap<StageDifficulty, Float> resultPoints = new EnumMap<>(StageDifficulty.class);
        // Counts, per difficulty, how many steps added to the running sum; it becomes the divisor.
        EnumMap<StageDifficulty, Integer> averageStepNumber = new EnumMap<>(StageDifficulty.class);
        averageStepNumber.put(StageDifficulty.EASY, 0);
        averageStepNumber.put(StageDifficulty.MID, 0);
        averageStepNumber.put(StageDifficulty.HARD, 0);
        averageStepNumber.put(StageDifficulty.HARD2, 0);
        for (int step = 1; step <= currentStep; step++) {
            EnumMap<StageDifficulty, Float> stepPointsPerDifficulty = computeAveragePointsPerDifficultyForStep(step);
            addPreviousStepAvgPointsToCurrent(stepPointsPerDifficulty, resultPoints, averageStepNumber, StageDifficulty.EASY);
            addPreviousStepAvgPointsToCurrent(stepPointsPerDifficulty, resultPoints, averageStepNumber, StageDifficulty.MID);
            addPreviousStepAvgPointsToCurrent(stepPointsPerDifficulty, resultPoints, averageStepNumber, StageDifficulty.HARD);
            addPreviousStepAvgPointsToCurrent(stepPointsPerDifficulty, resultPoints, averageStepNumber, StageDifficulty.HARD2);
        }
        // The divisor is never zero here, since a difficulty only enters resultPoints when its
        // count was incremented; difficulties absent from every step stay absent from the result.
        computeAvgPointsForStep(resultPoints, StageDifficulty.EASY, averageStepNumber.get(StageDifficulty.EASY));
        computeAvgPointsForStep(resultPoints, StageDifficulty.MID, averageStepNumber.get(StageDifficulty.MID));
        computeAvgPointsForStep(resultPoints, StageDifficulty.HARD, averageStepNumber.get(StageDifficulty.HARD));
        computeAvgPointsForStep(resultPoints, StageDifficulty.HARD2, averageStepNumber.get(StageDifficulty.HARD2));
        return resultPoints;
    }

    /**
     * Replaces the sum accumulated for the difficulty by that sum divided by the number of
     * contributing steps, in place.
     */
    private void computeAvgPointsForStep(EnumMap<StageDifficulty, Float> resultPoints, StageDifficulty difficulty, int average) {
        if (resultPoints.containsKey(difficulty))
            resultPoints.put(difficulty, resultPoints.get(difficulty) / average);
    }


    /**
     * Each difficulty gets its own random draw, so calling this twice for the same step gives
     * different pools while reusing the cached patterns.
     */
    PatternPoolsSequencer createStep(int step) {
        log.debug("CREATING STEP: " + step);
        log.debug("LOADING EASY STAGE");
        EnumMap<PatternType, PatternPoolSupplier> easySuppliers = createDifficultyPoolFromCache(step, EASY_FUN_NUMBER, StageDifficulty.EASY);
        log.debug("LOADING MID STAGE");
        EnumMap<PatternType, PatternPoolSupplier> midSuppliers = createDifficultyPoolFromCache(step, MID_FUN_NUMBER, StageDifficulty.MID);
        log.debug("LOADING HARD STAGE");
        EnumMap<PatternType, PatternPoolSupplier> hardSuppliers = createDifficultyPoolFromCache(step, HARD_FUN_NUMBER, StageDifficulty.HARD);
        log.debug("LOADING HARD2 STAGE");
        EnumMap<PatternType, PatternPoolSupplier> hard2Suppliers = createDifficultyPoolFromCache(step, HARD2_FUN_NUMBER, StageDifficulty.HARD2);
        return PatternPoolsSequencerImpl.createRogueStagesSequencers(easySuppliers, midSuppliers, hardSuppliers, hard2Suppliers);
    }


    /**
     * Loads only the FUN and BOSS subfolders of the stage, so the map has exactly those two keys.
     */
    private EnumMap<PatternType, Array<EnemyPattern>> createStepEnemyPatterns(int step, StageDifficulty stage) {
        log.debug("\t\tStage: " + stage);
        EnumMap<PatternType, Array<EnemyPattern>> patterns = new EnumMap<>(PatternType.class);
        patterns.put(PatternType.FUN, loadStepEnemyPatterns(step, stage.folder, PatternType.FUN.folder));
        patterns.put(PatternType.BOSS, loadStepEnemyPatterns(step, stage.folder, PatternType.BOSS.folder));
        log.debug("\n");
        return patterns;
    }


    /**
     * Used for both earlier steps and the current step; the returned map is the cached instance,
     * not a copy.
     */
    private EnumMap<StageDifficulty, EnumMap<PatternType, Array<EnemyPattern>>> getOrCreateAndCachePreviousStep(int step) {
        EnumMap<StageDifficulty, EnumMap<PatternType, Array<EnemyPattern>>> previousStepPatterns = cachedStepPatterns.get(step);
        if (previousStepPatterns == null) {
            log.debug("\t\tStep " + step + " not cached, computing it.");
            previousStepPatterns = createStepStages(step);
            cachedStepPatterns.put(step, previousStepPatterns);
        }
        return previousStepPatterns;
    }

    /**
     * Draws patternToSpawnNB patterns for one pool. Trace with 4 slots, 0.20, 3 current and 10
     * previous: ceil(0.8) = 1, previous gets min(10, 3) = 3, current becomes 4 - 3 = 1, giving 1 +
     * 3 picks. The previous count is settled first and current takes the rest. Both input arrays
     * lose the picked entries.
     */
    private PatternPoolSupplier createPatternPoolSupplier(final int patternToSpawnNB, float currentStepPercent, Array<EnemyPattern> currentStepPatterns,
                                                          Array<EnemyPattern> previousStepsPatterns, PatternType type, StageDifficulty difficulty) {
        int currentStepPatternPickCount = Math.min(MathUtils.ceil(patternToSpawnNB * currentStepPercent), currentStepPatterns.size);
        int previousStepsPatternsPickCount = Math.min(previousStepsPatterns.size, patternToSpawnNB - currentStepPatternPickCount);
        // Current takes whatever previous steps could not fill; with 1 current and 1 previous
        // pattern for 4 slots this is 4 - 1 = 3, more than the current array holds.
        currentStepPatternPickCount = patternToSpawnNB - previousStepsPatternsPickCount;
        log.debug("Pattern to spawn: " + patternToSpawnNB);
        log.debug("Current step size: " + currentStepPatterns.size);
        log.debug("Previous steps size: " + previousStepsPatterns.size);
        log.debug("Current step percent: " + currentStepPercent);
        log.debug("Current step pattern picked: " + currentStepPatternPickCount);
        log.debug("Previous steps pattern picked: " + previousStepsPatternsPickCount + "\n");

        final Array<EnemyPattern> spawnPool = new Array<>(patternToSpawnNB);
        int remainingPickCount = patternToSpawnNB;

        // The bound is re-capped by the list size because the reassignment above may have raised
        // the count above what the current step holds. removeIndex draws without replacement, so
        // the same list entry is never picked twice. It also shrinks these arrays, which is only
        // harmless because callers pass freshly built arrays, not the cached ones.
        int currentStepPickBound = Math.min(currentStepPatterns.size, currentStepPatternPickCount);
        for (int i = 0; i < currentStepPickBound; i++) {
            remainingPickCount--;
            spawnPool.add(currentStepPatterns.removeIndex(MathUtils.random(0, currentStepPatterns.size - 1)));
        }
        for (int i = 0; i < previousStepsPatternsPickCount; i++) {
            remainingPickCount--;
            spawnPool.add(previousStepsPatterns.removeIndex(MathUtils.random(0, previousStepsPatterns.size - 1)));
        }
        // True only when every slot was filled. In the 1 current, 1 previous example only 2 of 4
        // are picked, 2 remain, and the patterns are registered as repeatable instead.
        final boolean spawnOnly1Time = (remainingPickCount <= 0);
        log.debug("Remaining pattern not picked: " + remainingPickCount);
        log.debug("Pattern spawn only once: " + spawnOnly1Time);

        // The draw above happens once, when the supplier is created; each apply call builds a new
        // pool of the same picked patterns for the given spawner.
        return new PatternPoolSupplier(PatternPoolsSequencer.PatternPoolConfiguration.roguePattern(type, difficulty)) {
            @Override
            public PatternPool apply(Spawner spawner) {
                PatternPool pool = new PatternPool(patternToSpawnNB, spawner);

                for (EnemyPattern pattern : spawnPool)
                    pool.register(new PatternData(false, 0, Difficulty.DUMMY, () -> pattern), spawnOnly1Time);
                return pool;
            }
        };
    }


    /**
     * Steps without the difficulty are skipped, so they neither add to the sum nor raise the
     * divisor.
     */
    private void addPreviousStepAvgPointsToCurrent(EnumMap<StageDifficulty, Float> stepPoints, EnumMap<StageDifficulty, Float> resultPoints, EnumMap<StageDifficulty, Integer> averageStepNumber, StageDifficulty difficulty) {
        if (!stepPoints.containsKey(difficulty)) return;
        if (!resultPoints.containsKey(difficulty)) resultPoints.put(difficulty, 0.0f);
        resultPoints.put(difficulty, resultPoints.get(difficulty) + stepPoints.get(difficulty));
        averageStepNumber.put(difficulty, averageStepNumber.get(difficulty) + 1);
    }

    /**
     * Estimates a stage's points for one step as the mean HPs per pattern times the fun pool size
     * plus one, plus 1: for EASY with a mean of 12.5 this is 12.5 * (4 + 1) + 1 = 63.5. The extra
     * pattern in the multiplier matches the single-pattern boss pool.
     */
    private EnumMap<StageDifficulty, Float> computeAveragePointsPerDifficultyForStep(int step) {
        EnumMap<StageDifficulty, Float> perPattern = computeAveragePointsPerPatternPerDifficulty(step);

        transformAvgPtsPerPatternToAvgPtsPerDifficulty(perPattern, StageDifficulty.EASY, EASY_FUN_NUMBER + 1);
        transformAvgPtsPerPatternToAvgPtsPerDifficulty(perPattern, StageDifficulty.MID, MID_FUN_NUMBER + 1);
        transformAvgPtsPerPatternToAvgPtsPerDifficulty(perPattern, StageDifficulty.HARD, HARD_FUN_NUMBER + 1);
        transformAvgPtsPerPatternToAvgPtsPerDifficulty(perPattern, StageDifficulty.HARD2, HARD2_FUN_NUMBER + 1);

        return perPattern;
    }

    private void transformAvgPtsPerPatternToAvgPtsPerDifficulty(EnumMap<StageDifficulty, Float> perPattern, StageDifficulty difficulty, int multiplier) {
        // Difficulties with no patterns in the step are skipped, so they stay absent instead of
        // becoming 1.
        if (perPattern.containsKey(difficulty))
            perPattern.put(difficulty, perPattern.get(difficulty) * multiplier + 1);
    }

    /**
     * Mean of computeHps over all FUN and BOSS patterns of each difficulty in the step, both types
     * pooled together.
     */
    private EnumMap<StageDifficulty, Float> computeAveragePointsPerPatternPerDifficulty(int step) {
        EnumMap<StageDifficulty, Float> resultPoints = new EnumMap<>(StageDifficulty.class);
        EnumMap<StageDifficulty, EnumMap<PatternType, Array<EnemyPattern>>> stepPatterns = getOrCreateAndCachePreviousStep(step);

        for (StageDifficulty difficulty : StageDifficulty.values()) {
            if (!stepPatterns.containsKey(difficulty)) continue;
            int avgNumber = 0;
            int patternHpSum = 0;

            for (Array<EnemyPattern> enemyPatterns : stepPatterns.get(difficulty).values()) {
                avgNumber += enemyPatterns.size;
                for (EnemyPattern pattern : enemyPatterns) {
                    patternHpSum += pattern.computeHps();
                }
            }
            // Difficulties whose folders held no patterns are left out rather than divided by
            // zero.
            if (avgNumber > 0) {
                float average = (float) patternHpSum / avgNumber;
                resultPoints.put(difficulty, average);
            }
        }

        return resultPoints;
    }


    /**
     * Builds the fun and boss suppliers of one difficulty; createStep passes MID, HARD and HARD2
     * through these parameters too, with their own fun counts. Every array is a new one filled
     * with addAll, because createPatternPoolSupplier removes its picks and must not empty the
     * cache.
     */
    private EnumMap<PatternType, PatternPoolSupplier> createDifficultyPoolFromCache(int step, int easyFunNumber, StageDifficulty easy) {
        Array<EnemyPattern> previousFunPatterns = new Array<>();
        Array<EnemyPattern> previousBossPatterns = new Array<>();
        log.debug("Buffering old steps");
        // Loads and caches any earlier step not yet seen; for step 1 the loop does not run and
        // both previous arrays start empty.
        for (int i = 1; i <= step - 1; i++) {
            EnumMap<StageDifficulty, EnumMap<PatternType, Array<EnemyPattern>>> previousStepPatterns = getOrCreateAndCachePreviousStep(i);
            previousFunPatterns.addAll(previousStepPatterns.get(easy).get(PatternType.FUN));
            previousBossPatterns.addAll(previousStepPatterns.get(easy).get(PatternType.BOSS));
        }
        log.debug("Buffering the current step");
        Array<EnemyPattern> currentFunPatterns = new Array<>();
        // Stays empty, since COLLECT patterns are never loaded; it is only logged.
        Array<EnemyPattern> currentCollectPatterns = new Array<>();
        Array<EnemyPattern> currentBossPatterns = new Array<>();
        EnumMap<StageDifficulty, EnumMap<PatternType, Array<EnemyPattern>>> stepPatterns = getOrCreateAndCachePreviousStep(step);

        currentFunPatterns.addAll(stepPatterns.get(easy).get(PatternType.FUN));
        currentBossPatterns.addAll(stepPatterns.get(easy).get(PatternType.BOSS));
        // The current step's fun patterns are also added to the old steps pool
        previousFunPatterns.addAll(stepPatterns.get(easy).get(PatternType.FUN));
        log.debug("Step computed: " + easy +
                " fun size: " + currentFunPatterns.size + " collect size: " + currentCollectPatterns.size + " boss size: " + currentBossPatterns.size);

        EnumMap<PatternType, PatternPoolSupplier> pools = new EnumMap<>(PatternType.class);
        log.debug("Spawner configuration (FUN)");
        pools.put(PatternType.FUN, createPatternPoolSupplier(easyFunNumber, CURRENT_STEP_FUN_MINIMUM_PERCENT, currentFunPatterns, previousFunPatterns, PatternType.FUN, easy));
        log.debug("Spawner configuration (COLLECT)");
        log.debug("Spawner configuration (BOSS)");
        // The boss pool holds one pattern. At step 1 previousBossPatterns is empty, so previous
        // gets min(0, 1) = 0 and current takes the slot even when percent is 0. If neither array
        // has a boss, nothing is picked and the pool stays empty.
        pools.put(PatternType.BOSS, createPatternPoolSupplier(1, MathUtils.randomBoolean(CURRENT_STEP_BOSS_PERCENT_CHANCE) ? 1f : 0f, currentBossPatterns, previousBossPatterns, PatternType.BOSS, easy));

        return pools;
    }


    /**
     * Loads all four difficulties of a step, so the map always has the EASY, MID, HARD and HARD2
     * keys that createDifficultyPoolFromCache reads.
     */
    private EnumMap<StageDifficulty, EnumMap<PatternType, Array<EnemyPattern>>> createStepStages(int step) {
        log.debug("\t\tLoading step: " + step);
        EnumMap<StageDifficulty, EnumMap<PatternType, Array<EnemyPattern>>> stepStages = new EnumMap<>(StageDifficulty.class);
        stepStages.put(StageDifficulty.EASY, createStepEnemyPatterns(step, StageDifficulty.EASY));
        stepStages.put(StageDifficulty.MID, createStepEnemyPatterns(step, StageDifficulty.MID));
        stepStages.put(StageDifficulty.HARD, createStepEnemyPatterns(step, StageDifficulty.HARD));
        stepStages.put(StageDifficulty.HARD2, createStepEnemyPatterns(step, StageDifficulty.HARD2));
        return stepStages;
    }

    /**
     * Step 2, EASY, FUN gives data/files/InfiniteMode/Step2/Easy1/Fun/; the patterns below it are
     * loaded without mirroring.
     */
    private Array<EnemyPattern> loadStepEnemyPatterns(int step, String stageFolder, String patternTypeFolder) {
        Array<EnemyPattern> patterns = new Array<>();
        String createdPath = "data/files/InfiniteMode/Step" + step + "/" + stageFolder;
        createdPath += patternTypeFolder;
        log.debug("\t\t\tFolder: " + createdPath);
        patterns.addAll(loadPatterns(step, createdPath));
        log.debug("\t\t\tNew pool size: " + patterns.size);
        return patterns;
    }

    static Array<EnemyPattern> loadPatterns(int step, String folder) {
        return loadPatterns(step, folder, false);
    }

    /**
     * When mirror is set, each loaded pattern is followed by the result of its mirror call,
     * doubling the count.
     */
    static Array<EnemyPattern> loadPatterns(int step, String folder, boolean mirror) {
        Array<EnemyPattern> patterns = new Array<>();
        FileHandle folderHandle = Gdx.files.internal(folder);
        if (folderHandle == null) {
            return patterns;
        }
        loadPatterns(step, patterns, folderHandle, mirror);
        return patterns;
    }

    /**
     * Walks the folder tree depth first: files ending in _p.json are parsed, other directories are
     * searched recursively and any other file is ignored.
     */
    private static void loadPatterns(int step, Array<EnemyPattern> patterns, FileHandle folderHandle, boolean mirror) {
        for (FileHandle handle : folderHandle.list()) {
            if (!handle.name().endsWith("_p.json")) {
                if (handle.isDirectory())
                    loadPatterns(step, patterns, handle, mirror);
            } else {
                EnemyPattern pattern = loadPattern(handle);
                // The step suffix is added before freezing, so the same file loaded for two steps
                // gives two patterns with different names.
                pattern.setName(pattern.getName() + "_step" + step);
                pattern.freeze();
                patterns.add(pattern);
                if (mirror)
                    patterns.add(pattern.mirror());
            }
        }
    }

    /**
     * Needs a BuilderFactories service registered in ServiceProvider; PatternJSONLoader feeds the
     * file to the parser observer, which yields the built pattern.
     */
    private static EnemyPattern loadPattern(FileHandle handle) {
        SpawnerPatternParserObserver patternParser = new SpawnerPatternParserObserver(ServiceProvider.get(SpawnerScenarii.BuilderFactories.class).data);
        PatternJSONLoader.load(patternParser, handle);
        return patternParser.getPattern();
    }

    /**
     * Same parse as the handle version but by file name, without the step suffix or freeze that
     * the folder loader applies.
     */
    static EnemyPattern loadPattern(String filename) {
        SpawnerPatternParserObserver patternParser = new SpawnerPatternParserObserver(ServiceProvider.get(SpawnerScenarii.BuilderFactories.class).data);
        PatternJSONLoader.load(patternParser, filename);
        return patternParser.getPattern();
    }

}
