/*
 * Base for level goals that listen to game events as a GameObserver and settle the outcome when a
 * cycle ends. Subclasses set completed from their own events, and notifyPatternEnded sets
 * patternEnded. onCycleEnded then reports a win or a loss to the controller, so both controllers
 * must be set before the first cycle end that finds either flag set.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.game_modes.VictoryConditionController;
import com.galrovel.hairdash.game.main.entities.observers.GameObserver;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;

public abstract class VictoryCondition extends GameObserver {

    /**
     * Base view for a condition, which stores the controllers for subclasses to use.
     */
    public static class VictoryConditionView extends NonOpaqueResizable {

        protected GameFlowController gameFlowController;
        protected VictoryConditionController victoryConditionController;

        public void setGameFlowController(GameFlowController gameFlowController) {
            this.gameFlowController = gameFlowController;
        }

        public void setVictoryConditionController(VictoryConditionController victoryConditionController) {
            this.victoryConditionController = victoryConditionController;
        }
    }

    protected boolean completed;
    protected boolean patternEnded;
    protected GameFlowController gameFlowController;
    protected VictoryConditionController victoryConditionController;

    public boolean isCompleted() {
        return completed;
    }

    public boolean isPatternEnded() {
        return patternEnded;
    }

    public void setPatternEnded(boolean patternEnded) {
        this.patternEnded = patternEnded;
    }

    public void setGameFlowController(GameFlowController gameFlowController) {
        this.gameFlowController = gameFlowController;
    }

    public void setVictoryConditionController(VictoryConditionController victoryConditionController) {
        this.victoryConditionController = victoryConditionController;
    }

    /**
     * Evaluated on each createHint call rather than once at construction.
     */
    private final Supplier<Hint> hint;
    protected VictoryCondition(Supplier<Hint> hint) {
        this.hint = hint;
    }

    public Hint createHint() {
        return hint.get();
    }

    @Override
    public void notifyPatternEnded() {
        patternEnded = true;
    }

    @Override
    public void onCycleEnded() {
        // Completion wins even when the pattern has also ended. Projectiles are cleared on every
        // win, and the remaining enemies are killed only while the pattern is still running.
        if(completed) {
            victoryConditionController.onLevelWon();
            gameFlowController.killProjectiles.run();
            if (!patternEnded) {
                gameFlowController.killAll.run();
            }
            return;
        }
        // A pattern that ends without completion is a loss, and with neither flag set the cycle
        // ends without reporting anything.
        if(patternEnded) {
            victoryConditionController.onLevelLost();
            return;
        }
    }

    public abstract VictoryConditionView computeView(Skin skin);

    @Override
    public void onBarrelBossKilled() {
    }

    @Override
    public String toString() {
        return "Victory condition: ";
    }

}
