/*
 * Composite SpawnerObserver that forwards each spawner event to every delegate in its array, in
 * array order. Results are not collected. With the no-argument constructor the array is empty, so
 * every call does nothing.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.utilities.BiConsumer;

public class BaseSpawnerObserver implements SpawnerObserver {

    /**
     * The caller's array is kept by reference, so elements added to it later are reached by the
     * forwarding loops.
     */
    private final Array<? extends SpawnerObserver> delegates;

    public BaseSpawnerObserver(Array<? extends SpawnerObserver> delegates) {
        this.delegates = delegates;
    }


    public BaseSpawnerObserver() {
        delegates = new Array<>();
    }

    @Override
    public void notifyPatternStarted(String name, VictoryCondition condition, BiConsumer<RoadObjectManager, Actor> roadIconsProvider, boolean isLastPoolTwo, int numberOfRepetition, Difficulty difficulty) {
        for (SpawnerObserver delegate : delegates) {
            delegate.notifyPatternStarted(name,condition,roadIconsProvider,isLastPoolTwo,numberOfRepetition,difficulty);
        }
    }

    @Override
    public void notifyPatternEnded() {
        for (SpawnerObserver delegate : delegates) {
            delegate.notifyPatternEnded();
        }
    }

    @Override
    public boolean removeFromObservedSpawner() {
        for (SpawnerObserver delegate : delegates) {
            delegate.removeFromObservedSpawner();
        }
        // Each delegate's answer is ignored and false is returned, so cleanRemovedObserver in
        // NodeSpawner never drops this composite itself.
        return false;
    }

    @Override
    public void notifySpawnerScenarioEnded() {
        for (SpawnerObserver delegate : delegates) {
            delegate.notifySpawnerScenarioEnded();
        }
    }
}
