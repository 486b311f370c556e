/*
 * Answers every request with a pool from the first supplier in combats, tagged with the NONE
 * configuration, so it never advances to other suppliers or returns null. copy shares the same
 * supplier array, and start does nothing.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.utils.Array;

import java.util.AbstractMap;
import java.util.Map;

public class WorldPatternPoolSequencer implements PatternPoolsSequencer {
    private final Array<PatternPoolSupplier> combats;

    private WorldPatternPoolSequencer(Array<PatternPoolSupplier> combats) {
        this.combats = combats;
    }

    @Override
    public Map.Entry<PatternPoolConfiguration, PatternPool> getNextPatternList(Spawner spawner) {
        return new AbstractMap.SimpleEntry<>(PatternPoolConfiguration.NONE, combats.get(0).apply(spawner));
    }

    @Override
    public PatternPoolsSequencer copy() {
        return new WorldPatternPoolSequencer(combats);
    }

    @Override
    public void start() {
    }

}
