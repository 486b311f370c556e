/*
 * Base for integer counters: subclasses pass each new value to modifyCurrentValue, which stores
 * it, marks the condition completed once it reaches the target, and notifies the observer.
 * computeView(title, parameter) creates a view and registers it on this condition, and setObserver
 * gives the new observer the target through init.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.views.CounterObjectiveVictoryConditionView;
import com.galrovel.hairdash.utilities.Supplier;

public abstract class CounterObjectiveVictoryCondition extends VictoryCondition {

    private int valueTargeted;
    int currentValue;
    private CounterObjectiveVictoryConditionObserver observer = new CounterObjectiveVictoryConditionObserver();

    CounterObjectiveVictoryCondition(int valueTargeted, Supplier<Hint> hint) {
        super(hint);
        this.valueTargeted = valueTargeted;
    }

    VictoryConditionView computeView(String title) {
        // Uses an empty parameter for objectives whose text needs no extra detail.
        return computeView(title, "");
    }

    VictoryConditionView computeView(String title, String parameter) {
        CounterObjectiveVictoryConditionView view = new CounterObjectiveVictoryConditionView(title, parameter);
        view.observe(this);
        return view;
    }

    public void setObserver(CounterObjectiveVictoryConditionObserver observer) {
        this.observer = observer;
        this.observer.init(valueTargeted);
    }

    void modifyCurrentValue(int value) {
        currentValue = value;
        // With a target of 3, a value of 3 sets completed. Resetting to 0 afterwards does not
        // clear it here.
        if (currentValue >= valueTargeted) {
            completed = true;
        }
        // The observer is called on resets too, so it also receives the 0.
        observer.currentValueIncreased(currentValue);
    }

    @Override
    public void onCycleEnded() {
        super.onCycleEnded();
    }

    @Override
    public abstract VictoryConditionView computeView(Skin skin);

    @Override
    public void onBarrelBossKilled() {
    }

    public static class CounterObjectiveVictoryConditionObserver {
        public void currentValueIncreased(int value) {
        }

        public void init(int key) {

        }
    }
}
