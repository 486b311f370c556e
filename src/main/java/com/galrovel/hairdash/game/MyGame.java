/*
 * Boots the game and owns the app-wide services, assets and managers that later screens read
 * through ServiceProvider. The constructor stores the platform services and registers a save hook
 * for pause and exit, plus font release on exit. create loads the splash assets synchronously,
 * registers the first services and shows the splash screen. render then runs a small frame-counted
 * sequence: on the second frame it blocks to load skins, fonts, audio and JSON, builds and
 * registers every manager, registers the savable data and loads the save; on the next frame it
 * wires pop-ups and lifecycle observers and switches to the game, or in development mode to a
 * test-screen picker, once the splash completes. An exception during a frame is rethrown on
 * desktop; on other platforms it is reported and the app is forced to exit.
 */
package com.galrovel.hairdash.game;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.audio_controllers.InGameEffectsAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.IntroMusicAudioControllers;
import com.galrovel.hairdash.game.main.audio_controllers.TrialAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.ArcherEnemyAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.BombEnemyAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.PlaceholderEnemyAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.ShieldEnemyAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.StandardEnemyAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.SwiftEnemyAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.TankEnemyAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.lords.CombatMusicAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.lords.LordAudioController;
import com.galrovel.hairdash.game.main.challenges.ChallengeController;
import com.galrovel.hairdash.game.main.challenges.ChallengeManager;
import com.galrovel.hairdash.game.main.challenges.ChallengeTestUIs;
import com.galrovel.hairdash.game.main.entities.FacebookService;
import com.galrovel.hairdash.game.main.entities.OSManager;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsManager;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsTestUIs;
import com.galrovel.hairdash.game.main.entities.game_modes.ControllerMessages;
import com.galrovel.hairdash.game.main.entities.game_modes.PowerUpTestUIS;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.RogueLevelManager;
import com.galrovel.hairdash.game.main.entities.game_over.menu.InAppPurchasesManager;
import com.galrovel.hairdash.game.main.entities.game_over.menu.PlayerMetadata;
import com.galrovel.hairdash.game.main.entities.gifts.GiftData;
import com.galrovel.hairdash.game.main.entities.gifts.GiftsManager;
import com.galrovel.hairdash.game.main.entities.horde.HordeRankingManager;
import com.galrovel.hairdash.game.main.entities.landscape.LandscapesManager;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.entities.saves.CustomizationData;
import com.galrovel.hairdash.game.main.entities.saves.ExperienceData;
import com.galrovel.hairdash.game.main.entities.saves.PlayerMetaDataData;
import com.galrovel.hairdash.game.main.entities.saves.SaveManager;
import com.galrovel.hairdash.game.main.entities.saves.SaveRequester;
import com.galrovel.hairdash.game.main.entities.saves.ScoreData;
import com.galrovel.hairdash.game.main.entities.ship.ShipWaveManager;
import com.galrovel.hairdash.game.main.entities.skills.SkillsManager;
import com.galrovel.hairdash.game.main.entities.social.GameSparksService;
import com.galrovel.hairdash.game.main.entities.social.NetworkChangeNotifier;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.PatternPoolsSequencersCache;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorControllerFactory;
import com.galrovel.hairdash.game.main.entities.timed_chest.ChestData;
import com.galrovel.hairdash.game.main.entities.timed_chest.ChestsManager;
import com.galrovel.hairdash.game.main.entities.timers.NotificationsScheduler;
import com.galrovel.hairdash.game.main.entities.timers.TimersManager;
import com.galrovel.hairdash.game.main.entities.toasts.ToastsManager;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserverComposite;
import com.galrovel.hairdash.game.main.leaderboards.LeaderboardService;
import com.galrovel.hairdash.game.main.pop_ups.PopUpManager;
import com.galrovel.hairdash.game.main.purchase.PurchaseSystemService;
import com.galrovel.hairdash.game.main.tests_screen.BuilderModeSelectionScreen;
import com.galrovel.hairdash.game.main.tests_screen.UIScreens;
import com.galrovel.hairdash.game.main.ux.UserExperienceManager;
import com.galrovel.hairdash.game.quests.QuestManager;
import com.galrovel.hairdash.game.splash.StaticSplashScreen;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioFilter;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;
import com.galrovel.hairdash.utilities.audio.CoreGDXAudioProcessor;
import com.galrovel.hairdash.utilities.audio.GDXMusicEvent;
import com.galrovel.hairdash.utilities.audio.GDXMusicEventAccessor;
import com.galrovel.hairdash.utilities.files.DirectoryModificationWatcher;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.manager.AppsFlyerAnalyticsManager;
import com.galrovel.hairdash.utilities.manager.CoreAnalyticsManager;
import com.galrovel.hairdash.utilities.manager.FlurryAnalyticsManager;
import com.galrovel.hairdash.utilities.manager.GameAnalyticsManager;
import com.galrovel.hairdash.utilities.manager.GemsManager;
import com.galrovel.hairdash.utilities.manager.GoldManager;
import com.galrovel.hairdash.utilities.manager.InterstitialsManager;
import com.galrovel.hairdash.utilities.manager.ScoreManager;
import com.galrovel.hairdash.utilities.manager.UpdateManager;
import com.galrovel.hairdash.utilities.manager.experience.ExperienceManager;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import com.galrovel.hairdash.utilities.social.SocialServices;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Map;

