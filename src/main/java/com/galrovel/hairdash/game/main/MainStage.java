/*
 * Builds and runs the game-world stage of libGDX scene2d. The constructor picks a landscape for
 * the player's current stage and stacks the background, entities, foreground wall and effects
 * actors in that drawing order. The UI stays on a separate uiStage. startHome installs the home
 * layers and puts the entities into their home state. Each start or restart method builds a
 * GameModeConfiguration for one mode, records the mode, removes the HD home layer and hands the
 * configuration to EntitiesLayer. inGame later swaps the UI layer on uiStage. Each frame's delta
 * is scaled by EntitiesSpeedManager before it reaches the actors.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.game.main.audio_controllers.lords.CombatMusicAudioController;
import com.galrovel.hairdash.game.main.background.BackgroundLayer;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.FacebookService;
import com.galrovel.hairdash.game.main.entities.GameController;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.game.main.entities.game_modes.GameModeConfiguration;
import com.galrovel.hairdash.game.main.entities.landscape.LandscapeConfiguration;
import com.galrovel.hairdash.game.main.entities.landscape.LandscapesManager;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadManagerSequencers;
import com.galrovel.hairdash.game.main.entities.social.GameSparksService;
import com.galrovel.hairdash.game.main.entities.social.SocialBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.SwordBonusSpawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.PatternPoolsSequencersCache;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.entities.toasts.ToastsManager;
import com.galrovel.hairdash.game.main.foreground_actors.ForegroundLayer;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserverComposite;
import com.galrovel.hairdash.game.main.home.HomeLayer;
import com.galrovel.hairdash.game.main.home.HomeLayerHD;
import com.galrovel.hairdash.game.main.tests_screen.DynamicBackgroundLayer;
import com.galrovel.hairdash.game.main.tutorial.FTUEController;
import com.galrovel.hairdash.game.main.tutorial.FTUEStages;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;
import com.galrovel.hairdash.utilities.graphics.Viewports;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import com.galrovel.hairdash.utilities.social.SocialServices;

public class MainStage extends AbstractStage {

    /**
     * Shared placeholder that currentLayer holds before startHome or inGame sets a real layer, so
     * show, setVisible and remove can be called on it without a null check.
     */
    private static final Layer NULL_LAYER = Layer.nullLayer();
    private final MyGame game;

    /**
     * Reset to HOME_MENU by startHome and overwritten with the mode of each run started through
     * setGameModeConfiguration.
     */
    private GameMode gameMode = GameMode.HOME_MENU;
    private final ProfileManager profileManager;
    private final AnalyticsManager analyticsManager;
    private final AdService adService;
    private final SocialServices socialServices;
    private final MainScreen parentScreen;
    private final FacebookService facebookService;
    private final GameSparksService gameSparksService;

    private final ToastsManager toastsManager;

    private final GameLifeCycleObserverComposite gameLifeCycleObserver;

    private final Skin skin;

    private final UIStage uiStage;

    private final BackgroundSunnyStage backgroundStage;

    private final EntitiesSpeedManager speedManager;

    /**
     * Callbacks supplied by the owner that install and remove the HD home layer, so this stage
     * never keeps a reference to it.
     */
    private final Consumer<HomeLayerHD> setHomeLayer;
    private final Runnable removeHDHomeLayer;

    /**
     * Built once in the constructor and reused for every home and in-game switch; it also owns the
     * player that the background tracks.
     */
    public final EntitiesLayer entitiesLayer;

    /**
     * The UI layer currently shown on uiStage; startHome sets it to the home layer and inGame
     * replaces it.
     */
    private Layer currentLayer;

    /**
     * Keeps the constructor's player tracker and callbacks, so startLevelModeButtonHit can build a
     * background for another landscape.
     */
    private final Function<LandscapeConfiguration, DynamicBackgroundLayer> backgroundSupplier;
    /**
     * Not final because startLevelModeButtonHit replaces it; the hide and show runnables read this
     * field when they run, so they always act on the current instance.
     */
    private BackgroundLayer backgroundLayer;

    public EntitiesSpeedManager getSpeedManager() {
        return speedManager;
    }

    /**
     * Acts on whichever background instance is current at the time of the call.
     */
    public void disableBackground() {
        backgroundLayer.disable();
    }

    MainStage(MyGame game, UIStage uiStage, MainScreen parentScreen, ProfileManager profileManager, AnalyticsManager analyticsManager,
              AdService adService, SocialServices socialServices, FacebookService facebookService, GameSparksService gameSparksService, ToastsManager toastsManager,
              GameLifeCycleObserverComposite gameLifeCycleObserver, Batch batch, Skin skin,
              EntitiesSpeedManager speedManager, Consumer<Actor> onHomeGroupCreated, Consumer<Boolean> showFacebookButtonListener,
              BackgroundSunnyStage backgroundStage, Consumer<HomeLayerHD> setHomeLayer, Runnable removeHDHomeLayer, boolean displayStageBackground) {
        // The batch must be non-null; the viewport is an extended one, so the world size follows
        // the window's aspect ratio.
        super(Viewports.createExtendedViewport(), Utility.requireNonNull(batch));

        this.game = game;
        this.profileManager = profileManager;
        this.analyticsManager = analyticsManager;
        this.adService = adService;
        // Only socialServices, parentScreen, uiStage and speedManager are checked for null here;
        // the other collaborators are stored as given.
        this.socialServices = Utility.requireNonNull(socialServices);
        this.parentScreen = Utility.requireNonNull(parentScreen);
        this.facebookService = facebookService;
        this.gameSparksService = gameSparksService;
        this.toastsManager = toastsManager;
        this.gameLifeCycleObserver = gameLifeCycleObserver;
        this.skin = skin;
        this.uiStage = Utility.requireNonNull(uiStage);
        this.backgroundStage = backgroundStage;
        this.speedManager = Utility.requireNonNull(speedManager);

        this.setHomeLayer = setHomeLayer;
        this.removeHDHomeLayer = removeHDHomeLayer;

        LandscapesManager landscapesManager = ServiceProvider.get(LandscapesManager.class);
        LandscapeConfiguration backgroundToDisplay;
        int level = profileManager.getLevelsManager().getCurrentStage();
        // The same stage number picks either the stage landscape or the infinite-mode landscape,
        // depending on displayStageBackground.
        if (displayStageBackground) {
            backgroundToDisplay = landscapesManager.getBackgroundForStage(level);
        } else {
            backgroundToDisplay = landscapesManager.getBackgroundForInfiniteMode(level);
        }
        // Built from the same landscape configuration as the background, so the foreground wall
        // matches it; both runnables below capture it.
        Actor landScapeForeground =
                ForegroundLayer.createLayer7Overlay(backgroundToDisplay.getForegroundWallAsset(), skin);

        // Passed to EntitiesLayer, which decides when to run them; hiding also turns on kill-all
        // on backgroundStage, and showing turns it off again.
        Runnable hideBackgroundAction = new Runnable() {
            @Override
            public void run() {
                backgroundLayer.setVisible(false);
                landScapeForeground.setVisible(false);
                backgroundStage.activatekillAll();
            }
        };
        Runnable showBackgroundAction = new Runnable() {
            @Override
            public void run() {
                backgroundLayer.setVisible(true);
                backgroundStage.deactivatekillAll();
                landScapeForeground.setVisible(true);
            }
        };

        ForegroundLayer.ForegroundFXs foregroundFXs = new ForegroundLayer.ForegroundFXs(skin);
        // The cast requires the viewport's camera to be an OrthographicCamera; any other camera
        // type throws ClassCastException here.
        CameraShakeManager cameraShakeManager = new CameraShakeManager((OrthographicCamera) this.getCamera());
        entitiesLayer = new EntitiesLayer(cameraShakeManager,
                profileManager, gameLifeCycleObserver, Utility.requireNonNull(analyticsManager),
                foregroundFXs, hideBackgroundAction, showBackgroundAction, skin, speedManager);
        // Stays the placeholder until startHome or inGame installs a real layer.
        currentLayer = NULL_LAYER;

        // The Tracked adapter below reads x, y and direction from this player on every call
        // instead of copying them once.
        Player player = entitiesLayer.getPlayer();
        // Background follows the player and runs at the background speed scale
        backgroundSupplier = landscapeConfiguration -> new DynamicBackgroundLayer(landscapeConfiguration.getLandscapeFolder(),
                onHomeGroupCreated, showFacebookButtonListener, new PlayerViewActor.Tracked() {
            @Override
            public float getX() {
                return player.getX();
            }

            @Override
            public float getY() {
                return player.getY();
            }

            @Override
            public Direction getDir() {
                return player.getDir();
            }
        }, skin, landscapeConfiguration.getBridgeAsset(), landscapeConfiguration.getForegroundWallAsset()) {
            @Override
            public void act(float delta) {
                // The delta arriving here is already scaled by the main-stage scale in
                // MainStage.act, so the two scales multiply: with main scale 0.5 and background
                // scale 2, the background advances at the raw delta.
                super.act(speedManager.getBackgroundScale() * delta);
            }
        };

        backgroundLayer = backgroundSupplier.apply(backgroundToDisplay);
        // Actors added later draw on top, so the order is background, entities, entity actors over
        // layer 5, foreground wall, then effects.
        addActor(backgroundLayer);
        addActor(this.entitiesLayer);
        addActor(this.entitiesLayer.getOnTopOfLayer5Actors());

        addActor(landScapeForeground);
        addActor(foregroundFXs);

        // Puts the combat music controller into its menu state as soon as the stage exists.
        AudioControllers.getINSTANCE().get(CombatMusicAudioController.class).onEvent("IN_MENU");
    }

    @Override
    public void act(float delta) {
        // Stored before acting, so anything that reads it during this frame's act gets this
        // frame's raw delta.
        speedManager.setUnscaledDeltaTime(delta);
        // Example: a raw delta of 0.016 with a main-stage scale of 0.5 advances actors by 0.008.
        super.act(speedManager.getMainStageSpeedScale() * delta);
        // Quests advance by the raw delta, not the scaled one, and only when questHasToBeUpdated
        // returns false.
        if (!entitiesLayer.questHasToBeUpdated()) {
            profileManager.getQuestManager().update(delta);
        }
    }

    public void resume() {
        entitiesLayer.resume();
    }

    @Override
    public void resize(int width, int height) {
        // Runs after the viewport update, so getWidth and getHeight give the new world size rather
        // than screen pixels.
        super.resize(width, height);
        float w = getWidth();
        float h = getHeight();
        entitiesLayer.resize(w, h);
    }


    void setBlitzForEditor() {
        speedManager.setEnemyBlitz(1.7f);
    }


    /**
     * Called with a consumer that displays actors. onPostHomeShown fires only when the home
     * layer's appear action completes. The HD layer's show and the entities' home state start
     * right away, without waiting for that animation.
     */
    void startHome(Consumer<Layer> displayActors) {
        gameLifeCycleObserver.onPreHomeStarted();
        analyticsManager.onScreenChanged("MainMenu");
        this.gameMode = GameMode.HOME_MENU;
        HomeLayer layer = new HomeLayer(entitiesLayer, this.uiStage, this, profileManager, skin);
        HomeLayerHD hd = new HomeLayerHD(profileManager, this);

        // Set before the layer is added, so the next inGame call hides and removes this home
        // layer.
        currentLayer = layer;
        this.uiStage.addLayer(layer);
        setHomeLayer.accept(hd);

        layer.appearAction(displayActors, () -> gameLifeCycleObserver.onPostHomeShown(layer));
        hd.show();
        entitiesLayer.startToHomeState();

    }

    /**
     * Before startHome has run, this shows the placeholder layer.
     */
    void onHomeFocused() {
        currentLayer.show();
    }

    /**
     * Builds a fresh configuration for the retry's mode. LEVEL reuses the retry's level and stage,
     * and EDITOR always loads "data/files/". TRAINING, WORLD and HOME_MENU throw
     * IllegalStateException.
     */
    void startRestartGame(MainScreen.RetryConfiguration retryConfiguration) {
        GameMode gameMode = retryConfiguration.getGameMode();
        GameModeConfiguration configuration;
        switch (gameMode) {
            case ROGUE:
                configuration = createRogueModeConfiguration();
                break;
            case LEVEL:
                configuration = createLevelModeConfiguration(retryConfiguration.getLevel(), retryConfiguration.getStage());
                break;
            case EDITOR_ROGUE_TEST:
                configuration = createEditorRogueTestModeConfiguration();
                break;
            case EDITOR:
                configuration = createEditorModeConfiguration("data/files/");
                break;
            default:
                throw new IllegalStateException("State not handled: " + gameMode);
        }
        setGameModeConfiguration(gameMode, configuration);
        // Takes the restart path in EntitiesLayer rather than the home-to-game switch that the
        // button methods use.
        switchToInGameRestart(configuration);
    }

    /**
     * Only the mode is recorded; each caller passes the configuration on to the switch method
     * itself.
     */
    private void setGameModeConfiguration(GameMode gameMode, GameModeConfiguration configuration) {
        this.gameMode = gameMode;
    }

    /**
     * Rogue start from the home screen. The background built in the constructor is kept.
     */
    public void startRogueModeButtonHit() {
        GameModeConfiguration configuration = createRogueModeConfiguration();
        setGameModeConfiguration(GameMode.ROGUE, configuration);
        switchToInGameState(configuration);
    }

    /**
     * The only starter that replaces the background, so the level's landscape shows instead of the
     * one chosen at construction.
     */
    public void startLevelModeButtonHit(int level, int stage) {
        GameModeConfiguration configuration = createLevelModeConfiguration(level, stage);
        setGameModeConfiguration(GameMode.LEVEL, configuration);

        // Replace the background with the one of the chosen stage
        backgroundLayer.remove();
        LandscapesManager landscapesManager = ServiceProvider.get(LandscapesManager.class);
        LandscapeConfiguration backgroundToDisplay = landscapesManager.getBackgroundForStage(stage);
        backgroundLayer = backgroundSupplier.apply(backgroundToDisplay);
        addActor(backgroundLayer);
        // addActor appends on top, so without toBack the new background would draw over the
        // entities and the foreground.
        backgroundLayer.toBack();
        switchToInGameState(configuration);
    }

    /**
     * Both switch paths remove the HD home layer first and pass uiStage's spawner observer. This
     * one calls switchToInGameRestart, and switchToInGameState calls switchFromHomeToInGameState.
     */
    private void switchToInGameRestart(GameModeConfiguration configuration) {
        removeHDHomeLayer.run();
        entitiesLayer.switchToInGameRestart(this, configuration, uiStage.spawnerObserver());
    }

    /**
     * fileName is passed unchanged to the editor game controller.
     */
    public void startEditorModeButtonHit(String fileName) {
        GameModeConfiguration configuration = createEditorModeConfiguration(fileName);
        setGameModeConfiguration(GameMode.EDITOR, configuration);
        switchToInGameState(configuration);
    }

    private void switchToInGameState(GameModeConfiguration configuration) {
        removeHDHomeLayer.run();
        entitiesLayer.switchFromHomeToInGameState(this, configuration, uiStage.spawnerObserver());
    }

    private void setTutorialSequencer() {
    }

    /**
     * The tutorial controller is created once and captured, so createGameController and
     * getTutorialController hand out the same instance. Each sword spawner call returns a new
     * object.
     */
    private GameModeConfiguration createRogueModeConfiguration() {
        int bestScore = profileManager.getScoreManager().getBestScore();
        // Chosen from the best score, with a callback through which the tutorial can pause the
        // main stage via parentScreen.
        FTUEController tutorialController = FTUEStages.tutorialForRogue(bestScore, parentScreen::setMainStagePausedByTutorial);
        return new GameModeConfiguration() {
            @Override
            public GameMode getGameMode() {
                return GameMode.ROGUE;
            }

            @Override
            public RoadManagerSequencers.RoadSequencer createRoadSequencer() {
                return RoadManagerSequencers.nullImpl();
            }

            @Override
            public GameController createGameController() {
                // A retry from this run goes through startRestartGame's ROGUE branch, which
                // ignores the level and stage values.
                return entitiesLayer.createRogueModeController(MainStage.this,
                        PatternPoolsSequencer.PatternPoolConfiguration.rogue(),
                        new MainScreen.RetryConfiguration(-1, -1, GameMode.ROGUE, null),
                        tutorialController);
            }

            @Override
            public SwordBonusSpawner getSwordBonusSpawner() {
                return new SwordBonusSpawner();
            }

            @Override
            public PatternPoolsSequencer getPatternListSequencer() {
                // The pattern sequencer comes from the shared PatternPoolsSequencersCache service.
                return ServiceProvider.get(PatternPoolsSequencersCache.class).startRogueScenario();
            }

            @Override
            public FTUEController getTutorialController() {
                return tutorialController;
            }

            @Override
            public void logScreenChange() {
                // Fetched from ServiceProvider at call time rather than read from this stage's
                // analyticsManager field.
                AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);
                analyticsManager.onRogueStarted();
                analyticsManager.onScreenChanged("RogueInGame");
            }

        };
    }

    /**
     * Runs editor patterns as a rogue run with no tutorial. Its retry configuration names EDITOR,
     * so a retry goes to startRestartGame's EDITOR branch with "data/files/", not back to this
     * mode.
     */
    private GameModeConfiguration createEditorRogueTestModeConfiguration() {
        FTUEController tutorialController = FTUEStages.nullPattern();
        return new GameModeConfiguration() {
            @Override
            public GameMode getGameMode() {
                return GameMode.EDITOR_ROGUE_TEST;
            }

            @Override
            public RoadManagerSequencers.RoadSequencer createRoadSequencer() {
                return RoadManagerSequencers.nullImpl();
            }

            @Override
            public GameController createGameController() {
                return entitiesLayer.createRogueModeController(MainStage.this,
                        PatternPoolsSequencer.PatternPoolConfiguration.editorPattern(),
                        new MainScreen.RetryConfiguration(-1, -1, GameMode.EDITOR, null), tutorialController);
            }

            @Override
            public SwordBonusSpawner getSwordBonusSpawner() {
                return new SwordBonusSpawner();
            }

            @Override
            public PatternPoolsSequencer getPatternListSequencer() {
                return ServiceProvider.get(PatternPoolsSequencersCache.class).startRogueScenario();
            }

            @Override
            public FTUEController getTutorialController() {
                return tutorialController;
            }

            // This mode reports nothing to analytics.
            @Override
            public void logScreenChange() {

            }

        };
    }

    /**
     * The level configuration is looked up once here; its level mode selects the pattern pool each
     * time a controller is created.
     */
    private GameModeConfiguration createLevelModeConfiguration(Integer level, int stage) {
        LevelsConfiguration levelConfiguration = profileManager.getLevelsManager().getLevelConfiguration(level, stage);
        // Tutorial is chosen from the stage and level and can pause the main stage via
        // parentScreen.
        FTUEController tutorialController = FTUEStages.tutorialForStage(stage, level, parentScreen::setMainStagePausedByTutorial);
        return new GameModeConfiguration() {
            @Override
            public GameMode getGameMode() {
                return GameMode.LEVEL;
            }

            @Override
            public RoadManagerSequencers.RoadSequencer createRoadSequencer() {
                return RoadManagerSequencers.nullImpl();
            }

            @Override
            public GameController createGameController() {
                return entitiesLayer.createRogueModeController(MainStage.this,
                        PatternPoolsSequencer.PatternPoolConfiguration.level(levelConfiguration.getLevelMode(),
                                level, stage),
                        new MainScreen.RetryConfiguration(level, stage, GameMode.LEVEL, null),
                        tutorialController);
            }

            @Override
            public SwordBonusSpawner getSwordBonusSpawner() {
                return new SwordBonusSpawner();
            }

            @Override
            public PatternPoolsSequencer getPatternListSequencer() {
                return ServiceProvider.get(PatternPoolsSequencersCache.class).startLevelScenario(level, stage);
            }

            @Override
            public FTUEController getTutorialController() {
                return tutorialController;
            }

            @Override
            public void logScreenChange() {
                AnalyticsManager ana = ServiceProvider.get(AnalyticsManager.class);
                ana.onLevelStarted(level, stage);
                ana.onScreenChanged("LevelInGame");
            }

        };
    }

    private GameModeConfiguration createEditorModeConfiguration(String fileName) {
        FTUEController tutorialController = FTUEStages.nullPattern();
        return new GameModeConfiguration() {
            @Override
            public GameMode getGameMode() {
                return GameMode.EDITOR;
            }

            @Override
            public RoadManagerSequencers.RoadSequencer createRoadSequencer() {
                return RoadManagerSequencers.nullImpl();
            }

            @Override
            public GameController createGameController() {
                // The editor controller also gets uiStage and the game object, unlike the
                // rogue-style controllers.
                return entitiesLayer.createEditorModeController(uiStage, MainStage.this, game, fileName);
            }

            @Override
            public SwordBonusSpawner getSwordBonusSpawner() {
                return new SwordBonusSpawner();
            }

            @Override
            public PatternPoolsSequencer getPatternListSequencer() {
                return ServiceProvider.get(PatternPoolsSequencersCache.class).startRogueScenario();
            }

            @Override
            public FTUEController getTutorialController() {
                return tutorialController;
            }

            // No analytics are sent for editor runs.
            @Override
            public void logScreenChange() {

            }

        };
    }

    /**
     * Swaps the UI layer. The old one is hidden and detached (the placeholder on the first call).
     * The new one is added to uiStage and sized to this stage's world size, so it has its
     * dimensions before show runs.
     */
    public void inGame(Layer newLayer) {
        currentLayer.setVisible(false);
        currentLayer.remove();
        this.uiStage.addLayer(newLayer);
        currentLayer = newLayer;
        currentLayer.resize(getWidth(), getHeight());
        currentLayer.show();
    }

    public void onHomeButtonHit() {
        // Leaving to the home screen is handled by the parent screen.
        parentScreen.onLaunchHomeScreen();
    }

    public void onGameRetry(MainScreen.RetryConfiguration configuration) {
        // The retry configuration goes to the parent screen, which can rebuild the run through
        // startRestartGame.
        parentScreen.onRetryShipModeScreen(configuration);
    }

    /**
     * Each getter returns this stage's field, so the builder reads the same skin, managers and
     * social and login services that the stage holds.
     */
    public SocialBuilder.SocialBuilderParameter createSocialBuilderParameter() {
        return new SocialBuilder.SocialBuilderParameter() {
            @Override
            public Skin getSkin() {
                return skin;
            }

            @Override
            public FacebookService getFacebookService() {
                return facebookService;
            }

            @Override
            public SocialServices getSocialServices() {
                return socialServices;
            }

            @Override
            public GameSparksService getGameSparksService() {
                return gameSparksService;
            }

            @Override
            public ProfileManager getProfileManager() {
                return profileManager;
            }

            @Override
            public AnalyticsManager getAnalyticsManager() {
                return analyticsManager;
            }

            @Override
            public ToastsManager getToastManager() {
                return toastsManager;
            }
        };
    }

    public enum MainStageState {
        HOME,
        ARMORY,
        IN_GAME
    }

    /**
     * startRestartGame handles ROGUE, LEVEL, EDITOR_ROGUE_TEST and EDITOR; any other value throws
     * there.
     */
    public enum GameMode {
        TRAINING,
        WORLD,
        ROGUE,
        LEVEL,
        EDITOR,
        EDITOR_ROGUE_TEST,
        HOME_MENU
    }

}
