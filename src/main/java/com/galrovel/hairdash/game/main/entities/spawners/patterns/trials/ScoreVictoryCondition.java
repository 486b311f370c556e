/*
 * Keeps a running score toward a fixed goal and pushes each change to one replaceable observer,
 * which the view built by computeView registers with.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.views.ScoreVictoryConditionView;
import com.galrovel.hairdash.utilities.Supplier;

public class ScoreVictoryCondition extends VictoryCondition {

    public static class ScoreVictoryConditionObserver {

        public void newValue(int score, int goal, boolean isCompleted) {

        }

        public void complete() {
        }
    }

    /**
     * A default no-op observer means point events that arrive before any view attaches need no
     * null check.
     */
    private ScoreVictoryConditionObserver observer = new ScoreVictoryConditionObserver();

    private int localScore;

    private final int goalScore;

    ScoreVictoryCondition(int goalScore, Supplier<Hint> hint) {
        super(hint);
        this.goalScore = goalScore;
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        ScoreVictoryConditionView view = new ScoreVictoryConditionView();
        view.observe(this);
        return view;
    }

    @Override
    public String toString() {
        return super.toString() + "Score goal: " + goalScore;
    }

    /**
     * Pushes the current state at once, so a newly attached observer starts in sync without
     * waiting for the next points event.
     */
    public void setObserver(ScoreVictoryConditionObserver observer) {
        this.observer = observer;
        observer.newValue(localScore, goalScore, completed);
    }

    @Override
    public void onPointsAddedToScore(int points) {
        localScore += points;
        // Completion latches: with goal 100, adding 60 then 50 gives 110 and sets completed on the
        // second call, and later events never clear it.
        if(!completed && localScore >= goalScore) {
            completed = true;
        }
        observer.newValue(localScore, goalScore, completed);
    }

    @Override
    public void onBarrelBossKilled() {
    }


}