/**
 * libGDX Game subclass: the current screen is drawn through super.render, and pause, resume and
 * dispose run the base class first, then forward to OnOSOperations.
 */
public class MyGame extends Game {

	/**
	 * Compile-time switch; when true, the loading frame asks the social services to sign in by
	 * themselves whenever autoConnect returns true.
	 */
	private static final boolean ENABLE_RELEASE_SERVICES = true;
	/**
	 * Supplied by the platform layer and only registered with ServiceProvider during the loading
	 * frame.
	 */
	private final LeaderboardService leaderboardService;
	private final NetworkChangeNotifier networkChangeNotifier;

	// Assets fields //
	private AssetManager assetManager;
	/**
	 * Built in create right after the AssetManager exists; asked in the loading frame to queue
	 * every AudioID, and passed to each audio controller.
	 */
	private AudioAssets audioAssets;

	// Managers fields //
	private final TweenManager tweenManager = new TweenManager();

	//Services Fields//
	private final AdService adService;
	/**
	 * Composite over the three platform analytics managers given to the constructor; it is told
	 * about game start and thrown exceptions, and is handed to the purchase service.
	 */
	private final AnalyticsManager analyticsManager;
	private final SocialServices socialServices;
	/**
	 * Facebook, GameSparks and social services are stored as given, registered as services and
	 * passed on to MainScreen.
	 */
	private final FacebookService facebookService;
	private final GameSparksService gameSparksService;
	/**
	 * Used by PlayerMetadata and by the error path in render to show a toast and force the app to
	 * exit.
	 */
	private final OSManager osManager;
	private DirectoryModificationWatcher directoryModificationWatcher;
	private final EditorControllerFactory editorControllerFactory;

	// Core fields //
	private GameConfiguration gameConfiguration;
	/**
	 * Built from the configuration in the constructor; it is registered as a service and told to
	 * cache all JSON in the loading frame, after registerServices has run.
	 */
	private JsonDataReader jsonDataReader;

	/**
	 * Stored only so it can be registered with ServiceProvider for other code to use.
	 */
	private final NotificationsScheduler notificationsScheduler;
	/**
	 * Holds the exit, pause and resume callbacks; dispose, pause and resume on this class trigger
	 * them.
	 */
	private final OnOSOperations onOSOperations;
	/**
	 * Created once in the constructor and shared through ServiceProvider.
	 */
	private final TimersManager timersManager;

	//UI fields
	private ToastsManager toastsManager;

	/**
	 * Assigned as a side effect of getSkin, so it holds the sprite skin only after the loading
	 * frame; the hand-off frame reads it for the pop-up manager and the test screens.
	 */
	private Skin spriteSkin;

	/**
	 * Created at the end of the loading frame; it restores permanent purchases and is then
	 * registered.
	 */
	private PurchaseSystemService purchaseService;
	/**
	 * Raw platform purchase API and its configuration; they are used only to build
	 * purchaseService.
	 */
	private final PurchaseManager purchaseManager;
	private final PurchaseManagerConfig purchaseManagerConfig;

	//Save fields//
	private SaveManager saveManager;
	/**
	 * Aggregate of all player managers, assigned in the loading frame; the audio suppliers, pop-up
	 * wiring and screens read it afterwards, so it is null before then.
	 */
	private ProfileManager profileManager;


	//Timing fields
	private long start;

	/**
	 * Only stores and composes dependencies; nothing here touches assets, which are created in
	 * create.
	 */
	public MyGame(AdService adService, GameAnalyticsManager gameAnalyticsManager, FlurryAnalyticsManager flurryAnalyticsManager, AppsFlyerAnalyticsManager ASManager,
				  SocialServices socialServices, LeaderboardService leaderboardService,
				  FacebookService facebookService, GameSparksService gameSparksService, PurchaseManager purchaseManager,
				  PurchaseManagerConfig purchaseManagerConfig,
				  NetworkChangeNotifier networkChangeNotifier, OSManager osManager,
				  DirectoryModificationWatcher directoryModificationWatcher, EditorControllerFactory editorControllerFactory,
				  GameConfiguration gameConfiguration, NotificationsScheduler notificationsScheduler) {
		this.leaderboardService = leaderboardService;
		this.networkChangeNotifier = networkChangeNotifier;
		// adService is the only dependency checked for null here; the others are stored exactly as
		// passed.
		this.adService = Utility.requireNonNull(adService);
		this.analyticsManager = new CoreAnalyticsManager(gameAnalyticsManager, flurryAnalyticsManager, ASManager);
		this.socialServices = socialServices;
		this.facebookService = facebookService;
		this.gameSparksService = gameSparksService;
		this.osManager = osManager;
		this.directoryModificationWatcher = directoryModificationWatcher;
		this.editorControllerFactory = editorControllerFactory;
		this.gameConfiguration = gameConfiguration;
		this.jsonDataReader = new JsonDataReader(gameConfiguration);

		//core auxiliaries
		this.notificationsScheduler = notificationsScheduler;
		// Must exist before the hook registrations at the end of the constructor; requestSaving is
		// registered for both pause and exit.
		this.onOSOperations = new OnOSOperations();
		this.timersManager = new TimersManager();

		this.purchaseManager = purchaseManager;
		this.purchaseManagerConfig = purchaseManagerConfig;

		// saver initialization
		onOSOperations.registerExitOperation(this::requestSaving).registerPauseOperation(this::requestSaving);

		//fonts release
		onOSOperations.registerExitOperation(() -> FontManager.getInstance().dispose());
	}

