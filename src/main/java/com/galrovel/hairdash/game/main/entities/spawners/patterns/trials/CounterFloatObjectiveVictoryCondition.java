/*
 * Base for float-valued objectives: subclasses push each new running value through increaseValue,
 * which stores it, marks the condition completed once it reaches the target, and notifies the
 * observer. A view made by computeView(String) registers itself on the condition, and setObserver
 * passes the target to the new observer's init. When a cycle ends, a completed condition runs the
 * controller's killAll action.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.views.CounterFloatObjectiveVictoryConditionView;
import com.galrovel.hairdash.utilities.Supplier;

public abstract class CounterFloatObjectiveVictoryCondition extends VictoryCondition {

    private float valueTargeted;
    float currentValue;
    /**
     * The default observer ignores every call, so increaseValue works before any view is attached.
     */
    private CounterFloatObjectiveVictoryConditionObserver observer = new CounterFloatObjectiveVictoryConditionObserver();

    CounterFloatObjectiveVictoryCondition(float valueTargeted, Supplier<Hint> hint) {
        super(hint);
        this.valueTargeted = valueTargeted;
    }

    VictoryConditionView computeView(String title) {
        CounterFloatObjectiveVictoryConditionView view = new CounterFloatObjectiveVictoryConditionView(title);
        view.observe(this);
        return view;
    }

    public void setObserver(CounterFloatObjectiveVictoryConditionObserver observer) {
        this.observer = observer;
        this.observer.init(valueTargeted);
    }

    void increaseValue(float value) {
        // The argument replaces the value instead of adding to it, so subclasses do their own
        // summing, for example currentValue + distance.
        currentValue = value;
        if (currentValue >= valueTargeted) {
            completed = true;
        }
        observer.currentValueIncreased(currentValue);
    }

    @Override
    public void onCycleEnded() {
        super.onCycleEnded();
        if (completed) {
            gameFlowController.killAll.run();
        }
    }

    @Override
    public abstract VictoryConditionView computeView(Skin skin);

    @Override
    public void onBarrelBossKilled() {
    }

    public static class CounterFloatObjectiveVictoryConditionObserver {
        public void currentValueIncreased(float value) {
        }

        public void init(float value) {

        }
    }
}
