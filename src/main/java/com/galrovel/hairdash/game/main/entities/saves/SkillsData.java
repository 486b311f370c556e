/*
 * Stores skill values by string key together with a version number, serialized by libGDX's Json
 * through its own write and read.
 */
package com.galrovel.hairdash.game.main.entities.saves;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class SkillsData implements Validator, Json.Serializable {

    public static final int CURRENT_VERSION = 0;

    private int version = 0;
    private Map<String, Integer> skills;

    public SkillsData() {
        skills = new HashMap<>();
    }

    @Override public void write(Json json) {
        json.writeFields(this);
    }

    /**
     * Unlike SerializableSaveData, read has no default-value fallback or version commands, so
     * field errors propagate.
     */
    @Override public void read(Json json, JsonValue jsonData) {
        json.readFields(this, jsonData);
    }

    @Override public void validateData(AnalyticsManager analyticsManager) {

    }
}
