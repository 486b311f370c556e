/*
 * Decides which PatternPool a Spawner plays next and labels each with a PatternPoolConfiguration.
 * start resets the sequence, getNextPatternList returns the next configuration and pool, and copy
 * gives a sequencer with its own position. PatternPoolConfiguration is an immutable value of game
 * mode, pattern type, stage difficulty, level mode, level and stage, compared and hashed over all
 * six fields; its factories fill the fields a mode does not use with NONE or -1.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.StepBuilder;

import java.util.Map;

@SuppressWarnings("WeakerAccess")
public interface PatternPoolsSequencer {

    /**
     * In PatternPoolsSequencerImpl, getNextPatternList returns null until this has been called.
     */
    void start();

    /**
     * The entry's key is the configuration of the current step and its value the pool built for
     * spawner.
     */
    Map.Entry<PatternPoolConfiguration, PatternPool> getNextPatternList(Spawner spawner);

    PatternPoolsSequencer copy();

    final class PatternPoolConfiguration {
        /**
         * Used for suppliers without a configuration: every enum field is NONE and both numbers
         * are -1.
         */
        public static final PatternPoolConfiguration NONE = new PatternPoolConfiguration(GameMode.NONE,
                StepBuilder.PatternType.NONE, StepBuilder.StageDifficulty.NONE, LevelsConfiguration.LevelMode.NONE, -1, -1);
        private final GameMode gameMode;
        private final StepBuilder.PatternType patternType;
        private final StepBuilder.StageDifficulty stageDifficulty;
        private final LevelsConfiguration.LevelMode levelMode;
        private final int level;
        private final int levelStage;

        /**
         * Compares the four enum fields null-safely, then level and levelStage; instances from the
         * same factory with equal arguments are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof PatternPoolConfiguration)) return false;
            PatternPoolConfiguration other = (PatternPoolConfiguration) o;
            GameMode this$gameMode = getGameMode();
            GameMode other$gameMode = other.getGameMode();
            if (this$gameMode == null ? other$gameMode != null : !this$gameMode.equals(other$gameMode)) return false;
            StepBuilder.PatternType this$patternType = getPatternType();
            StepBuilder.PatternType other$patternType = other.getPatternType();
            if (this$patternType == null ? other$patternType != null : !this$patternType.equals(other$patternType))
                return false;
            StepBuilder.StageDifficulty this$stageDifficulty = getStageDifficulty();
            StepBuilder.StageDifficulty other$stageDifficulty = other.getStageDifficulty();
            if (this$stageDifficulty == null ? other$stageDifficulty != null : !this$stageDifficulty.equals(other$stageDifficulty))
                return false;
            LevelsConfiguration.LevelMode this$levelMode = getLevelMode();
            LevelsConfiguration.LevelMode other$levelMode = other.getLevelMode();
            if (this$levelMode == null ? other$levelMode != null : !this$levelMode.equals(other$levelMode))
                return false;
            if (getLevel() != other.getLevel()) return false;
            return getLevelStage() == other.getLevelStage();
        }

        @Override
        public int hashCode() {
            // Folds the same six fields with multiplier 59, using 43 for a null field, so
            // configurations that equals accepts hash alike.
            int PRIME = 59;
            int result = 1;
            GameMode $gameMode = getGameMode();
            result = result * PRIME + ($gameMode == null ? 43 : $gameMode.hashCode());
            StepBuilder.PatternType $patternType = getPatternType();
            result = result * PRIME + ($patternType == null ? 43 : $patternType.hashCode());
            StepBuilder.StageDifficulty $stageDifficulty = getStageDifficulty();
            result = result * PRIME + ($stageDifficulty == null ? 43 : $stageDifficulty.hashCode());
            LevelsConfiguration.LevelMode $levelMode = getLevelMode();
            result = result * PRIME + ($levelMode == null ? 43 : $levelMode.hashCode());
            result = result * PRIME + getLevel();
            result = result * PRIME + getLevelStage();
            return result;
        }

        public PatternPoolConfiguration(GameMode gameMode, StepBuilder.PatternType patternType, StepBuilder.StageDifficulty stageDifficulty, LevelsConfiguration.LevelMode levelMode, int level, int levelStage) {
            this.gameMode = gameMode;
            this.patternType = patternType;
            this.stageDifficulty = stageDifficulty;
            this.levelMode = levelMode;
            this.level = level;
            this.levelStage = levelStage;
        }

        @Override
        public String toString() {
            return "PatternPoolsSequencer.PatternPoolConfiguration(gameMode=" + this.getGameMode() + ", patternType=" + this.getPatternType() + ", stageDifficulty=" + this.getStageDifficulty() + ", levelMode=" + this.getLevelMode() + ", level=" + this.getLevel() + ", levelStage=" + this.getLevelStage() + ")";
        }

        public GameMode getGameMode() {
            return this.gameMode;
        }

        public StepBuilder.PatternType getPatternType() {
            return this.patternType;
        }

        public StepBuilder.StageDifficulty getStageDifficulty() {
            return this.stageDifficulty;
        }

        public LevelsConfiguration.LevelMode getLevelMode() {
            return this.levelMode;
        }

        public int getLevel() {
            return this.level;
        }

        public int getLevelStage() {
            return this.levelStage;
        }

        public enum GameMode {
            ROGUE, LEVEL, EDITOR, NONE
        }

        /**
         * ROGUE mode with every other field left as NONE or -1.
         */
        public static PatternPoolConfiguration rogue() {
            return new PatternPoolConfiguration(GameMode.ROGUE);
        }

        /**
         * Also ROGUE mode, but keeps the given pattern type and stage difficulty.
         */
        public static PatternPoolConfiguration roguePattern(StepBuilder.PatternType patternType,
                                                            StepBuilder.StageDifficulty stageDifficulty) {
            return new PatternPoolConfiguration(patternType, stageDifficulty);
        }

        public static PatternPoolConfiguration editorPattern() {
            return new PatternPoolConfiguration(GameMode.EDITOR);
        }

        /**
         * LEVEL mode; pattern type and stage difficulty stay NONE.
         */
        public static PatternPoolConfiguration level(LevelsConfiguration.LevelMode levelMode, int level, int levelStage) {
            return new PatternPoolConfiguration(levelMode, level, levelStage);
        }


        /**
         * The three private constructors each fix the game mode and set the fields that mode does
         * not use to NONE or -1.
         */
        private PatternPoolConfiguration(GameMode gameMode) {
            this(gameMode, StepBuilder.PatternType.NONE, StepBuilder.StageDifficulty.NONE, LevelsConfiguration.LevelMode.NONE, -1, -1);
        }

        private PatternPoolConfiguration(StepBuilder.PatternType patternType,
                                         StepBuilder.StageDifficulty stageDifficulty) {
            this(GameMode.ROGUE, patternType, stageDifficulty, LevelsConfiguration.LevelMode.NONE, -1, -1);
        }

        private PatternPoolConfiguration(LevelsConfiguration.LevelMode levelMode, int level, int levelStage) {
            this(GameMode.LEVEL, StepBuilder.PatternType.NONE, StepBuilder.StageDifficulty.NONE, levelMode, level, levelStage);
        }
    }
}
