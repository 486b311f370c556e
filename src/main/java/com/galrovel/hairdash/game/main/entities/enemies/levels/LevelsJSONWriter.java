/*
 * Writes a stage's level settings to a local file at the path the loader uses, one object per
 * level keyed by its number, holding the same paths, mode, contentUnlocked and starsGoals keys the
 * loader reads. The file is overwritten, then flushed and closed.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.utilities.Utility;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Locale;

public class LevelsJSONWriter {


    public static void saveLevelToJSON(LevelsConfigurations levelsConfigurations, int stage) {
        Logger log = Utility.debugLog(LevelsJSONWriter.class);
        String fileName = String.format(Locale.ROOT, "stage%dConfiguration.json", stage);
        String path = "data/files/LevelPatterns/" + "DATA/" + fileName;
        log.debug("Saving levels to file: "  + path);
        Json json = new Json(JsonWriter.OutputType.json);
        FileHandle saveFileHandle = Gdx.files.local(path);
        // false means the file is overwritten rather than appended to.
        Writer writer = saveFileHandle.writer(false);
        json.setWriter(writer);

        json.writeObjectStart();
        for(IntMap.Entry<LevelsConfiguration> level : levelsConfigurations.getLevelSteps().entries()){
            // Keys are written as decimal strings so the loader's Integer.parseInt turns them back
            // into level numbers.
            json.writeObjectStart(String.valueOf(level.key));
            LevelsConfiguration levelData = level.value;
            json.writeArrayStart("paths");
            for(String levelPath: levelData.getPatternPaths()){
                json.writeValue(levelPath);
            }
            json.writeArrayEnd();
            // Enum names are written unchanged so valueOf on load returns the same constants.
            json.writeValue("mode", levelData.getLevelMode().name());
            json.writeValue("contentUnlocked", levelData.getEnemyUnlocked().name());
            json.writeArrayStart("starsGoals");
            for (float starsGoal : levelData.getStarsGoals()) {
                json.writeValue(starsGoal);
            }
            json.writeArrayEnd();
            json.writeObjectEnd();
        }
        json.writeObjectEnd();

        try {
            writer.flush();
        } catch (IOException e) {
            throw new RuntimeException("Error writing the default save file to disk. " +
                    "stacktrace: \n" + Arrays.toString(e.getStackTrace()));
        } finally {
            // Close runs even when flush fails; if close also throws, its exception replaces the
            // flush error.
            try {
                writer.close();
            } catch (IOException e) {
                throw new RuntimeException("Error closing the writer");
            }
        }
    }
}
