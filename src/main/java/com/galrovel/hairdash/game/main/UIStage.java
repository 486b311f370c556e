/*
 * Builds the UI stage drawn over gameplay: a best-score label with its icon, a toast layer, one
 * swappable current layer and an optional tutorial sequencer layer. The constructor registers a
 * best-score observer with the profile's ScoreManager and a lifecycle observer through the given
 * adder, and dispose hands the same two instances back for removal. Every addActor call raises the
 * score label, icon, toast layer and tutorial layer to the front, so layers added later stay
 * beneath them. act scales the frame delta by the speed manager's UI scale, and resize passes the
 * new stage size on to every layer.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.entities.toasts.ToastLayer;
import com.galrovel.hairdash.game.main.entities.toasts.ToastsManager;
import com.galrovel.hairdash.game.main.game_life_cycle.BaseGameLifeCycleObserver;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserver;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.graphics.Viewports;
import com.galrovel.hairdash.utilities.manager.ScoreManager;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;

public class UIStage extends AbstractStage {

    /**
     * One placeholder layer shared by all instances, so currentLayer is never null before the
     * first addLayer and resize, pause and resume can call it without checks.
     */
    private final static Layer NULL_LAYER = Layer.nullLayer();
    private final ProfileManager profileManager;
    private final EntitiesSpeedManager speedManager;
    private final Consumer<GameLifeCycleObserver> lifeCycleRemover;
    /**
     * Replaced by addLayer, which detaches the previous layer from the stage first.
     */
    private Layer currentLayer;
    private final ToastLayer toastLayer;
    private final Label bestScore;
    private final TextureActor bestScoreIcon;
    private final ScoreManager.BestScoreObserver scoreObserver;
    private final SpawnerObserver spawnerObserver;
    private final BaseGameLifeCycleObserver gameLifeCycleObserver;
    /**
     * Starts as a null layer so resize and toFrontActors can call it before
     * setTutorialSequencerLayer has run.
     */
    private Layer tutorialSequencerLayer = Layer.nullLayer();

    UIStage(final ProfileManager profileManager, EntitiesSpeedManager entitiesSpeedManager,
            ToastsManager toastsManager,
            Consumer<GameLifeCycleObserver> lifeCycleAdder,
            Consumer<GameLifeCycleObserver> lifeCycleRemover,
            Skin skin, Batch batch) {
        super(Viewports.createExtendedViewport(), Utility.requireNonNull(batch));
        this.profileManager = profileManager;
        this.speedManager = entitiesSpeedManager;
        this.lifeCycleRemover = lifeCycleRemover;


        // Assigned before any addActor call because addLayer later hides and removes whatever this
        // field holds.
        currentLayer = NULL_LAYER;
        toastLayer = toastsManager.getLayer();

        // best score
        bestScore = createBestScoreLabel(profileManager.getScoreManager());
        bestScoreIcon = new TextureActor(skin.getRegion("UI/MainMenuUI/highScore_icon"));

        // Runs on each new best score: the text changes first, then the icon is placed again from
        // the label's position.
        scoreObserver = score -> {
            bestScore.setText(Integer.toString(score));
            layoutBestScore();
        };
        // Kept in a field so dispose can remove this exact observer instance.
        profileManager.getScoreManager().addNewBestScoreObserver(scoreObserver);

        // toFrontActors reads bestScoreIcon and toastLayer, so both must be assigned before this
        // first addActor call.
        addActor(bestScore);
        addActor(bestScoreIcon);
        addActor(toastLayer);

        // The label and icon start hidden once they are on the stage.
        bestScoreIcon.setVisible(false);
        bestScore.setVisible(false);


        // Sets its remove flag once a pattern has ended, after which removeFromObservedSpawner
        // keeps returning true.
        spawnerObserver = new SpawnerObserver() {
            private boolean remove;

            @Override
            public void notifyPatternStarted(String bossName, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager, Actor> creationCallback, boolean first, int width, Difficulty difficulty) {
                if (remove) return;
            }

            @Override
            public void notifyPatternEnded() {
                remove = true;
            }

            @Override
            public boolean removeFromObservedSpawner() {
                return remove;
            }

            @Override
            public void notifySpawnerScenarioEnded() {
            }
        };


        // onPreGameOver runs the callback at once, so this stage adds no delay to game over; the
        // first onPostHomeShown call only clears firstTimeHomeShown.
        gameLifeCycleObserver = new BaseGameLifeCycleObserver() {
            private boolean firstTimeHomeShown = true;
            private boolean alreadyHidden;

            @Override
            public void onPreGameOver(Layer currentLayer, boolean gameNotStartedYet, Runnable callback) {
                callback.run();
            }

            @Override
            public void onPreRoundLoaded(MainStage.GameMode mode) {
                if (mode == MainStage.GameMode.TRAINING) {

                }
            }

            @Override
            public void onInGameResume() {
                if (alreadyHidden) return;

            }

            @Override
            public void onInGamePause() {
            }

            @Override
            public void onPostOpenHomeLayer() {
            }

            @Override
            public void onPostHomeShown(Layer currentLayer) {
                if (firstTimeHomeShown) {
                    firstTimeHomeShown = false;
                    return;
                }

            }
        };
        // Registered through the adder here and handed to lifeCycleRemover in dispose.
        lifeCycleAdder.accept(gameLifeCycleObserver);
    }

    /**
     * The label starts out showing the best score the ScoreManager holds at construction time.
     */
    private static Label createBestScoreLabel(ScoreManager scoreManager) {
        Label bestScore = UIS.text("", Color.WHITE, "data/fonts/awesome_16_style1_complete.fnt");
        bestScore.setText(Integer.toString(scoreManager.getBestScore()));
        return bestScore;
    }

    /**
     * The layer is sized to the current stage before it is added, and addActor then raises it
     * last, so it ends up above every other actor.
     */
    void setTutorialSequencerLayer(Layer aLayer) {
        this.tutorialSequencerLayer = Utility.requireNonNull(aLayer);
        aLayer.resize(getWidth(), getHeight());
        addActor(aLayer);
    }

    SpawnerObserver spawnerObserver() {
        return spawnerObserver;
    }

    /**
     * Example: a UI speed scale of 0.5 with a 0.016 s frame gives the actors 0.008 s of time.
     */
    @Override
    public void act(float delta) {
        super.act(speedManager.getUIStageSpeedScale() * delta);
    }

    @Override
    public void addActor(Actor actor) {
        // After each addition the fixed overlays are raised again, so a newly added actor never
        // covers them.
        super.addActor(actor);
        toFrontActors();
    }

    @Override
    public void dispose() {
        // Unregisters both observers before the base dispose so neither callback reaches a
        // disposed stage.
        profileManager.getScoreManager().removeNewBestScoreObserver(scoreObserver);
        lifeCycleRemover.accept(gameLifeCycleObserver);
        super.dispose();

    }

    @Override
    public void resize(int width, int height) {
        // The stage size is read only after super.resize has updated the viewport, so the layers
        // get the new dimensions.
        super.resize(width, height);
        float stageWidth = getWidth();
        float stageHeight = getHeight();
        currentLayer.resize(stageWidth, stageHeight);
        tutorialSequencerLayer.resize(stageWidth, stageHeight);

        // Run after the resize because the icon's position depends on where the label currently
        // is.
        layoutBestScore();
        toastLayer.resize(stageWidth, stageHeight);
    }

    /**
     * Each toFront puts its actor on top, so the last call wins: the tutorial layer sits above the
     * toasts, the toasts above the icon, and the icon above the label.
     */
    private void toFrontActors() {
        bestScore.toFront();
        bestScoreIcon.toFront();
        toastLayer.toFront();
        tutorialSequencerLayer.toFront();
    }

    private void layoutBestScore() {
        // The icon is set 2 units left of the label and 5 units higher; for a label at x=100 and
        // an icon 20 wide, the icon goes to x=78.
        bestScoreIcon.setPosition(bestScore.getX() - bestScoreIcon.getWidth() - 2, bestScore.getY() + 5);
    }

    void addLayer(Layer newLayer) {
        // The old layer is hidden and detached before the swap; on the first call it is the shared
        // placeholder that gets removed.
        currentLayer.setVisible(false);
        currentLayer.remove();
        this.currentLayer = newLayer;
        // addActor raises the overlays again, so the new layer lies beneath the score, the toasts
        // and the tutorial layer.
        addActor(currentLayer);
    }

    /**
     * Only the current layer is resumed or paused; the toast and tutorial layers are left alone.
     */
    void resume() {
        currentLayer.resume();
    }

    void pause() {
        currentLayer.pause();
    }
}
