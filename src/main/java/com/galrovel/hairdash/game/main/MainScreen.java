/*
 * Runs the main game screen as a stack of scene2d stages that share one SpriteBatch and one
 * EntitiesSpeedManager. The constructor builds the stages, registers them with ServiceProvider,
 * wires MainStage to the others through callbacks, and then starts either the home flow or a
 * retry. Each frame, render ticks analytics, speed and timers, acts the stages unless the engine
 * is paused, and draws them from background to tutorial. Moving to home or to a retry builds a
 * fresh MainScreen and hands both screens to FromOldScreenToMainScreenTransition. When the
 * transition ends, this screen is disposed, and disposal asks the game to save.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.game.main.entities.FacebookService;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.social.GameSparksService;
import com.galrovel.hairdash.game.main.entities.social.NetworkChangeNotifier;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.entities.timers.TimersManager;
import com.galrovel.hairdash.game.main.entities.toasts.ToastsManager;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserverComposite;
import com.galrovel.hairdash.game.main.pop_ups.PopUpManager;
import com.galrovel.hairdash.game.transition.FromOldScreenToMainScreenTransition;
import com.galrovel.hairdash.game.transition.TransitionScreens;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.Debugs;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import com.galrovel.hairdash.utilities.social.SocialServices;

import lombok.Value;

public class MainScreen extends ScreenAdapter implements TransitionScreens.TransitionScreen {

	/**
	 * Both game fields are assigned from the same argument. enclosingGame is passed to the screens
	 * built here, and game receives setScreen, load and save calls.
	 */
	private final MyGame enclosingGame;
	private final MyGame game;
	private final TimersManager timersManager;
	private final EntitiesSpeedManager speedManager;
	private final BackgroundSunnyStage backgroundStage;
	private final MainStage gameStage;
	private final HDUIStage hduiStage;
	private final LowResolutionStage lowResPopupStage;
	private final TopLowResolutionStage topLowResPopupStage;
	private final HighResolutionStage highResPopupStage;
	private final TutorialStage tutorialStage;
	private final UIStage uiStage;
	private final Consumer<Layer> homeShownObserver;

	private final SpriteBatch batch;
	private final Skin skin;
	private final AssetManager assetManager;
	private final AdService adService;
	private final AnalyticsManager analyticsManager;
	private final ProfileManager profileManager;
	private final GameLifeCycleObserverComposite gameLifeCycleObserver;
	private final PopUpManager popUpManager;
	private final NetworkChangeNotifier networkChangeNotifier;
	private final SocialServices socialServices;
	private final FacebookService facebookService;
	private final GameSparksService gameSparksService;
	private final ToastsManager toastsManager;

	/**
	 * When true, render stops acting the background and game stages, but the popup, HUD and UI
	 * stages keep acting.
	 */
	private boolean mainStagePausedByTutorial;
	/**
	 * Starts false so that the first render call, after its draw pass, calls onHomeFocused once
	 * and then never again on this instance.
	 */
	private boolean gameStageShown = false;

	/**
	 * A non-null retryConfiguration starts a restart instead of the home menu. notifyHome only
	 * gates the home-shown callback, and levelDash is passed straight to MainStage.
	 */
	public MainScreen(Skin skin, AssetManager assetManager, AdService adService, AnalyticsManager analyticsManager, ProfileManager profileManager, GameLifeCycleObserverComposite gameLifeCycleObserver, PopUpManager popUpManager, SocialServices socialServices, FacebookService facebookService, GameSparksService gameSparksService, ToastsManager toastsManager, NetworkChangeNotifier networkChangeNotifier, MyGame game, boolean notifyHome, final RetryConfiguration retryConfiguration, boolean levelDash) {
		this.adService = adService;
		this.profileManager = profileManager;
		this.gameLifeCycleObserver = Utility.requireNonNull(gameLifeCycleObserver);
		this.popUpManager = popUpManager;
		this.networkChangeNotifier = networkChangeNotifier;
		this.socialServices = Utility.requireNonNull(socialServices);
		this.skin = Utility.requireNonNull(skin);
		this.assetManager = Utility.requireNonNull(assetManager);
		this.analyticsManager = Utility.requireNonNull(analyticsManager);
		this.facebookService = facebookService;
		this.gameSparksService = gameSparksService;
		this.toastsManager = toastsManager;
		this.enclosingGame = Utility.requireNonNull(game);
		this.game = Utility.requireNonNull(game);
		this.timersManager = ServiceProvider.get(TimersManager.class);
		// Owned by this screen and shared by every stage. dispose releases it after all stages.
		batch = new SpriteBatch();
		speedManager = new EntitiesSpeedManager();
		backgroundStage = new BackgroundSunnyStage(speedManager, skin, batch);
		hduiStage = new HDUIStage(speedManager, batch);
		lowResPopupStage = new LowResolutionStage(1, batch);
		topLowResPopupStage = new TopLowResolutionStage(1, batch);
		highResPopupStage = new HighResolutionStage(4, batch);
		tutorialStage = new TutorialStage(4, batch);
		uiStage = new UIStage(profileManager, speedManager, toastsManager, gameLifeCycleObserver::addChildren, gameLifeCycleObserver::remove, skin, batch);
		// Registering the stages lets other code look them up through ServiceProvider. gameStage
		// is registered separately below, once it has been built.
		ServiceProvider.getINSTANCE().register(uiStage, true);
		ServiceProvider.getINSTANCE().register(hduiStage, true);
		ServiceProvider.getINSTANCE().register(lowResPopupStage, true);
		ServiceProvider.getINSTANCE().register(highResPopupStage, true);
		ServiceProvider.getINSTANCE().register(topLowResPopupStage, true);
		ServiceProvider.getINSTANCE().register(tutorialStage,true);
		// Forwards to onPostFirstHomeShown only when notifyHome was true. Screens built by
		// onLaunchHomeScreen and createRetryScreen pass false, so they never report it.
		homeShownObserver = layer -> {
			if (notifyHome) {
				gameLifeCycleObserver.onPostFirstHomeShown(layer);
			}
		};
		// The pause callback hides the background root while MainStage is paused and shows it
		// again when it unpauses.
		gameStage = new MainStage(this.game,uiStage, this, profileManager, analyticsManager, adService, socialServices, facebookService, gameSparksService, toastsManager, gameLifeCycleObserver, batch, skin, speedManager, backgroundStage::addNearTheShip, paused -> {
			backgroundStage.getRoot().setVisible(!paused);
		}, backgroundStage, hduiStage::setHomeLayer, hduiStage::onHomeRemoved, levelDash);
		ServiceProvider.getINSTANCE().register(gameStage, true);
		// The background stage follows the game stage camera. The cast requires MainStage to use
		// an OrthographicCamera.
		backgroundStage.setGameStageCamera((OrthographicCamera) gameStage.getCamera());

		Debugs.addDebugFPSToStage(hduiStage);

		// Exactly one start path runs, and it runs at the end of construction, after every stage
		// exists and is registered.
		if (retryConfiguration != null) {
			this.startRetry(retryConfiguration);
		} else {
			this.startHome();
		}
	}

	@Override
	public void show() {
		// InputMultiplexer offers each event to the processors in this order until one handles it.
		// The tutorial gets first chance and the game stage gets the last, which is the reverse of
		// the draw order.
		Gdx.input.setInputProcessor(new InputMultiplexer(
				tutorialStage,
				topLowResPopupStage,
				highResPopupStage,
				lowResPopupStage,
				hduiStage,
				uiStage,
				gameStage
		));
	}

	@Override
	public void render(float delta) {
		// These updates run even while enginePaused is true. Only the act calls below are
		// suppressed.
		analyticsManager.update(delta);
		speedManager.update(delta);
		timersManager.update();

		if (!enginePaused) {
			if (!mainStagePausedByTutorial) {
				backgroundStage.act(delta);
				gameStage.act(delta);
			}

			tutorialStage.act(delta);
			highResPopupStage.act(delta);
			topLowResPopupStage.act(delta);
			lowResPopupStage.act(delta);
			hduiStage.act(delta);
			uiStage.act(delta);
			// onCycleEnded runs only on frames where the stages acted.
			gameLifeCycleObserver.onCycleEnded();
		}

		// Drawing runs regardless of pause, bottom layer first, so the last state stays on screen
		// while paused.
		backgroundStage.draw();
		gameStage.draw();
		uiStage.draw();
		hduiStage.draw();
		lowResPopupStage.draw();
		highResPopupStage.draw();
		topLowResPopupStage.draw();
		tutorialStage.draw();

		// Notify the game stage once, after the first frame has been drawn
		if (!gameStageShown) {
			gameStageShown = true;
			gameStage.onHomeFocused();
		}
	}

	/**
	 * Builds a fresh home screen with notifyHome false, no retry and levelDash false. The
	 * transition receives both screens and later triggers onTransitionEnded, which disposes the
	 * old one.
	 */
	void onLaunchHomeScreen() {
		gameLifeCycleObserver.onPostTransitionLayerStarted();
		MainScreen homeScreen = new MainScreen( skin, assetManager, adService, analyticsManager, profileManager, gameLifeCycleObserver, popUpManager, socialServices, facebookService, gameSparksService, toastsManager, networkChangeNotifier, enclosingGame, false, null,false);
		game.setScreen(new FromOldScreenToMainScreenTransition(this, homeScreen, MainStage.GameMode.HOME_MENU, skin));
	}

	/**
	 * Same flow as onLaunchHomeScreen, but the new screen restarts with the given configuration,
	 * and its game mode is passed to the transition.
	 */
	void onRetryShipModeScreen(final RetryConfiguration configuration) {
		gameLifeCycleObserver.onPostTransitionLayerStarted();
		final MainScreen retryScreen = createRetryScreen(configuration);
		game.setScreen(new FromOldScreenToMainScreenTransition(this, retryScreen, configuration.getGameMode(), skin));
	}

	public MainScreen createRetryScreen(final RetryConfiguration configuration) {
		MainScreen retryScreen;
		// levelDash is true only when the configuration's mode is LEVEL. For example, HOME_MENU
		// yields false.
		retryScreen = new MainScreen( skin, assetManager, adService, analyticsManager, profileManager, gameLifeCycleObserver, popUpManager, socialServices, facebookService, gameSparksService, toastsManager, networkChangeNotifier, enclosingGame, false, configuration,configuration.gameMode==MainStage.GameMode.LEVEL);
		return retryScreen;
	}

	private void startHome() {
		gameStage.startHome(homeShownObserver);
	}

	private void startRetry(final RetryConfiguration retryConfiguration) {
		gameStage.startRestartGame(retryConfiguration);
	}

	/**
	 * Delegates loading to the game. dispose triggers the matching requestSaving.
	 */
	void requestLoading() {
		game.loadSave();
	}

	@Override
	public void hide() {
	}

	/**
	 * Set by pause and cleared by resume. While true, render skips every act call.
	 */
	private boolean enginePaused;

	@Override
	public void pause() {
		enginePaused = true;
		uiStage.pause();
		hduiStage.pause();
	}

	@Override
	public void resume() {
		enginePaused = false;
		gameStage.resume();
		uiStage.resume();
		hduiStage.resume();
	}

	private boolean alreadyResized;

	@Override
	public void onTransitionEnded() {
		// The transition calls this when it finishes, so the screen being left releases its stages
		// and batch here.
		dispose();
	}

	@Override
	public void onMainScreenRequested() {
		// Flags the resize that follows setScreen so that it is skipped and the stages keep their
		// current viewports.
		alreadyResized = true;
		game.setScreen(this);
	}

	@Override
	public void dispose() {
		backgroundStage.dispose();
		gameStage.dispose();
		uiStage.dispose();
		hduiStage.dispose();
		lowResPopupStage.dispose();
		highResPopupStage.dispose();
		topLowResPopupStage.dispose();
		tutorialStage.dispose();
		batch.dispose();
		// Saving is requested after all stages and the batch are released.
		game.requestSaving();
	}

	@Override
	public void resize(int width, int height) {
		// Skip the single resize that follows switching back to this screen
		if(alreadyResized) {
			alreadyResized = false;
			return;
		}
		backgroundStage.resize(width, height);
		gameStage.resize(width, height);
		uiStage.resize(width, height);
		hduiStage.resize(width, height);
		lowResPopupStage.resize(width, height);
		highResPopupStage.resize(width, height);
		topLowResPopupStage.resize(width,height);
		tutorialStage.resize(width,height);
	}


	/**
	 * The flag is stored here for render and is also forwarded to the speed manager.
	 */
	void setMainStagePausedByTutorial(boolean mainStagePausedByTutorial) {
		this.mainStagePausedByTutorial = mainStagePausedByTutorial;
		speedManager.setMainStagePausedByTutorial(mainStagePausedByTutorial);
	}

	public void setBlitzForEditor() {
		gameStage.setBlitzForEditor();
	}

	@Value
	public static class RetryConfiguration {
		private final int level;
		private final int stage;
		private final MainStage.GameMode gameMode;
		private final PatternPoolsSequencer sequencer;

		public RetryConfiguration(final int level, final int stage, final MainStage.GameMode gameMode, final PatternPoolsSequencer sequencer) {
			this.level = level;
			this.stage = stage;
			this.gameMode = gameMode;
			this.sequencer = sequencer;
		}
	}
}
