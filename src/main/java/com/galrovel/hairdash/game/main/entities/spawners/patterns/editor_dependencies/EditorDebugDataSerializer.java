/*
 * Loads and saves EditorDebugData as JSON in the local file "data/files/debugData.json". Reading
 * falls back to a fresh default object when the file is missing, and writing replaces the file
 * with a pretty-printed copy of the data.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

public class EditorDebugDataSerializer {
    private EditorDebugDataSerializer() {
        throw new AssertionError("Utility class");
    }

    public static EditorDebugData readDataFromJSON() {
        FileHandle file = Gdx.files.local("data/files/debugData.json");
        if (!file.exists()) {
            System.out.println("No debug file");
            // A missing file is not an error: the defaults (NORMAL mode) are used and nothing is
            // written back.
            return new EditorDebugData();
        } else {
            String s = file.readString();
            return new Json(JsonWriter.OutputType.json).fromJson(EditorDebugData.class, s);
        }
    }

    public static void writeDataToJSON(EditorDebugData data) {
        FileHandle file = Gdx.files.local("data/files/debugData.json");
        // Passing false opens the file for overwrite, so each save replaces the previous contents
        // rather than appending to them.
        Writer writer = file.writer(false);
        Json json = new Json(JsonWriter.OutputType.json);
        try {
            writer.write(json.prettyPrint(json.toJson(data)));
            writer.flush();
            writer.close();
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, with the stack trace flattened into
            // the message.
            throw new RuntimeException("Error writing to the debug data file :\n" + Arrays.toString(e.getStackTrace()));
        }
    }
}
