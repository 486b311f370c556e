/*
 * Tracks level progress for every stage: a current level and stage pointer, each level's best star
 * count, and two per-level retry counters, all built at construction for stages 1 to MAX_STAGE
 * from JSON configurations. load copies the string-keyed nested maps of a LevelsManagerData into
 * each LevelStage's IntIntMaps, and save rebuilds those maps from the current state with int keys
 * turned into strings. completeLastLevel and completeStage move the pointer forward and stop at
 * the last stage. Star ratings come from comparing a time against a level's stars goals array.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.player.GameStats;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;

import java.util.HashMap;
import java.util.Map;

class LevelsStageData {
    static final int START_STAGE = 1;
    static final int START_LEVEL = 1;
    private static final int MAX_STAGE = 5;
    /**
     * The pointer starts at level 1 of stage 1. isLevelAlreadyCompleted treats every level before
     * this pointer as done.
     */
    private int currentLevel = 1;
    private int currentStage = 1;
    private final Logger log = Utility.debugLog(LevelsStageData.class);

    /**
     * Keyed by stage numbers 1 to MAX_STAGE, filled once by the constructor. libGDX IntMap.get
     * returns null for a missing key, so any stage lookup outside that range fails on the chained
     * call.
     */
    private final IntMap<LevelStage> stages = new IntMap<>();

    IntMap<LevelStage> getStages() {
        return stages;
    }

    LevelsStageData() {
        initializeStageConfigurations();
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public int getCurrentStage() {
        return currentStage;
    }

    /**
     * The pointer is overwritten first. The maps are then replaced stage by stage, and a stage
     * that is absent from the save keeps its current maps.
     */
    void load(LevelsManager.LevelsManagerData data) {
        currentLevel = data.level;
        currentStage = data.stage;

        loadStageStarsCompletion(data);
        loadMapFromSave(data.stageLevelsRetries, i -> stages.get(i).getLevelsRetries());
        loadMapFromSave(data.stageLevelsThreeStarsRetries, i -> stages.get(i).getThreeStarsRetries());
    }

    private void loadStageStarsCompletion(LevelsManager.LevelsManagerData data) {
        for (Map.Entry<String, Map<String, Integer>> starsMap : data.stageLevelsStarsCompletion.entrySet()) {
            int stage = Integer.parseInt(starsMap.getKey());
            Map<String, Integer> value = starsMap.getValue();
            // Clearing first makes the saved values replace the old ones. The replay then compares
            // against 0, so a negative saved count is stored as 0.
            stages.get(stage).getLevelsStarsCompletion().clear();
            for (Map.Entry<String, Integer> levelStarsEntry : value.entrySet()) {
                int level = Integer.parseInt(levelStarsEntry.getKey());
                int starsCompletions = levelStarsEntry.getValue();
                completeStarsForLevelIfNewRecord(level, stage, starsCompletions);
            }
        }
    }

    /**
     * mapGetter picks which of the stage's IntIntMaps to fill; it is cleared and then refilled. A
     * non-numeric stage or level key throws NumberFormatException from Integer.parseInt.
     */
    private void loadMapFromSave(Map<String, Map<String, Integer>> retriesMaps, Function<Integer, IntIntMap> mapGetter) {
        for (Map.Entry<String, Map<String, Integer>> retriesMap : retriesMaps.entrySet()) {
            int stage = Integer.parseInt(retriesMap.getKey());
            Map<String, Integer> stageRetries = retriesMap.getValue();
            IntIntMap levelsRetries = mapGetter.apply(stage);
            levelsRetries.clear();
            for (Map.Entry<String, Integer> levelRetriesEntry : stageRetries.entrySet()) {
                int level = Integer.parseInt(levelRetriesEntry.getKey());
                int retries = levelRetriesEntry.getValue();
                levelsRetries.put(level, retries);
            }
        }
    }

    /**
     * Mirrors load. Each stage's maps are written under the stage number as a string, so stage 3
     * is stored under "3" and load can parse it back.
     */
    void save(LevelsManager.LevelsManagerData data) {
        data.level = currentLevel;
        data.stage = currentStage;

        saveStageStarsCompletion(data);
        saveStageRetries(data);
        saveStageThreeStarsRetries(data);
    }

    private void saveStageStarsCompletion(LevelsManager.LevelsManagerData data) {
        // Cleared so the save holds only the stages and levels currently in memory.
        data.stageLevelsStarsCompletion.clear();
        for (IntMap.Entry<LevelStage> stage : stages) {
            Map<String, Integer> starsMap = new HashMap<>();
            IntIntMap starsCompletionMap = stage.value.getLevelsStarsCompletion();
            for (IntIntMap.Entry levelCompletion : starsCompletionMap) {
                starsMap.put(levelCompletion.key + "", levelCompletion.value);
            }
            data.stageLevelsStarsCompletion.put(stage.key + "", starsMap);
        }
    }

    private void saveStageRetries(LevelsManager.LevelsManagerData data) {
        data.stageLevelsRetries.clear();
        for (IntMap.Entry<LevelStage> stage : stages) {
            Map<String, Integer> retries = new HashMap<>();
            for (IntIntMap.Entry levelRetries : stage.value.getLevelsRetries()) {
                retries.put(levelRetries.key + "", levelRetries.value);
            }
            data.stageLevelsRetries.put(stage.key + "", retries);
        }
    }

    private void saveStageThreeStarsRetries(LevelsManager.LevelsManagerData data) {
        data.stageLevelsThreeStarsRetries.clear();
        for (IntMap.Entry<LevelStage> stage : stages) {
            Map<String, Integer> retries = new HashMap<>();
            for (IntIntMap.Entry levelRetries : stage.value.getThreeStarsRetries()) {
                retries.put(levelRetries.key + "", levelRetries.value);
            }
            data.stageLevelsThreeStarsRetries.put(stage.key + "", retries);
        }
    }

    LevelsConfigurations getLevelsConfigurations(int stage) {
        return stages.get(stage).getLevelsConfigurations();
    }

    LevelsConfiguration getLevelConfiguration(int level, int stage) {
        return getLevelsConfigurations(stage).getLevelSteps().get(level);
    }

    /**
     * For the stage the player is in, this returns the current level. For any other stage, earlier
     * or later, it returns that stage's last level ID.
     */
    int getLastLevelUnlocked(int tableStage) {
        if (currentStage == tableStage) {
            return currentLevel;
        } else {
            return stages.get(tableStage).getLevelsConfigurations().lastLevelID();
        }
    }

    private boolean isStageLastLevel(int currentLevel, int currentStage) {
        // The check uses "<=", so a current level at or past the last ID counts as the stage's
        // last level.
        return stages.get(currentStage).getLevelsConfigurations().lastLevelID() <= currentLevel;
    }

    /**
     * There are three cases. On the last level of the last stage nothing changes. On the last
     * level of another stage, play moves to level 1 of the next stage: with lastLevelID 10, level
     * 10 of stage 2 becomes level 1 of stage 3. Otherwise the level goes up by one.
     */
    void completeLastLevel() {
        if (isStageLastLevel(currentLevel, currentStage) && isLastStage(currentStage)) {
            log.debug("Can not level up: " + currentLevel + " stage: " + currentStage);
            return;
        } else if (isStageLastLevel(currentLevel, currentStage))
            completeStage();
        else currentLevel++;

        log.debug("Level up: " + currentLevel + " stage: " + currentStage);
    }

    void completeStage() {
        if (isLastStage(currentStage)) {
            log.debug("Can not level up: " + currentLevel + " stage: " + currentStage);
            return;
        }

        currentLevel = START_LEVEL;
        currentStage++;
        log.debug("Stage level up: " + currentLevel + " stage: " + currentStage);
    }

    private boolean isLastStage(int stage) {
        // stages.size is 5 after construction, so stage 5 and any higher number count as last.
        return stages.size <= stage;
    }

    int nbStars(int currentLevel, int currentStage) {
        return getLevelStarsCompletions(currentLevel, currentStage);
    }

    /**
     * Index 0 is never read, so any time earns at least 1 star. Each later goal the time does not
     * exceed adds a star, and the first goal it misses stops the count. With goals {_, 20, 10}, a
     * time of 15 passes 20 and misses 10, giving 2 stars.
     */
    int nbStarsForTime(int level, int stage, float time) {
        float[] starsGoals = getLevelStarsGoals(level, stage);
        int starCount = 1;
        for (int i = 1; i < starsGoals.length; i++) {
            if (time > starsGoals[i]) {
                break;
            }
            starCount++;
        }
        return starCount;
    }

    float timeForThreeStarsRequiredForLevel(int level, int stage) {
        // Index 2 holds the time limit for the third star, so the goals array must have at least
        // three entries.
        return getLevelStarsGoals(level, stage)[2];
    }

    float timeForTwoStarsRequiredForLevel(int level, int stage) {
        return getLevelStarsGoals(level, stage)[1];
    }

    /**
     * Each level with a record counts 3 stars toward the goal and its recorded stars toward the
     * earned count. Returns 0 when nothing is recorded, which avoids dividing
     * by zero.
     */
    float getStageStarCompletion(int stage) {
        int maxStars = 0;
        int earnedStars = 0;
        IntIntMap stageStarsCompletions = getStageStarsCompletions(stage);
        for (IntIntMap.Entry starsCompletion : stageStarsCompletions) {
            int levelID = starsCompletion.key;
            int levelGoalStars = 3;
            // Only recorded levels are counted, so one level recorded at 3 stars gives 1.0 even
            // when other levels were never played.
            int completedStars = getLevelStarsCompletions(levelID, stage);

            maxStars += levelGoalStars;
            earnedStars += completedStars;
        }

        if (maxStars == 0) return 0;

        return (float) earnedStars / (float) maxStars;
    }

    /**
     * Unlike getStageStarCompletion, the maximum here counts every configured level at 3 stars, so
     * unplayed levels lower the result. With 10 levels and 12 stars earned, the result is 12 of
     * 30.
     */
    StarCompletionData getStageStarCompletionData(int stage) {
        IntIntMap stageStarsCompletions = getStageStarsCompletions(stage);
        System.out.println("stageStarsCompletions = " + stageStarsCompletions);
        int maxStars = stages.get(stage).getLevelsConfigurations().getLevelSteps().size * 3;
        int earnedStars = 0;
        for (IntIntMap.Entry starsCompletion : stageStarsCompletions) {
            int levelID = starsCompletion.key;
            earnedStars += getLevelStarsCompletions(levelID, stage);
        }
        return new StarCompletionData(earnedStars, maxStars);
    }

    void completeStarsForLevelIfNewRecord(int level, int stage, int stars) {
        IntIntMap stageStarsCompletions = getStageStarsCompletions(stage);
        // Keeps the better result. A stored 2 with a new 1 stays 2, and a new 3 replaces it.
        stageStarsCompletions.put(level, Math.max(stars, getLevelStarsCompletions(level, stage)));
    }

    boolean isLevelAlreadyCompleted(int level, int stage) {
        // This uses only the progress pointer, not the star data: any level in an earlier stage,
        // or a lower level in the current stage, counts as completed.
        return currentStage > stage || (currentStage == stage && level < currentLevel);
    }

    boolean isLevelAllStarsCompleted(int level, int stage) {
        return getLevelStarsCompletions(level, stage) == 3;
    }

    int getXPBonus(int tableStage) {
        return stages.get(tableStage).getXpPerLevel();
    }

    /**
     * subtitles and GameStats.XP_PER_LEVEL_STAGE are read at index stage - 1, so each needs
     * MAX_STAGE entries. Each stage gets its own three empty maps.
     */
    private void initializeStageConfigurations() {
        String[] subtitles = new String[]{
                "Introduction", "Beach Brawl", "Naval Warfare", "The Battlefield",
                "Heights Trial"};
        for (int stage = 1; stage <= MAX_STAGE; stage++) {
            IntIntMap levelsStarsCompletionMap = new IntIntMap();
            IntIntMap levelsRetries = new IntIntMap();
            IntIntMap levelsThreeStarsRetries = new IntIntMap();

            LevelsConfigurations levelsConfigurations = LevelsJSONLoader.loadLevelFromJSON(stage);
            LevelStage stageConfiguration = new LevelStage(levelsConfigurations, levelsStarsCompletionMap,
                    levelsRetries, levelsThreeStarsRetries, subtitles[stage - 1], GameStats.XP_PER_LEVEL_STAGE[stage - 1]);
            stages.put(stage, stageConfiguration);
        }
    }

    private IntIntMap getStageStarsCompletions(int stage) {
        return stages.get(stage).getLevelsStarsCompletion();
    }

    private float[] getLevelStarsGoals(int level, int currentStage) {
        return getLevelConfiguration(level, currentStage).getStarsGoals();
    }

    private int getLevelStarsCompletions(int currentLevel, int currentStage) {
        // A level with no record reads as 0 stars.
        return getStageStarsCompletions(currentStage).get(currentLevel, 0);
    }

    String getStageSubtitle(int stage) {
        return stages.get(stage).getSubTitle();
    }

    /**
     * Failures are counted only while the level has no stars. Once any star is recorded, failed
     * attempts no longer add to this counter.
     */
    public void onLevelFailed(int level, int stage) {
        LevelStage levelStage = stages.get(stage);
        int levelStarsCompletion = levelStage.getLevelsStarsCompletion().get(level, 0);
        if (levelStarsCompletion > 0) return;

        IntIntMap levelsRetries = levelStage.getLevelsRetries();
        levelsRetries.put(level, levelsRetries.get(level, 0) + 1);
    }

    /**
     * Three-star attempts keep counting until the level holds all 3 stars.
     */
    void onThreeStarsFailed(int level, int stage) {
        LevelStage levelStage = stages.get(stage);
        int levelStarsCompletion = levelStage.getLevelsStarsCompletion().get(level, 0);
        if (levelStarsCompletion == 3) return;

        IntIntMap levelsRetries = levelStage.getThreeStarsRetries();
        levelsRetries.put(level, levelsRetries.get(level, 0) + 1);
    }

    int getNbRetriesForLevel(int level, int stage) {
        LevelStage levelStage = stages.get(stage);
        return levelStage.getLevelsRetries().get(level, 0);
    }

    int getNbThreeStarsRetriesForLevel(int level, int stage) {
        LevelStage levelStage = stages.get(stage);
        return levelStage.getThreeStarsRetries().get(level, 0);
    }
}
