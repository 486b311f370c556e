/*
 * Tracks the victory condition of the pattern now being played in level mode and ends the level
 * through the given lost and won callbacks. Each pattern start stores the new condition and puts
 * its view in place of the previous one. It links both to a shared GameFlowController and to this
 * controller, then sends the condition to the message queue. reset runs in the constructor and
 * after each result. It restores the no-condition value and the placeholder view and sends that to
 * the queue as well.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.BaseSpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.GameFlowController;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.Hint;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryConditions;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.views.ScoreVictoryConditionView;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.Layer;

public class VictoryConditionController extends BaseSpawnerObserver {

    private VictoryCondition lastVictoryCondition = VictoryConditions.noCondition();
    /**
     * Placeholder so remove() can always be called on the current view, even before any pattern
     * has started.
     */
    private final VictoryCondition.VictoryConditionView nullView = new ScoreVictoryConditionView();
    private VictoryCondition.VictoryConditionView lastVictoryConditionView = nullView;
    private final Player player;
    private final Consumer<VictoryCondition> messageQueue;
    private final Runnable levelLost;
    private final Runnable levelWon;
    private final Consumer<Layer.Resizable> addResizable;
    private final Skin skin;
    private GameFlowController gameFlowController;

    public VictoryConditionController(Player player, Consumer<VictoryCondition> messageQueue,
            Runnable levelLost, Runnable levelWon,
            BiConsumer<Float, Float> spawnerRestarter, Runnable pauser, Runnable resumer,
            Consumer<Layer.Resizable> addResizable, Skin skin) {
        this.player = player;
        this.messageQueue = messageQueue;
        this.levelLost = levelLost;
        this.levelWon = levelWon;
        this.addResizable = addResizable;
        this.skin = skin;
        // Built once from the pause, resume and spawner-restart callbacks, then handed to every
        // condition and view.
        this.gameFlowController = new GameFlowController(pauser, resumer, spawnerRestarter);
        // Field initializers have already set the placeholder view, so the remove call inside
        // reset has a target here.
        reset();
    }

    void startLevel(Runnable spawnerStart) {
        spawnerStart.run();
    }

    public void onLevelLost() {
        levelLost.run();
        reset();
    }

    public void onLevelWon() {
        // A win that arrives while the player is dead or dying is reported as a loss instead;
        // reset then runs once, inside onLevelLost.
        if (player.isDead() || player.isDying()) {
            onLevelLost();
            return;
        }
        levelWon.run();
        reset();
    }

    @Override
    public void notifyPatternStarted(String name, VictoryCondition victoryCondition,
            BiConsumer<RoadObjectManager, Actor> tierStarter, boolean patternInterrupted,
            int tier, Difficulty levelMode) {
        // Level-mode patterns must carry a real condition; a pattern without one stops the game,
        // with the pattern's name in the message.
        if (victoryCondition.equals(VictoryConditions.noCondition())) {
            throw new IllegalStateException(
                    "Can not start a pattern that has no victory condition in the level mode. Name: "
                            + name);
        }

        System.out.println("notify: Starting victory condition: " + victoryCondition);
        lastVictoryCondition = victoryCondition;

        // ensure the previous view is removed before replacing it
        lastVictoryConditionView.remove();

        lastVictoryConditionView = lastVictoryCondition.computeView(skin);
        lastVictoryCondition.setGameFlowController(gameFlowController);
        lastVictoryCondition.setVictoryConditionController(this);
        lastVictoryConditionView.setGameFlowController(gameFlowController);
        messageQueue.accept(lastVictoryCondition);
    }

    @Override
    public void notifyPatternEnded() {
    }

    @Override
    public void notifySpawnerScenarioEnded() {
    }

    public void reset() {
        lastVictoryCondition = VictoryConditions.noCondition();
        lastVictoryCondition.setVictoryConditionController(this);
        // Drops the current view before the placeholder replaces it, so a reset right after a
        // pattern start leaves that pattern's view removed.
        lastVictoryConditionView.remove();
        lastVictoryConditionView = nullView;
        messageQueue.accept(lastVictoryCondition);

    }

    public Hint getLastConditionHintsForLostScreen() {
        // Uses whichever condition is current; after reset that is the no-condition value.
        return lastVictoryCondition.createHint();
    }
}