	/**
	 * Runs once before the first render; it loads only what the splash needs, so that a frame can
	 * be shown quickly.
	 */
	@Override
	public void create() {
		// Assets loading //
		assetManager = new AssetManager();
		// Lets libGDX reload managed textures through this AssetManager when the graphics context
		// is recreated.
		Texture.setAssetManager(assetManager);
		//start
		assetManager.load("data/UI/Transitions/logo.png", Texture.class);
		// Splash and transition textures are queued here and loaded by the finishLoading call
		// below.
		assetManager.load("data/UI/Transitions/white_background.png", Texture.class);
		assetManager.load("data/UI/Transitions/transition_curtain_tile.png", Texture.class); // transition
		assetManager.load("data/UI/Transitions/transition_curtain_bottom.png", Texture.class); // transition
		assetManager.load("data/UI/Transitions/title.png", Texture.class); // title

		// fonts (start)
		configureFontsBeforeSplashScreen();
		// Blocking load of the queued textures, plus anything the base font registration queued on
		// the same manager; skins and audio wait for the second render frame.
		assetManager.finishLoading();

		// Must follow the AssetManager creation because AudioAssets is built on top of it.
		audioAssets = new AudioAssets(assetManager);

		//Services Initialization
		ServiceProvider.init();
		// init must precede any registration; these three are the only services registered before
		// the splash screen is built.
		ServiceProvider serviceProvider = ServiceProvider.getINSTANCE();
		serviceProvider.registerInterface(GameConfiguration.class, gameConfiguration);
		serviceProvider.registerInterface(AnalyticsManager.class, analyticsManager);
		serviceProvider.registerInterface(EditorControllerFactory.class, editorControllerFactory);

		// Kept in a field so that render can ask whether the splash has finished before it
		// switches screens.
		staticSplashScreen = new StaticSplashScreen(this);
		setScreen(staticSplashScreen);
	}

	//Tests the loading time
	void start() {
		// Stores the reference timestamp that time() measures from.
		start = System.nanoTime();
	}

	void time() {
		// Prints the seconds elapsed since start(); for example, 2,500,000,000 ns elapsed prints
		// 2.5.
		System.out.println("TIME: " + (System.nanoTime() - start) / 1000000000f);
	}

	private void loadAudio() {
		// Asks AudioAssets to handle every AudioID; it is called just before the loading frame's
		// finishLoading.
		audioAssets.loadAssets(AudioID.values());
	}

	/**
	 * Sets up the FontManager singleton over the asset manager; this must run before any
	 * getInstance call and before create's finishLoading.
	 */
	private void configureFontsBeforeSplashScreen() {
		FontManager.initSingleton(assetManager);
		FontManager fontManager = FontManager.getInstance();
		fontManager.register("data/fonts/awesome_16_style1_complete.fnt");
	}

	/**
	 * Needs the singleton from create and the font skin loaded in the loading frame; it mixes
	 * fonts registered by file path with smooth fonts looked up by name in that skin.
	 */
	private void configureFonts(Skin skin) {
		FontManager fontManager = FontManager.getInstance();
		fontManager.register("data/fonts/rework_awesome_16_style1_complete.fnt");

		fontManager.registerSmoothFromAssetManager("changa_bold_70.fnt", skin);

		fontManager.register("data/fonts/awesome_16_style1_complete_blank.fnt");

		fontManager.registerSmoothFromAssetManager("changa_extrabold_outline_140.fnt", skin);
		fontManager.registerSmoothFromAssetManager("changa_bold_32.fnt", skin);
		fontManager.registerSmoothFromAssetManager("changa_bold_40.fnt", skin);
		fontManager.registerSmoothFromAssetManager("changa_bold_50.fnt", skin);
		fontManager.registerSmoothFromAssetManager("changa_bold_140.fnt", skin);
		fontManager.registerSmoothFromAssetManager("changa_bold_outline_40.fnt", skin);
		fontManager.registerSmoothFromAssetManager("changa_bold_outline_70.fnt", skin);
		fontManager.registerSmoothFromAssetManager("changa_bold_outline_140.fnt", skin);
		fontManager.registerSmoothFromAssetManager("changa_bold_outline_mono_70.fnt", skin);
		fontManager.registerSmoothFromAssetManager("changa_bold_outline_mono_140.fnt", skin);
		fontManager.registerSmoothFromAssetManager("changa_semibold_20.fnt", skin);
		fontManager.registerSmoothFromAssetManager("changa_semibold_30.fnt", skin);
		fontManager.registerSmoothFromAssetManager("changa_semibold_40.fnt", skin);
		fontManager.registerSmoothFromAssetManager("changa_semibold_60.fnt", skin);
		fontManager.registerSmoothFromAssetManager("changa_semibold_70.fnt", skin);
		fontManager.registerSmoothFromAssetManager("changa_regular_30.fnt", skin);
		fontManager.registerSmoothFromAssetManager("changa_regular_40.fnt", skin);
		fontManager.registerSmoothFromAssetManager("changa_regular_60.fnt", skin);
		fontManager.registerSmoothFromAssetManager("changa_regular_outline_30.fnt", skin);


		// AWESOME //
		fontManager.register("data/fonts/awesome_16_style2_complete.fnt");
		fontManager.register("data/fonts/awesome_16_style3_complete.fnt");
		fontManager.register("data/fonts/awesome_16_style4_complete.fnt");
		fontManager.register("data/fonts/awesome_16_style5_complete.fnt");
		fontManager.register("data/fonts/awesome_16_style6_complete.fnt");
		fontManager.register("data/fonts/awesome_16_style8_complete.fnt");
		fontManager.register("data/fonts/awesome_16_style9_complete.fnt");
		fontManager.register("data/fonts/awesome_16_style10_complete.fnt");
		fontManager.register("data/fonts/awesome_16_style11_complete.fnt");
		fontManager.register("data/fonts/awesome_16_style13_complete.fnt");
		fontManager.register("data/fonts/awesome_32_style1_complete.fnt");
		fontManager.register("data/fonts/awesome_32_style3_complete.fnt");

		fontManager.register("data/fonts/skullboy_16.fnt");
		fontManager.register("data/fonts/classified_16.fnt");
	}

