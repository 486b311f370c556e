package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;

import lombok.Data;

/** Stores basic data relative to a level. */
@Data
public final class LevelsConfiguration {

    /**
     * Selects the pattern subfolder through LevelMode.folder.
     */
    private final LevelMode levelMode;
    /**
     * The EnemyType that will be unlocked when completing this level. Only one enemy can be
     * unlocked per level.
     */
    private final Spawner.EnemySpawnerEnum enemyUnlocked;
    /** {@link Array} of paths to the patterns that will be used for this level. */
    private final Array<String> patternPaths;
    /** Goals to be achieved for the different number of stars. */
    private final float[] starsGoals;

    /**
     * return the folder within the levels folder where the patterns of the levels of this type are
     * saved
     */
    public enum LevelMode {
        /**
         * Each folder value ends with "/" so it can be joined directly to a file name. NONE yields
         * only "/".
         */
        NORMAL("NORMAL/"),
        BOSS("BOSS/"),
        BLITZ("BLITZ/"),
        SURVIVE("SURVIVE/"),
        PUZZLE("PUZZLE/"),
        NONE("/");
        public final String folder;

        LevelMode(String folder) {
            this.folder = folder;
        }
    }
}
