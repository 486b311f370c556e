package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.utilities.BiConsumer;

/**
 * Receives pattern lifecycle events from the spawner: pattern start and end, and the end of the
 * whole scenario.
 */
public interface SpawnerObserver {

    /**
     * Notified about the Scenario Spawner beginning of another pattern.
     *
     * @param name           the name of the pattern.
     * @param victoryCondition the condition to meet for completing the pattern.
     */
    void notifyPatternStarted(String name, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager,Actor> addToManager, boolean isUnique, int patternNumber, Difficulty patternDifficulty);
    void notifyPatternEnded();
    void notifySpawnerScenarioEnded();
    /**
     * Polled so the spawner can drop this observer; return true to be removed.
     */
    boolean removeFromObservedSpawner();
}