	private StaticSplashScreen staticSplashScreen;
	/**
	 * Set once the hand-off block has run, so that block runs only once per app run.
	 */
	private boolean noLoad;
	/**
	 * Incremented and then tested with >= 1, so the hand-off block runs on its first entry.
	 */
	private int noLoadCount;
	/**
	 * Set on the frame that starts the heavy load; together with assetsLoaded, it keeps the
	 * loading block from running again.
	 */
	private boolean doubleSplashScreenRenderBool;
	/**
	 * Counts frames before the heavy load; with the threshold of 2, the splash has been rendered
	 * on two frames before the blocking load starts.
	 */
	private int doubleSplashScreenCount;
	/**
	 * Set once the managers exist; it gates requestSaving and the hand-off block.
	 */
	private boolean assetsLoaded;

	/**
	 * Screen switch built in the hand-off frame; it is null until then.
	 */
	private Runnable switchToGameRunnable;


	/**
	 * Frame 1 renders the splash and bumps doubleSplashScreenCount to 1; frame 2 reaches 2 and
	 * does the blocking load and manager setup; frame 3 enters the hand-off block; after that,
	 * each frame only clears the screen, renders it and updates tweens.
	 */
	@Override
	public void render() {
		// Clears to a fixed colour before the current screen draws.
		Gdx.gl.glClearColor(0.11764706f, 0.6862745f, 0.9882353f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Once the switch runnable exists, holding key code 131 runs it on every frame, building
		// and setting a new screen each time.
		if (Gdx.input.isKeyPressed(131) && switchToGameRunnable != null) {
			switchToGameRunnable.run();
		}

		try {
			// The screen renders before the loading blocks, so the splash is drawn on the very
			// frame that then blocks to load.
			super.render();
			tweenManager.update(Gdx.graphics.getDeltaTime());

			// Hand-off block: it needs the loading frame to have finished and runs once.
			if (doubleSplashScreenRenderBool && assetsLoaded && !noLoad) {

				noLoadCount++;
				if (noLoadCount >= 1) {
					noLoad = true;
					// Uses the field spriteSkin set by getSkin, not the local skin declared in the
					// loading block.
					PopUpManager popUpManager = new PopUpManager(spriteSkin);

					GameLifeCycleObserverComposite gameLifeCycleObserver = new GameLifeCycleObserverComposite();
					gameLifeCycleObserver.addChildren(popUpManager);
					// Quest completions are routed to the pop-up manager.
					profileManager.getQuestManager().addCompletionObserver(popUpManager.questObserver()); // we add the popUp manager as observer for the quest manager
					// Adds the configured gem bonus once per app run, after the save was loaded on
					// the previous frame.
					profileManager.getGemsManager().addToGems(ServiceProvider.get(GameConfiguration.class).getGemBonus());


					gameLifeCycleObserver.addChildren(profileManager.getQuestManager().getLifeCycleObserver());

					// Notifies the pop-up manager and the quest lifecycle observer once, before
					// any game screen exists.
					gameLifeCycleObserver.onPostTransitionLayerStarted();

					// Both branches end in createHairDashGameScreen with the same skin, pop-ups
					// and observer; development mode first lists labelled test screens, each built
					// on demand by a Supplier.
					if (!this.gameConfiguration.isDevelopment()) {
						switchToGameRunnable = () -> setScreen(createHairDashGameScreen(spriteSkin, popUpManager, gameLifeCycleObserver));
					} else {
						switchToGameRunnable = () -> setScreen(new BuilderModeSelectionScreen(Arrays.asList(
								new AbstractMap.SimpleEntry<>("CHALLENGE UI", (Supplier<Screen>) ChallengeTestUIs::createGameOverChallengeControllerTests),
								new AbstractMap.SimpleEntry<>("TEXT EFFECTS", (Supplier<Screen>) () -> (UIScreens.createSlapFeedback(spriteSkin))),
								new AbstractMap.SimpleEntry<>("NO MORE ENERGY", (Supplier<Screen>) () -> (LevelsTestUIs.createNoMoreEnergyPopup(spriteSkin, profileManager))),
								new AbstractMap.SimpleEntry<>("POWER UP SHOP", (Supplier<Screen>) () -> (PowerUpTestUIS.shopScreen(profileManager))),
								new AbstractMap.SimpleEntry<>("GAME", (Supplier<Screen>) () -> (createHairDashGameScreen(spriteSkin, popUpManager, gameLifeCycleObserver)))),
								spriteSkin, this));
					}

					// If the splash is still running, the switch waits for its completion
					// callback; otherwise it happens now.
					if (!staticSplashScreen.isOver()) {
						staticSplashScreen.registerOnCompleted(switchToGameRunnable);
					} else {
						switchToGameRunnable.run();
					}

					// Relies on the audio controllers registered by configureAudioProcessors in
					// the loading frame.
					AudioControllers.getINSTANCE().get(CombatMusicAudioController.class).onEvent("GAME_STARTED");
				}
			}

			// Runs while loading is not done; the counter increases on frames 1 and 2, and the
			// body below runs on frame 2.
			if (!(doubleSplashScreenRenderBool && assetsLoaded)) {
				doubleSplashScreenCount++;
				if (doubleSplashScreenCount >= 2) {
					doubleSplashScreenRenderBool = true;

					// Each skin JSON is paired with its atlas through SkinParameter.
					assetManager.load("data/sprite_resources.json", Skin.class, new SkinLoader.SkinParameter("data/sprite_resources.atlas"));
					assetManager.load("data/hd_resources.json", Skin.class, new SkinLoader.SkinParameter("data/hd_resources.atlas"));
					assetManager.load("data/font_resources.json", Skin.class, new SkinLoader.SkinParameter("data/font_resources.atlas"));

					//Audio Assets
					loadAudio();

					// Blocks the render thread until the skins and audio are loaded; the
					// assetManager.get calls below depend on it.
					assetManager.finishLoading();

					// Smooth fonts are looked up in the font_resources skin, so this must follow
					// finishLoading.
					configureFonts(assetManager.get("data/font_resources.json", Skin.class));

					// getSkin also stores the sprite skin in the field, which this local name
					// shadows; fontSkin below is also what getSkin returns.
					final Skin spriteSkin = getSkin();
					final Skin hdSkin = computeHDSkin();
					final Skin fontSkin = getSkin();

					// Managers //
					toastsManager = new ToastsManager(fontSkin);

					// Register savers
					saveManager = new SaveManager();
					// Must come after toastsManager and saveManager are created, because
					// registerServices registers those fields.
					registerServices();
					// load files for usage
					jsonDataReader.cacheAllJson();

					// spawners //
					ServiceProvider.getINSTANCE().registerInterface(Skin.class, spriteSkin);
					// The HD skin is registered wrapped in HDSkin, separately from the plain
					// sprite skin.
					ServiceProvider.getINSTANCE().registerInterface(HDSkin.class, new HDSkin(hdSkin));
					ServiceProvider.getINSTANCE().register(new SpawnerScenarii.BuilderFactories(spriteSkin));
					// The factories are registered first and then read back from ServiceProvider.
					SpawnerScenarii.BuilderFactories builderFactories =
							ServiceProvider.get(SpawnerScenarii.BuilderFactories.class);

					// load animation according to providers
					SpawnerScenarii.Animations animations = new SpawnerScenarii.Animations(Spawner.EnemySpawnerEnum.class);
					// Fills Animations with one entry per spawner key in the factories' data map,
					// each taken from that key's EnemyConfiguration.
					for (Map.Entry<Spawner.EnemySpawnerEnum, EnemyConfiguration> entry : builderFactories.data.entrySet()) {
						animations.put(entry.getKey(), entry.getValue().getAnimation());

					}
					ServiceProvider.getINSTANCE().registerInterface(SpawnerScenarii.Animations.class, animations);

					QuestManager questManager = new QuestManager();
					GoldManager goldManager = new GoldManager();
					GemsManager gemsManager = new GemsManager();
					SkinsManager skinsManager = new SkinsManager(getSkin());
					SkillsManager skillsManager = new SkillsManager();
					ExperienceManager experienceManager = new ExperienceManager(getSkin(), skillsManager);
					ScoreManager scoreManager = new ScoreManager();
					PlayerMetadata playerMetadata = new PlayerMetadata(osManager);
					PlayerStats playerStats = new PlayerStats();
					ControllerMessages worldControllerMessages = new ControllerMessages();
					LandscapesManager landscapesManager = new LandscapesManager();
					// The notifications flag is passed as a method reference, so these managers
					// read the current player setting, including the value that loadSave restores
					// later.
					LevelsManager levelsManager = new LevelsManager(playerMetadata::isNotificationsEnabled, playerMetadata);
					GiftsManager giftsManager = new GiftsManager(playerMetadata::isNotificationsEnabled);
					ChestsManager chestsManager = new ChestsManager(playerMetadata::isNotificationsEnabled);
					InAppPurchasesManager inAppPurchasesManager = new InAppPurchasesManager();
					// Stage and level are also read through method references, so
					// InterstitialsManager sees the level manager's current values.
					InterstitialsManager interstitialsManager = new InterstitialsManager(levelsManager::getCurrentStage, levelsManager::getCurrentLevel);
					ChallengeManager challengeManager = new ChallengeManager();
					ChallengeController challengeController = new ChallengeController();
					UserExperienceManager userExperienceManager = new UserExperienceManager();

					RogueLevelManager rogueLevelManager = new RogueLevelManager();
					HordeRankingManager hordeRankingManager = new HordeRankingManager();
					UpdateManager updateManager = new UpdateManager();

					ServiceProvider.getINSTANCE().registerInterface(InAppPurchasesManager.class, inAppPurchasesManager);
					ServiceProvider.getINSTANCE().registerInterface(LandscapesManager.class, landscapesManager);
					ServiceProvider.getINSTANCE().registerInterface(InterstitialsManager.class, interstitialsManager);
					ServiceProvider.getINSTANCE().register(challengeController);
					ServiceProvider.getINSTANCE().register(challengeManager);
					ServiceProvider.getINSTANCE().register(userExperienceManager);
					// Lets the shared TweenManager, which render updates every frame, animate
					// GDXMusicEvent instances.
					Tween.registerAccessor(GDXMusicEvent.class, new GDXMusicEventAccessor());
					ServiceProvider.getINSTANCE().registerInterface(TweenManager.class, tweenManager);
					ServiceProvider.getINSTANCE().registerInterface(UpdateManager.class, updateManager);
					// Instantiate the ship waves //
					ShipWaveManager shipWaveManager = ShipWaveManager.createShipManager(playerMetadata::isNotificationsEnabled);

					ServiceProvider.getINSTANCE().registerInterface(ShipWaveManager.class, shipWaveManager);
					ServiceProvider.getINSTANCE().register(playerStats);

					// ProfileManager must exist before configureAudioProcessors, whose music and
					// SFX suppliers read its player metadata.
					profileManager = new ProfileManager(skinsManager, goldManager, gemsManager, scoreManager, questManager,
							playerMetadata, experienceManager,
							skillsManager, null, playerStats, worldControllerMessages, shipWaveManager, levelsManager, giftsManager, chestsManager, rogueLevelManager, hordeRankingManager);

					configureAudioProcessors();

					// From this point requestSaving calls saveManager.save, and the hand-off block
					// may run on the next frame.
					assetsLoaded = true;
					//// Register Savable elements ////
					saveManager.register(CustomizationData.class, new CustomizationData(), 0, skinsManager);
					saveManager.register(ExperienceData.class, new ExperienceData(), 1, experienceManager);
					saveManager.register(ScoreData.class, new ScoreData(), 2, scoreManager);
					saveManager.register(PlayerMetaDataData.class, new PlayerMetaDataData(), 3, playerMetadata);
					saveManager.register(PlayerStats.PlayerStatsData.class, new PlayerStats.PlayerStatsData(), 4, playerStats);
					saveManager.register(ControllerMessages.WorldControllerMessagesData.class, new ControllerMessages.WorldControllerMessagesData(), 5, worldControllerMessages);
					saveManager.register(ShipWaveManager.ShipWaveManagerData.class, new ShipWaveManager.ShipWaveManagerData(), 6, shipWaveManager);
					saveManager.register(LevelsManager.LevelsManagerData.class, new LevelsManager.LevelsManagerData(), 7, levelsManager);
					saveManager.register(GiftData.class, new GiftData(), 8, giftsManager);
					saveManager.register(ChestData.class, new ChestData(), 9, chestsManager);
					saveManager.register(InAppPurchasesManager.InAppPurchasesData.class, new InAppPurchasesManager.InAppPurchasesData(), 10, inAppPurchasesManager);
					saveManager.register(ChallengeManager.ChallengeManagerData.class, new ChallengeManager.ChallengeManagerData(), 11, challengeManager);
					saveManager.register(UserExperienceManager.UserExperienceManagerData.class, new UserExperienceManager.UserExperienceManagerData(), 12, userExperienceManager);
					saveManager.register(RogueLevelManager.RogueLevelData.class, new RogueLevelManager.RogueLevelData(), 13, rogueLevelManager);
					saveManager.register(UpdateManager.UpdateData.class, new UpdateManager.UpdateData(), 14, updateManager);
					//// Let's load ////
					loadSave();

					// Reported after the save has loaded.
					this.analyticsManager.onGameStarted();

					// Seeds the horde ranking with a local entry that uses the best score restored
					// from the save.
					hordeRankingManager.add("local_player", "Charming", scoreManager.getBestScore());

					ServiceProvider.getINSTANCE().register(levelsManager);

					// spawners sequencer cache facility
					PatternPoolsSequencersCache patternPoolsSequencersCache =
							SpawnerScenarii.buildSpawnerSequencers(levelsManager.getCurrentLevel(), levelsManager.getCurrentStage());

					// The sequencer cache is built for the level and stage restored from the save,
					// then registered; goldManager gets questManager as an observer after it.
					ServiceProvider.getINSTANCE().register(patternPoolsSequencersCache);

					// Register quests
					goldManager.addObserver(questManager);

					// Init Particle Manager
					ParticleManager particleManager = ParticleManager.getInstance();
					// Each particle effect file is registered with the sprite skin and a path
					// prefix.
					particleManager.register("data/Particles/chest_particles.p", spriteSkin, "Particles/");
					particleManager.register("data/Particles/speed_effect.p", spriteSkin, "Particles/");
					particleManager.register("data/Particles/speed_effect_reversed.p", spriteSkin, "Particles/");
					particleManager.register("data/Particles/confettis.p", spriteSkin, "Particles/");
					particleManager.register("data/Particles/confettis_hd.p", spriteSkin, "Particles/");
					particleManager.register("data/Particles/confettis_darker.p", spriteSkin, "Particles/");
					particleManager.register("data/Particles/confettis_hd_darker.p", spriteSkin, "Particles/");
					particleManager.register("data/Particles/player_dash.p", spriteSkin, "Particles/");
					particleManager.register("data/Particles/Enemies/shield_hit.p", spriteSkin, "Particles/Enemies/");
					particleManager.register("data/Particles/Enemies/shield_hit_right.p", spriteSkin, "Particles/Enemies/");
					particleManager.register("data/Particles/fast_ui_trails_sword.p", spriteSkin, "Particles/");
					particleManager.register("data/Particles/bonus_impact.p", spriteSkin, "Particles/");
					particleManager.register("data/Particles/bonus_impact_lighter.p", spriteSkin, "Particles/");
					particleManager.register("data/Particles/bonus_impact_lighter_inverted.p", spriteSkin, "Particles/");
					particleManager.register("data/Particles/bonus_get_explosion.p", spriteSkin, "Particles/");
					particleManager.register("data/Particles/Enemies/ko_charge_dust.p", spriteSkin, "Particles/Enemies/dust/");
					particleManager.register("data/Particles/dust_small_foot.p", spriteSkin, "Particles/Enemies/dust/");

					// Feeds the quest manager the loaded unlocked-part count and gold, so
					// threshold quests reflect the saved state at startup.
					profileManager.getQuestManager().onNumberOfSkinsUnlocked(profileManager.getSkinsManager().getUnlockedPartsNb());
					profileManager.getQuestManager().onGoldAmountReached(profileManager.getGoldManager().getGold());

					// Auto sign-in is attempted only when the switch is on and autoConnect returns
					// true.
					if (ENABLE_RELEASE_SERVICES) {
						if (socialServices.autoConnect()) {
							socialServices.autoSignIn();
						}
					}

					// Built last; restoring hands purchases to the shop's permanent-purchase
					// callback before the service is registered.
					purchaseService = new PurchaseSystemService(purchaseManager, purchaseManagerConfig, analyticsManager);
					purchaseService.restore(ShopBuilder.createPermanentBoughtCallback());
					ServiceProvider.getINSTANCE().registerInterface(PurchaseSystemService.class, purchaseService);
				}
			}

		} catch (Exception e) {
			// On desktop the exception is rethrown as the cause of a RuntimeException, stopping
			// the app; other platforms report it and close.
			if (Gdx.app.getType().equals(Application.ApplicationType.Desktop)) {
				throw new RuntimeException(e);
			}
			// The report combines the exception, its full stack trace and its message; it is
			// printed and sent to analytics before the toast and forced exit.
			final String message = "General exception occurred : " + e + " \n" + Arrays.toString(e.getStackTrace()) + "\n" + "message : " + e.getMessage();
			e.printStackTrace();
			System.err.println(message);
			analyticsManager.onExceptionThrown(message);
			osManager.toastMessage("Sorry, Hair Dash encountered an error and has closed. Please restart the game.");
			//Closing the game if an exception is thrown//
			osManager.forceExit();
		}

	}

	/**
	 * Builds the game screen from the shared assets, services and managers; profileManager and
	 * toastsManager must already be set, which only holds after the loading frame.
	 */
	private MainScreen createHairDashGameScreen(Skin skin, PopUpManager popUpManager, GameLifeCycleObserverComposite gameLifeCycleObserver) {
		return new MainScreen(skin, assetManager, adService, analyticsManager, profileManager, gameLifeCycleObserver, popUpManager, socialServices,
				facebookService, gameSparksService, toastsManager, networkChangeNotifier, this, true, null, false);
	}

	/**
	 * Registers the services held in fields, under their interface types; it must run after
	 * toastsManager and saveManager are created.
	 */
	private void registerServices() {
		final ServiceProvider serviceProvider = ServiceProvider.getINSTANCE();
		serviceProvider.registerInterface(AdService.class, adService);
		serviceProvider.registerInterface(FacebookService.class, facebookService);
		serviceProvider.registerInterface(GameSparksService.class, gameSparksService);
		serviceProvider.registerInterface(SocialServices.class, socialServices);
		serviceProvider.registerInterface(ToastsManager.class, toastsManager);
		serviceProvider.registerInterface(DirectoryModificationWatcher.class, directoryModificationWatcher);
		serviceProvider.registerInterface(JsonDataReader.class, jsonDataReader);
		serviceProvider.registerInterface(SaveManager.class, saveManager);
		serviceProvider.registerInterface(NotificationsScheduler.class, notificationsScheduler);
		serviceProvider.registerInterface(TimersManager.class, timersManager);
		serviceProvider.registerInterface(OnOSOperations.class, onOSOperations);
		serviceProvider.registerInterface(LeaderboardService.class, leaderboardService);

		// Other code can save through SaveRequester and goes through the same assetsLoaded guard
		// in requestSaving.
		ServiceProvider.getINSTANCE().registerInterface(SaveRequester.class, (SaveRequester) this::requestSaving);
	}

	/**
	 * Chooses the silent processor only when audio is both forced and disabled; for example,
	 * disabled but not forced still uses CoreGDXAudioProcessor, whose suppliers read the player's
	 * music and SFX flags on each call.
	 */
	private void configureAudioProcessors() {
		boolean audioEnabled = gameConfiguration.getAudioEnabled().getValue();

		final AudioProcessor coreAudioProcessor =
				(gameConfiguration.getAudioEnabled().isForced() && !audioEnabled)
						? createNullAudioProcessor()
						: new CoreGDXAudioProcessor(
								() -> profileManager.getPlayerMetadata().isMusicEnabled(),
								() -> profileManager.getPlayerMetadata().isSfxEnabled()
						);

		// We register the common audio processors //
		AudioControllers controllers = AudioControllers.init(coreAudioProcessor);
		// All twelve controllers share the same processor, so the silent case mutes every one of
		// them.
		controllers.register(CombatMusicAudioController.create(audioAssets, coreAudioProcessor));
		controllers.register(IntroMusicAudioControllers.create(audioAssets, coreAudioProcessor));
		controllers.register(LordAudioController.create(audioAssets, coreAudioProcessor));
		controllers.register(PlaceholderEnemyAudioController.create(audioAssets, coreAudioProcessor));
		controllers.register(ShieldEnemyAudioController.create(audioAssets, coreAudioProcessor));
		controllers.register(StandardEnemyAudioController.create(audioAssets, coreAudioProcessor));
		controllers.register(ArcherEnemyAudioController.create(audioAssets, coreAudioProcessor));
		controllers.register(TankEnemyAudioController.create(audioAssets, coreAudioProcessor));
		controllers.register(BombEnemyAudioController.create(audioAssets, coreAudioProcessor));
		controllers.register(SwiftEnemyAudioController.create(audioAssets, coreAudioProcessor));
		controllers.register(TrialAudioController.create(audioAssets, coreAudioProcessor));
		controllers.register(InGameEffectsAudioController.create(audioAssets, coreAudioProcessor));
	}

	/**
	 * Do-nothing AudioProcessor used when audio is forced off.
	 */
	private AudioProcessor createNullAudioProcessor() {
		return new AudioProcessor() {
			// One shared event whose play and pause do nothing; its path and tag are null, isSFX
			// is false and its pitch is 0.
			AudioEvent nullEvent = new AudioEvent() {

				@Override
				public void play(AudioProcessor audioProcessor) {
				}

				@Override
				public void pause(AudioProcessor audioProcessor) {
				}

				@Override
				public String getPath() {
					return null;
				}

				@Override
				public String getTag() {
					return null;
				}

				@Override
				public boolean isSFX() {
					return false;
				}

				@Override
				public float getPitch() {
					return 0;
				}
			};

			@Override
			public AudioEvent getNullEvent() {
				return nullEvent;
			}

			@Override
			public AudioEvent createMusicEvent(AudioID soundID, float volume, AudioAssets assets) {
				return nullEvent;
			}

			@Override
			public AudioEvent createSoundEvent(AudioID soundID, float volume, AudioAssets assets) {
				return nullEvent;
			}

			@Override
			public AudioEvent createOldPitchedSoundEvent(AudioID soundID, float minimumPitch, float maximumPitch, float delta, AudioAssets assets) {
				return nullEvent;
			}

			@Override
			public AudioEvent createOldPitchedSoundEvent(AudioID soundID, float volume, float pitch, AudioAssets assets) {
				return nullEvent;
			}

			@Override
			public void endPitchBend(String tag, boolean music) {
			}

			// Every control and update method is empty, so callers need no audio-off checks.
			@Override
			public void initializeAudio() {
			}

			@Override
			public void pauseMusic() {

			}

			@Override
			public void pauseSFXs(String tag) {

			}

			@Override
			public void playMusic(AudioEvent audioEvent) {

			}

			@Override
			public void playSFX(AudioEvent audioEvent) {

			}

			@Override
			public void resumeMusic() {

			}

			@Override
			public void resumeSFXs(String tag) {

			}

			@Override
			public void setFilter(AudioFilter filter) {

			}

			@Override
			public void setPitch(int slot) {

			}

			@Override
			public void setTempo(double tempo) {

			}

			@Override
			public void startPitchBend(float pitch, String tag, boolean music) {

			}

			@Override
			public void update(float delta) {

			}
		};
	}

	/**
	 * Requires saveManager and all savable registrations; render calls it once in the loading
	 * frame.
	 */
	public void loadSave() {
		saveManager.load();
	}

	// Get access to the skin file of main sprite //
	public Skin getSkin() {
		// assetManager.get throws if the skin is not loaded, so this works only after the loading
		// frame; it also updates the spriteSkin field.
		spriteSkin = assetManager.get("data/sprite_resources.json", Skin.class);
		return spriteSkin;
	}

	public Skin computeHDSkin() {
		// Same loading requirement as getSkin, but nothing is stored in a field.
		return assetManager.get("data/hd_resources.json", Skin.class);
	}

	// SAVE //
	public void requestSaving() {
		// Skipped until assetsLoaded is set, so pause or exit during the splash saves nothing;
		// saveManager does not exist before the loading frame.
		if (!assetsLoaded) {
			return;
		}
		saveManager.save();
	}

	@Override
	public void dispose() {
		super.dispose();
		// Runs the exit callbacks after the base dispose: a guarded save and the font release.
		onOSOperations.onExit();
	}

	@Override
	public void pause() {
		super.pause();
		// Runs the pause callbacks, which include requestSaving.
		onOSOperations.onPause();
	}

	@Override
	public void resume() {
		super.resume();
		// Runs any resume callbacks registered with OnOSOperations elsewhere.
		onOSOperations.onResume();
	}

	public AssetManager getAssetManager() {
		// Null before create runs.
		return assetManager;
	}

}
