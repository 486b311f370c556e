/*
 * Holds the editor's debug settings, at present just a level mode that defaults to NORMAL, and
 * serializes them with libGDX Json by writing and reading every field of the object.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;

import lombok.Data;

@Data public class EditorDebugData implements Json.Serializable {
    private LevelsConfiguration.LevelMode levelMode = LevelsConfiguration.LevelMode.NORMAL;

    @Override public void write(Json json) {
        json.writeFields(this);
    }

    @Override public void read(Json json, JsonValue jsonData) {
        // Unknown keys in the stored JSON are skipped instead of failing the read, so a file that
        // carries extra fields still loads.
        json.setIgnoreUnknownFields(true);
        json.readFields(this, jsonData);
    }
}
