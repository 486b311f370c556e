/*
 * Reads a world.json file and reports its contents to an observer rather than building objects
 * itself. name, battleTokenForBoss and bossCombat are required and reported in that order, then
 * every entry of the combats array is reported one by one. A missing required field stops loading
 * with an IllegalStateException before any later callback runs.
 */
package com.galrovel.hairdash.game.main.entities.world;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.BufferedReader;

public class WorldJSONLoader {

    private static final String NAME_FIELD = "name";
    private static final String BATTLE_TOKEN_FIELD = "battleTokenForBoss";
    private static final String COMBATS_FIELD = "combats";
    private static final String BOSS_COMBAT_FIELD = "bossCombat";

    public static void load(JSONEditorWorldParserObserver observer, FileHandle json) {
        BufferedReader br = new BufferedReader(json.reader());
        final JsonReader jsonReader = new JsonReader();

        final String path = json.path();
        JsonValue config = jsonReader.parse(br);
        // Backslashes become forward slashes so error messages show the same path form on every
        // platform.
        final String test = path.replace("\\", "/");

        observer.onWorldName(getOrFail(config, NAME_FIELD, test));
        // The field is read as a string and parsed, so a value that does not parse as an int
        // throws NumberFormatException.
        observer.onWorldBattleTokenForBoss(Integer.parseInt(getOrFail(config, BATTLE_TOKEN_FIELD, test)));
        observer.onWorldBossCombat(getOrFail(config, BOSS_COMBAT_FIELD, test));

        final JsonValue combats = config.get(COMBATS_FIELD);
        System.out.println("COMBAT : " + combats + " " + combats.isArray());
        visitCombat(combats, observer);
    }

    private static void visitCombat(JsonValue array, JSONEditorWorldParserObserver observer) {
        // Each element is read as a string, and the observer gets the names in array order,
        // duplicates included.
        String[] strings = array.asStringArray();
        for (String combatId : strings) {
            observer.onCombat(combatId);
        }
    }

    /**
     * Returns the field as a string; when the field is missing it logs the path and field name,
     * then throws.
     */
    private static String getOrFail(JsonValue config, String fieldName, String path) {
        if (!config.has(fieldName)) {
            System.err.println("Pattern: " + path + "\nFor field: " + fieldName);
            throw new IllegalStateException("Ill-formed world file: " + path);
        }

        return config.getString(fieldName);
    }

    /**
     * Callbacks for the values read from a world file; load calls them synchronously while
     * parsing.
     */
    public interface JSONEditorWorldParserObserver {
        void onWorldName(String name);

        void onWorldBattleTokenForBoss(int battleTokenForBoss);

        void onCombat(String combatName);

        void onWorldBossCombat(String combatName);
    }

}
