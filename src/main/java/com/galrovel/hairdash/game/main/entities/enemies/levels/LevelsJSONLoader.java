/*
 * Reads one stage's level settings from a JSON file whose top-level keys are level numbers,
 * building one LevelsConfiguration per level and filling in defaults for mode, unlocked content
 * and star goals. The map form is wrapped in LevelsConfigurations, while the array form places
 * level n at index n-1.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.json.JsonHelper;

import java.util.Locale;

/**
 * Loads level configurations from JSON file.
 */
public final class LevelsJSONLoader {


    private LevelsJSONLoader() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * @return parsing of JSON files located at DATA/stage$StageConfiguration.json
     */
    static LevelsConfigurations loadLevelFromJSON(int stage) {
        IntMap<LevelsConfiguration> levels = loadIntMapFromJSON(stage);
        return new LevelsConfigurations(levels);
    }

    /**
     * Level keys must run from 1 to n with no gaps: keys 1, 2, 3 land at 0, 1, 2, but keys 1 and 3
     * give size 2, so index 2 fails.
     */
    public static Array<LevelsConfiguration> loadArrayLevelFromJSON(int stage) {
        IntMap<LevelsConfiguration> levels = loadIntMapFromJSON(stage);
        Array<LevelsConfiguration> array = new Array<>(levels.size);
        array.setSize(levels.size);
        for (IntMap.Entry<LevelsConfiguration> entry : levels) {
            array.set(entry.key - 1, entry.value);
        }
        return array;
    }

    private static IntMap<LevelsConfiguration> loadIntMapFromJSON(int stage) {
        Logger log = Utility.debugLog(LevelsJSONLoader.class);
        // Locale.ROOT keeps the stage number in plain ASCII digits whatever the device locale.
        String fileName = String.format(Locale.ROOT, "stage%dConfiguration.json", stage);
        String path = "data/files/LevelPatterns/" + "DATA/" + fileName;

        IntMap<LevelsConfiguration> levels = new IntMap<>();

        final JsonValue root = JsonHelper.parseJsonRoot(path);

        for (JsonValue level : root) {
            // A key that is not a number throws NumberFormatException.
            final int levelNumber = Integer.parseInt(level.name);
            final Array<String> paths = JsonHelper.getStringArrayOrFail(level, "paths", log);
            // A mode or contentUnlocked string that matches no enum constant makes valueOf throw
            // IllegalArgumentException; a missing one falls back to NONE.
            final LevelsConfiguration.LevelMode mode = LevelsConfiguration.LevelMode.valueOf(JsonHelper.getOr(level,"mode", "NONE", log));
            final Spawner.EnemySpawnerEnum enemyUnlocked = Spawner.EnemySpawnerEnum.valueOf(JsonHelper.getOr(level,"contentUnlocked", "NONE", log));
            // Without starsGoals, all three goals default to 1.
            final float[] starsGoal = JsonHelper.getOr(level, "starsGoals", new float[]{1, 1, 1}, log);
            LevelsConfiguration newLevel = new LevelsConfiguration(mode, enemyUnlocked, paths, starsGoal);
            levels.put(levelNumber, newLevel);
            log.debug("" + newLevel);
        }
        return levels;
    }

}
