/*
 * Tracks the furthest stage and level whose completion screen has been shown, and answers stage
 * and level rules for the home screen and the infinite-mode button. It is saved and restored
 * through the SaveDataIOObserver callbacks. onLoad copies a UserExperienceManagerData into the
 * fields, and onSave writes them back with the stage at index 0 and the level at index 1. onLoad
 * must run before firstTimeLevelCompletionShown or showLevelCompletion, because the StageLevel
 * object is only created there.
 */
package com.galrovel.hairdash.game.main.ux;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import lombok.AllArgsConstructor;
import lombok.Data;

public class UserExperienceManager implements SaveDataIOObserver {

    private StageLevel lastStageAndLevelCompletionShown;
    private boolean unlockInfiniteButtonWhenHomeOpened;

    /**
     * Compares the stage first, then the level. With (stage 1, level 3) stored, stage 1 level 4
     * and stage 2 level 0 return true, while stage 1 level 3 returns false. Note that the
     * arguments come in (level, stage) order.
     */
    public boolean firstTimeLevelCompletionShown(int inLevel, int inStage) {
        return lastStageAndLevelCompletionShown.stage < inStage ||
                (lastStageAndLevelCompletionShown.stage == inStage && lastStageAndLevelCompletionShown.level < inLevel);
    }


    public boolean startFirstHomeByTutorial(int inStage, int inLevel) {
        return inStage < 1 && inLevel <= 1;
    }

    public boolean isInfiniteModeUnlocked(int inStage) {
        return inStage > 1;
    }

    public boolean focusInfiniteButton(int inStage, int inLevel) {
        return inStage == 1 && inLevel == 2;
    }

    public boolean focusHomeInsideStage(int inLevel) {
        return inLevel == 2;
    }

    /**
     * Outside development builds this is the negation of isInfiniteModeUnlocked; in a development
     * build it returns false for every stage.
     */
    public boolean lockInfiniteButton(int inStage) {
        return inStage < 2 &&
                !ServiceProvider.get(GameConfiguration.class).isDevelopment();
    }

    @Override
    public void onLoad(SerializableSaveData inLoadedData) {
        UserExperienceManagerData data = (UserExperienceManagerData) inLoadedData;
        unlockInfiniteButtonWhenHomeOpened = data.unlockInfiniteButtonWhenHomeOpened;

        lastStageAndLevelCompletionShown = new StageLevel(data.lastStageAndLevelCompletionShown.get(0), data.lastStageAndLevelCompletionShown.get(1));
    }

    @Override
    public void onSave(SerializableSaveData inDataToSaveInto) {
        UserExperienceManagerData data = (UserExperienceManagerData) inDataToSaveInto;
        data.unlockInfiniteButtonWhenHomeOpened = unlockInfiniteButtonWhenHomeOpened;

        // Array.set replaces existing entries, so the array must already hold two elements, as
        // initializeDefaultValues gives it.
        data.lastStageAndLevelCompletionShown.set(0, lastStageAndLevelCompletionShown.stage);
        data.lastStageAndLevelCompletionShown.set(1, lastStageAndLevelCompletionShown.level);
    }

    /**
     * Overwrites the record without any comparison, so calling it with an earlier level moves the
     * mark back.
     */
    public void showLevelCompletion(int inLevel, int inStage) {
        lastStageAndLevelCompletionShown.stage = inStage;
        lastStageAndLevelCompletionShown.level = inLevel;
    }

    @Data
    @AllArgsConstructor
    static class StageLevel {
        int stage;
        int level;
    }

    public static class UserExperienceManagerData extends SerializableSaveData {
        int homeNumberOfLaunch;
        boolean unlockInfiniteButtonWhenHomeOpened;
        Array<Integer> lastStageAndLevelCompletionShown;

        @Override
        public void initializeDefaultValues() {
            homeNumberOfLaunch = 0;
            unlockInfiniteButtonWhenHomeOpened = true;
            // With stage 0 and level 0 stored, any pair beyond (0, 0) counts as a first-time
            // completion.
            lastStageAndLevelCompletionShown = new Array<>(new Integer[] {0, 0});
        }
    }
}
