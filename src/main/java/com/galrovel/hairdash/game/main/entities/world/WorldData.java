/*
 * Save data for world progress: the current world number, the boss token count, whether the boss
 * has spawned, the current selection, clouds and combat, and completed combat names per world id.
 * Lombok generates its accessors and an equals that includes the parent's fields.
 */
package com.galrovel.hairdash.game.main.entities.world;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.galrovel.hairdash.game.main.entities.clouds.WorldCloudManager;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Setter;

@Data
@EqualsAndHashCode(callSuper = true)
public class WorldData extends SerializableSaveData {

    public static final int CURRENT_VERSION = 1;

    @Setter private int world;

    @Setter int battleTokenForBoss;

    @Setter boolean bossSpawned;

    @Setter private Array<String> currentSelection = new Array<>();
    @Setter Array<WorldCloudManager.CloudType> currentClouds = new Array<>();

    /** DB of the world, indexed by worldId, containing names of combats **/
    private HashMap<Integer, Array<String>> completedCombatsDB = new HashMap<>();

    @Setter String currentCombat;

    @Override
    public void initializeDefaultValues() {
        // Resets only the version, token count, world number and boss flag; the selection, clouds,
        // completed combats and current combat keep their values.
        version = CURRENT_VERSION;

        battleTokenForBoss = 0;
        world = 1;
        bossSpawned = false;
    }

    /**
     * The old entries are cleared first, so the result mirrors the given map; the arrays are
     * stored as given, not copied.
     */
    void setCompletedCombatsDB(IntMap<Array<String>> intMap) {
        completedCombatsDB.clear();
        final HashMap<Integer, Array<String>> map = this.completedCombatsDB;
        for (IntMap.Entry<Array<String>> value : intMap) {
            map.put(value.key, value.value);
        }
    }

    /**
     * Builds a new IntMap on each call, so putting keys into the result does not change the stored
     * map, though the arrays inside are shared.
     */
    IntMap<Array<String>> getCompletedCombatsDB() {
        IntMap<Array<String>> map = new IntMap<>();
        for (Map.Entry<Integer, Array<String>> e : completedCombatsDB.entrySet()) {
            map.put(Integer.parseInt("" + e.getKey()), e.getValue());
        }
        return map;
    }
}
