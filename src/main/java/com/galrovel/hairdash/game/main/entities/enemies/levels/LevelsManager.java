/*
 * Serves as the single entry point for a player's level progress. Stage, level, star records and
 * retry counts live in LevelsStageData, and energy lives in LevelsEnergyManager, which reads the
 * current stage from that same data. Nearly every method passes straight through to
 * LevelsStageData. Saving and loading arrive through the SaveDataIOObserver hooks with one
 * LevelsManagerData object that both parts read or fill. Completing the last level calls
 * playerMetadata.triggerRatingCounter when lockInfiniteButton changes from true to false across
 * the completion.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.game_over.menu.PlayerMetadata;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.game.main.entities.timers.Timer;
import com.galrovel.hairdash.game.main.entities.timers.TimerSerializableData;
import com.galrovel.hairdash.game.main.ux.UserExperienceManager;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.NonNull;

public class LevelsManager implements SaveDataIOObserver {

    private final Logger log = Utility.debugLog(LevelsManager.class);

    private final PlayerMetadata playerMetadata;
    private final LevelsStageData levelsStageData;
    /**
     * Lombok generates getEnergyManager() for this field.
     */
    @Getter
    private final LevelsEnergyManager energyManager;

    public LevelsManager(Supplier<Boolean> notificationsEnabled, PlayerMetadata playerMetadata) {
        this.playerMetadata = playerMetadata;
        this.levelsStageData = new LevelsStageData();
        // A method reference instead of a number lets the energy logic see stage changes made
        // later.
        this.energyManager = new LevelsEnergyManager(notificationsEnabled, levelsStageData::getCurrentStage);
    }

    @Override
    public void onLoad(SerializableSaveData data) {
        log.debug("Loading data");
        // Any other save data type fails here with ClassCastException.
        LevelsManagerData levelsManagerData = (LevelsManagerData) data;
        energyManager.onLoad(levelsManagerData);
        levelsStageData.load(levelsManagerData);
    }

    @Override
    public void onSave(SerializableSaveData data) {
        log.debug("Saving data");
        LevelsManagerData levelsManagerData = (LevelsManagerData) data;
        levelsStageData.save(levelsManagerData);
        energyManager.onSave(levelsManagerData);
    }

    LevelsConfigurations getLevelsConfigurations(int stage) {
        return levelsStageData.getLevelsConfigurations(stage);
    }

    public int getCurrentLevel() {
        return levelsStageData.getCurrentLevel();
    }

    public int getCurrentStage() {
        return levelsStageData.getCurrentStage();
    }

    IntMap<LevelStage> getStages() {
        return levelsStageData.getStages();
    }

    public LevelsConfiguration getLevelConfiguration(int level, int stage) {
        return levelsStageData.getLevelConfiguration(level, stage);
    }

    /**
     * lockInfiniteButton is asked before and after completing the level; only a change from true
     * to false counts, so completing once it is already false triggers nothing.
     */
    public void completeLastLevel() {
        UserExperienceManager userExperienceManager = ServiceProvider.get(UserExperienceManager.class);
        boolean locked = userExperienceManager.lockInfiniteButton(getCurrentStage());
        levelsStageData.completeLastLevel();
        boolean lockedNow = userExperienceManager.lockInfiniteButton(getCurrentStage());
        if(locked && !lockedNow){
            playerMetadata.triggerRatingCounter();
        }
    }

    public int nbStarsForTime(int levelId, int stage, float time) {
        return levelsStageData.nbStarsForTime(levelId, stage, time);
    }

    public float timeForThreeStarsRequiredForLevel(int levelId, int stage) {
        return levelsStageData.timeForThreeStarsRequiredForLevel(levelId, stage);
    }

    public float timeForTwoStarsRequiredForLevel(int levelId, int stage) {
        return levelsStageData.timeForTwoStarsRequiredForLevel(levelId, stage);
    }

    float getStageStarCompletion(int stage) {
        return levelsStageData.getStageStarCompletion(stage);
    }

    String getStageSubtitle(int stage) {
        return levelsStageData.getStageSubtitle(stage);
    }

    StarCompletionData getStageStarCompletionData(int stage) {
        return levelsStageData.getStageStarCompletionData(stage);
    }

    public void completeStarsForLevelIfNewRecord(int levelId, int stage, int stars) {
        levelsStageData.completeStarsForLevelIfNewRecord(levelId, stage, stars);
    }

    public void onLevelFailed(int levelId, int stage) {
        levelsStageData.onLevelFailed(levelId, stage);
    }

    public void onThreeStarsFailed(int levelId, int stage) {
        levelsStageData.onThreeStarsFailed(levelId, stage);
    }

    public int getNbRetriesForLevel(int levelId, int stage) {
        return levelsStageData.getNbRetriesForLevel(levelId, stage);
    }

    public int getNbThreeStarsRetriesForLevel(int levelId, int stage) {
        return levelsStageData.getNbThreeStarsRetriesForLevel(levelId, stage);
    }

    public boolean isLevelAlreadyCompleted(int levelId, int stage) {
        return levelsStageData.isLevelAlreadyCompleted(levelId, stage);
    }

    public boolean isLevelAllStarsCompleted(int levelId, int stage) {
        return levelsStageData.isLevelAllStarsCompleted(levelId, stage);
    }

    int nbStars(int levelId, int stage) {
        return levelsStageData.nbStars(levelId, stage);
    }

    public int getXPBonus(int stage) {
        return levelsStageData.getXPBonus(stage);
    }

    int getLastLevelUnlocked(int stage) {
        return levelsStageData.getLastLevelUnlocked(stage);
    }

    void completeStage() {
        levelsStageData.completeStage();
    }

    /**
     * Save record shared by both halves: progress numbers, three nested maps of per-stage,
     * per-level counters, and serialized timers for the energy scheduler.
     */
    public static class LevelsManagerData extends SerializableSaveData {
        int stage;
        int level;
        int energy;
        Map<String, Map<String, Integer>> stageLevelsStarsCompletion;
        Map<String, Map<String, Integer>> stageLevelsRetries;
        Map<String, Map<String, Integer>> stageLevelsThreeStarsRetries;
        Array<TimerSerializableData> timers;
        TimerSerializableData finalTimer;
        TimerSerializableData infiniteEnergyTimer;

        @Override
        public void initializeDefaultValues() {
            level = 1;
            stage = 1;
            energy = 3;
            // Capacity 3 matches the scheduler's maximum of three refill timers.
            timers = new Array<>(true, 3);
            stageLevelsStarsCompletion = new HashMap<>();
            stageLevelsRetries = new HashMap<>();
            stageLevelsThreeStarsRetries = new HashMap<>();
        }

        void saveFinalTimer(Timer timer) {
            // A null timer is saved as null so a finished final timer is not restored on the next
            // load.
            this.finalTimer = timer == null ? null : timer.getSerializableData();
        }

        void saveInfiniteEnergyTimer(Timer timer) {
            this.infiniteEnergyTimer = timer == null ? null : timer.getSerializableData();
        }

        void saveTimers(@NonNull Array<Timer> timers) {
            // A fresh array is built on each save, so entries from an earlier save never linger.
            this.timers = new Array<>(true, timers.size);
            for (Timer timer : timers) {
                this.timers.add(timer.getSerializableData());
            }
        }
    }
}
