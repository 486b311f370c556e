/*
 * Runs one play session on top of GameController for the ROGUE, LEVEL and EDITOR modes. The
 * constructor builds the player, score and power-up HUDs and the pause button, registers the
 * active power-ups and a shop item, and routes the player's gold events into RogueData. The
 * spawner reaches it through registerSpawnerObservers, which installs a
 * RogueModeSpawnerController; that controller writes the package-private timer, timerRunning and
 * canPauseBecauseOutsideUI fields directly around each pattern. Death enters through
 * startDyingRunnable, which picks a game-over flow for each mode, or through
 * waitingReviveFromPlayer for the revive offer. Game-over and level-complete screens are shown
 * through switchToGameOverLayer, after the lifecycle observer's pre-game-over callback.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.OrderedMap;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.challenges.Challenge;
import com.galrovel.hairdash.game.main.challenges.ChallengeController;
import com.galrovel.hairdash.game.main.challenges.ChallengeInGameNotifier;
import com.galrovel.hairdash.game.main.challenges.ChallengeManager;
import com.galrovel.hairdash.game.main.entities.CameraShakeWrappers;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.GameController;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.Projectile;
import com.galrovel.hairdash.game.main.entities.RateUsBuilder;
import com.galrovel.hairdash.game.main.entities.enemies.clouds.AngryCloud;
import com.galrovel.hairdash.game.main.entities.enemies.levels.EnergyButtonController;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsEnergyManager;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsManager;
import com.galrovel.hairdash.game.main.entities.game_modes.level_mode.LevelCompleteBuilder;
import com.galrovel.hairdash.game.main.entities.game_modes.level_mode.LevelFailedResizable;
import com.galrovel.hairdash.game.main.entities.game_modes.pause.RogueModePauseHUD;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.PowerUpHUD;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.PowerUpManager;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.RogueModeShopProvider;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.ActivePowerUpViews;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUp;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUpsRewardsBuilder;
import com.galrovel.hairdash.game.main.entities.game_modes.world_mode.WorldCombatCompletedCeremony;
import com.galrovel.hairdash.game.main.entities.game_over.menu.InAppPurchasesManager;
import com.galrovel.hairdash.game.main.entities.game_over.menu.PlayerMetadata;
import com.galrovel.hairdash.game.main.entities.home.CurrencyButtonController;
import com.galrovel.hairdash.game.main.entities.player.EnemyGoldGameplayObserver;
import com.galrovel.hairdash.game.main.entities.player.GoldPerEnemyComponent;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerLevelHUDHD;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.game.main.entities.revive.ReviveHUD;
import com.galrovel.hairdash.game.main.entities.spawners.BaseSpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserver;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserverComposite;
import com.galrovel.hairdash.game.main.leaderboards.LeaderboardService;
import com.galrovel.hairdash.game.main.text_effects.InGameTextEffectSpawner;
import com.galrovel.hairdash.game.main.tutorial.FTUEController;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.manager.InterstitialsManager;
import com.galrovel.hairdash.utilities.manager.ScoreManager;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class RogueModeController extends GameController {
    /**
     * These ids key the shop items, the power-ups registered with the PowerUpManager and the views
     * built in createPowerUPViews, so the same constant is passed in each of those places.
     */
    public static final String ARROW_KILLER = "ARROW_KILLER";
    public static final String LIGHTNING_ROD = "LIGHTNING_ROD";
    public static final String MEGA_JUMP = "MEGA_JUMP";
    public static final String SKY_CLEANER = "SKY_CLEANER";
    public static final String SLOW_MOTION = "SLOW_MOTION";
    /**
     * Game mode, level and stage for this session. Methods here branch on it throughout, and
     * RogueModeSpawnerController also reads it.
     */
    final PatternPoolsSequencer.PatternPoolConfiguration configuration;
    final FTUEController ftueController;
    private final Runnable retryGame;
    final Player player;
    final RogueModeControllerObserver observer;
    private final Runnable pauseEntities;
    private final Runnable resumeEntities;
    private final BiConsumer<Boolean, Runnable> reviveWithKillAll;
    private final Consumer<Integer> onGameOver;
    final EntitiesSpeedManager speedManager;
    private final GameLifeCycleObserver gameLifeCycleObserver;
    private final PlayerMetadata playerMetadata;
    final ProfileManager profileManager;
    final Skin skin;
    private final ChallengeManager challengeManager;
    final RogueData rogueData;
    final RogueModePlayerHUD playerHUD;
    private final Group pauseButton;
    final Logger log;
    private final PowerUpHUD powerUpHUD;
    private final Runnable home;
    private final Runnable spawnCloud;
    final PowerUpControllerResizable powerUpControllerResizable;
    private final RogueModeScoreHUD scoreHUD;
    /**
     * Revives so far plus one. It starts at 1 and is raised after each accepted revive, and the
     * player reads it live through a supplier. The revive HUD receives it as well, and in LEVEL
     * mode any value above 1 skips the revive offer.
     */
    private int reviveNb = 1;
    final ChallengeInGameNotifier challengeInGameNotifier;
    /**
     * Elapsed play time in seconds. act advances it only while timerRunning is true, the game is
     * not paused and the tutorial has not paused the main stage. RogueModeSpawnerController starts
     * the timer and resets it to zero at pattern starts. The player HUD reads the live value
     * through a supplier, and level victory rounds it into the completion time.
     */
    boolean timerRunning;
    float timer;
    /**
     * Gate for showNewPauseHUD, which refuses to pause while this is false. It starts false by
     * default and becomes true only when a pre-pattern ceremony's barrier completes or a revive is
     * accepted. It is cleared again during ceremonies, the revive offer and dying.
     */
    boolean canPauseBecauseOutsideUI;
    /**
     * True while the pause HUD has the game paused. The pause button uses it to choose between
     * resuming and opening the pause HUD.
     */
    private boolean gamePaused;
    private RogueModePauseHUD roguePauseHUD;
    /**
     * When false, the handlers for boat dodges, swift slaps, bombs, parrots and slap-chain
     * tracking return at once. The arrow-chain start and critical gold hits do not check it.
     */
    private boolean specialEnemyMechanicsEnabled;

    /**
     * Set by the sky-cleaner power-up's callback. prepareSkyForANewStage skips its clouds once
     * while this is set and then clears it.
     */
    private boolean onSkyCleanerUsed;

    public RogueModeController(MainStage mainStage, PatternPoolsSequencer.PatternPoolConfiguration configuration, FTUEController ftueController, Player player, EntitiesLayer entitiesLayer, RogueModeControllerObserver observer, InGameTextEffectSpawner textEffect, Runnable pauseEntities, Runnable resumeEntities, BiConsumer<Boolean, Runnable> reviveWithKillAll, Consumer<Integer> onGameOver, EntitiesSpeedManager speedManager, GameLifeCycleObserverComposite gameLifeCycleObserver, ProfileManager profileManager, Runnable retryGame, Skin skin) {
        super(Touchable.enabled);
        this.configuration = configuration;
        this.ftueController = ftueController;
        this.retryGame = retryGame;
        ServiceProvider.getINSTANCE().register(this, true);

        this.player = player;
        this.observer = observer;
        this.pauseEntities = pauseEntities;
        this.resumeEntities = resumeEntities;
        this.reviveWithKillAll = reviveWithKillAll;
        this.onGameOver = onGameOver;
        this.speedManager = speedManager;
        this.gameLifeCycleObserver = gameLifeCycleObserver;
        playerMetadata = profileManager.getPlayerMetadata();
        this.profileManager = profileManager;
        this.skin = skin;
        challengeManager = ServiceProvider.get(ChallengeManager.class);

        rogueData = new RogueData();
        // The HUD gets a supplier rather than the current timer value, so it always shows the time
        // that act keeps updating.
        playerHUD = new RogueModePlayerHUD(rogueData, player, profileManager.getPlayerStats().getScoreMultiplier().getLevel(), configuration.getLevel(), configuration.getGameMode(), configuration, profileManager.getScoreManager().getBestScore(), () -> timer, skin, mainStage);
        // computeBestScore and the infinite-mode start message in RogueModeSpawnerController read
        // the best score through rogueData's ScoreManager, so it must be set before either of them
        // runs.
        rogueData.setScoreManager(profileManager.getScoreManager());


        log = Utility.debugLog(RogueModeController.class);
        specialEnemyMechanicsEnabled = true;
        boolean rogueMode = configuration.getGameMode() == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.ROGUE;

        reviveNb = 1;
        // A supplier rather than a value, so the player sees each increment made after a revive.
        player.setRevivesCount(() -> reviveNb);

        rogueData.powerUpManager.setOnPowerUpLoaded(speedManager::onPowerUpLoaded);

        Runnable killAllRunnable = player::killAll;

        // Kill-all is forwarded to the player. The timer scale is read from the speed manager on
        // each call rather than copied once.
        powerUpControllerResizable = new PowerUpControllerResizable(killAllRunnable, player, () -> speedManager.getTimerScale(), ftueController);
        // Only ROGUE adds the power-up controller and its organizer to the high-resolution stage
        // and makes it a dash observer. In LEVEL and EDITOR it is still created, because the
        // revive and game-over paths call deactivate, activate, setVisible and remove on it in
        // every mode.
        if (configuration.getGameMode() == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.ROGUE) {
            ServiceProvider.get(HighResolutionStage.class).addResizable(powerUpControllerResizable.getOrganizer());
            ServiceProvider.get(HighResolutionStage.class).addResizable(powerUpControllerResizable);
            player.addDashObserver(powerUpControllerResizable);
        }
        rogueData.powerUpManager.setPlayer(player);

        // PowerUpHUD gets one view per active power-up id. The manager's created and removed
        // callbacks below notify it as active power-ups come and go.
        powerUpHUD = new PowerUpHUD(createPowerUPViews(skin), skin);

        // The score HUD receives the player's observer registration method, so it subscribes to
        // score and input changes itself.
        scoreHUD = new RogueModeScoreHUD(skin, player::addInputsAndScoreObserver, rogueData);
        rogueData.powerUpManager.setOnActivePowerUpCreated(powerUpHUD::onActivePowerUpCreated);
        rogueData.powerUpManager.setOnActivePowerUpRemoved(powerUpHUD::onActivePowerUpRemoved);

        if (!ftueController.isShowPlayerInputHUD()) playerHUD.hideTutorialHUD();

        // Each completed challenge suspends player control for the length of its in-game ceremony;
        // see createChallengeObserver.
        ServiceProvider.get(ChallengeManager.class).addObserver(createChallengeObserver());

        configureRogueShop(entitiesLayer, textEffect, skin);

        // Going home waits 0.2 s through an action on this group, so it fires only while this
        // group is acting; the main stage's home handler then takes over.
        home = () -> {
            addAction(Actions.delay(0.2f, Actions.run(mainStage::onHomeButtonHit)));
        };

        pauseButton = createPauseButton(skin);
        // Overrides the 0.7 alpha set in createPauseButton, so the in-game button starts at half
        // opacity.
        pauseButton.getColor().a = 0.5f;
        timer = 0f;

        // Touching the button toggles pause. While paused, it resumes through the pause HUD's own
        // resume action. Otherwise it asks showNewPauseHUD, which may refuse during ceremonies or
        // tutorial UI. Returning true consumes the touch.
        pauseButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (gamePaused) {
                    onResumePlayButtonHit();
                } else {
                    showNewPauseHUD(skin);
                }
                return true;
            }
        });

        challengeInGameNotifier = new ChallengeInGameNotifier();
        // The notifier is added to the top UI stage, not to this group. The challenge observer and
        // the pause challenge table use it through that parent.
        ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(challengeInGameNotifier);
        this.addActor(playerHUD);
        this.addActor(pauseButton);

        // Lays out the HUDs and anchors the pause button once, using this group's current size.
        resize(getWidth(), getHeight());

        // Each run adds one AngryCloud that tracks the player and uses the layer's FX, shadow and
        // shake hooks. prepareSkyForANewStage runs it once or twice per stage.
        spawnCloud = () -> {
            AngryCloud angryCloud = new AngryCloud(entitiesLayer::addCloudFX, entitiesLayer::addShadow, () -> CameraShakeWrappers.tankEnemyLandsHitShake(entitiesLayer.getShakeManager()), speedManager, skin);
            angryCloud.track(player);
            entitiesLayer.addCloud(angryCloud);
        };

        // Gold events from the player become stage gold through the observer built by
        // createGoldGameplay.
        player.addGoldGameplayObserver(createGoldGameplay(textEffect, speedManager));
    }

    /**
     * The group is sized to the texture scaled by 1.8, so layoutPauseButton can anchor it by the
     * group's own width and height. The yellow tint and alpha are set on the group, and the
     * constructor then overrides that alpha.
     */
    static Group createPauseButton(Skin skin) {
        Group group = new Group();


        TextureActor actor = new TextureActor(skin.getRegion("UI/GameUI/pause_button"));
        Layouts.scaleSize(actor, 1.8f);
        group.setSize(actor.getWidth(), actor.getHeight());
        group.setColor(ColorConstants.FONT_YELLOW_1);
        group.getColor().a = 0.7f;

        group.addActor(actor);

        return group;

    }

    @Override
    public void registerSpawnerObservers(Spawner spawner) {
        // The HUD's spawner observer is added first. The second observer runs onLevelVictory when
        // the spawner scenario ends, and in EDITOR it resets the timer after each pattern so every
        // pattern is timed on its own. The spawner controller added last runs the pre-pattern
        // ceremonies.
        spawner.addSpawnerObserver(playerHUD.registerSpawnerObserver());
        spawner.addSpawnerObserver(new BaseSpawnerObserver() {
            @Override
            public void notifySpawnerScenarioEnded() {
                onLevelVictory();

                System.out.println("DEBUG PATTERN COMPLETED TIME : " + timer);
            }

            @Override
            public void notifyPatternEnded() {
                if (configuration.getGameMode() == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.EDITOR) {
                    System.out.println("DEBUG PATTERN COMPLETED TIME : " + timer);
                    timer = 0;
                }
            }
        });
        spawner.addSpawnerController(new RogueModeSpawnerController(this));
    }

    private ChallengeManager.ChallengeObserver createChallengeObserver() {
        // Each completed challenge is reported to analytics, turns off player controls and tells
        // the observer that a ceremony has started. The notifier runs onChallengeEnded when its
        // display finishes, which restores controls and tells the observer the ceremony is over.
        return (Challenge challenge) -> {
            ServiceProvider.get(AnalyticsManager.class).onChallengeCompleted(challenge.getID());
            observer.onChallengeCeremonyStarted();
            player.setControlsActive(false);
            Runnable onChallengeEnded = () -> {
                observer.onChallengeCeremonyEnded();
                player.setControlsActive(true);
            };
            challengeInGameNotifier.onChallengeCompleted(challenge, challengeInGameNotifier.getParent(), onChallengeEnded);
        };
    }

    /**
     * Anchors the button at the top-right corner, 4 units in from the right edge and flush with
     * the top. For an 800 x 480 group and a 60 x 60 button, it lands at (736, 420).
     */
    private static void layoutPauseButton(Group pauseButton, float width, float height) {
        pauseButton.setPosition(
                width - pauseButton.getWidth() - 4,
                height - pauseButton.getHeight() - 0
        );
    }

    private Runnable onRogueGameOverRunnable() {
        // The order of steps matters. prepareGameOver folds the last stage score into gameScore
        // before computeBestScore compares it, and computeBestScore returns the best score as it
        // stood before this run. With a stored best of 500 and a final gameScore of 620, 620 is
        // saved and 500 is passed on, so the home and retry handlers below see a new best score.
        return () -> {
            timerRunning = false;
            prepareGameOver();
            int currentBestScore = computeBestScore();
            onGameOver.accept(currentBestScore);
            ServiceProvider.get(LeaderboardService.class).submitScore(rogueData.gameScore);
            AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);
            analyticsManager.onRogueEnded(rogueData.gameScore, rogueData.rogueStage, timer);
            analyticsManager.onScreenChanged("RogueGameOver");
            Runnable onHome = () -> {
                boolean newBestScore = currentBestScore < rogueData.gameScore;
                // When the player metadata asks for the rate-us popup, that popup takes over with
                // home as its continuation. Otherwise the interstitials manager handles the same
                // continuation.
                if (playerMetadata.onGameOver(newBestScore)) {
                    ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(RateUsBuilder.create(playerMetadata, home));
                    return;
                }
                ServiceProvider.get(InterstitialsManager.class).onRogueGameOver(newBestScore, home);
            };
            Runnable onRetryGame = () -> {
                boolean newBestScore = currentBestScore < rogueData.gameScore;
                if (playerMetadata.onGameOver(newBestScore)) {
                    ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(RateUsBuilder.create(playerMetadata, retryGame));
                    return;
                }
                ServiceProvider.get(InterstitialsManager.class).onRogueGameOver(newBestScore, retryGame);
            };
            Runnable showLeaderboard = () -> ServiceProvider.get(LeaderboardService.class).showInfiniteLeaderboard();
            // After the lifecycle observer finishes, the challenge controller first shows any
            // game-over screens of its own through the top UI stage. The rewards popup and gem bar
            // are shown only from its final callback.
            switchToGameOverLayer(() -> {
                HDUIStage hdUIStage = ServiceProvider.get(HDUIStage.class);
                CurrencyTopBarResizable currencyTopBarResizable = configureGemsTopBar(profileManager);
                // The rewards screen gets copies of the player's left-facing skin and FX spawner,
                // the stage reached, the final score, the previous best score, the bought
                // power-ups and compoundGold, which counts all gold moved in from finished stages.
                PopupResizable popupResizable = PowerUpsRewardsBuilder.createScreen(player.getSkinCompositeCopy(Direction.LEFT), player.getFxSpawnerCopy(), rogueData.getRogueStage(), rogueData.gameScore, currentBestScore, rogueData.getPowerUps(), rogueData.compoundGold, onRetryGame, onHome, showLeaderboard, profileManager);
                ServiceProvider
                        .get(ChallengeController.class)
                        .onGameOverShowResizable(
                                hdUIStage::addTopUIResizableAndShow,
                                profileManager.getPlayerStats(),
                                () -> {
                                    hdUIStage.addTopUIResizableAndShow(popupResizable);
                                    hdUIStage.addTopUIResizableAndShow(currencyTopBarResizable);
                                }
                        );

            });
        };
    }

    /**
     * Each handler turns one gameplay event into a gold amount, passes it through the
     * DOUBLE_GOLD_ROUND delegate, shows a text effect and, for most events, adds the amount to the
     * current stage gold in rogueData. The chain counters live in this observer instance, so each
     * session has its own.
     */
    private EnemyGoldGameplayObserver createGoldGameplay(InGameTextEffectSpawner textEffect, EntitiesSpeedManager speedManager) {
        return new EnemyGoldGameplayObserver() {

            private int arrowChain = 0;
            // Length of the current run of successful swift-gold slaps; updateLastEnemyHit sets it
            // back to 0.
            private int swiftChainSlapValue = 0;

            // Looked up once when the observer is created, so every handler applies the same
            // delegate.
            PowerUpComponent.PowerUpDelegate doubleGoldComponent = player.getPowerupComponent().get(PowerUpComponent.PowerUpID.DOUBLE_GOLD_ROUND);


            @Override
            public void boatDodge(Enemy e, int value) {
                if (!specialEnemyMechanicsEnabled) return;
                int dodgeBonus = 3;
                // A dodge is worth three times the reported value before the double-gold delegate:
                // a value of 4 gives 12, or 24 if the delegate doubles it.
                value = doubleGoldComponent.apply(value * dodgeBonus);
                textEffect.boatDodge(value, e.getViewX() + e.getDir().v * 40, value, configuration.getGameMode() == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.ROGUE);
                speedManager.onGoldMechanicEarned();
                challengeManager.onBoatDodge(value);
                rogueData.addStageGold(value);
            }

            @Override
            public void swiftSlap(Enemy e) {
                if (!specialEnemyMechanicsEnabled) return;
                swiftChainSlapValue++;
                challengeManager.onSlap(swiftChainSlapValue);

                // Gold grows with the chain: the third slap in a row gives 3 * 5 = 15 before the
                // double-gold delegate.
                int value = doubleGoldComponent.apply(swiftChainSlapValue * 5);

                textEffect.swiftSlap(swiftChainSlapValue, e.getViewX() + ((e.getDir() == Direction.LEFT) ? 30 : 0), value, configuration.getGameMode() == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.ROGUE);
                speedManager.onGoldMechanicEarned();
                rogueData.addStageGold(value);
            }

            @Override
            public void bombKilled(Enemy e) {
                if (!specialEnemyMechanicsEnabled) return;
                // Gold per bomb comes from rogueData's GoldPerEnemyComponent. This handler shows
                // the amount through the text effect and notifies the speed manager, and
                // rogueData's gold totals are left as they are.
                int value = doubleGoldComponent.apply(rogueData.goldPerEnemyComponent.getGoldPerBomb());

                textEffect.bombKilled(e.getViewX(), value);
                speedManager.onGoldMechanicEarned();
            }

            @Override
            public void parrotKilled(Projectile e) {
                if (!specialEnemyMechanicsEnabled) return;
                int value = doubleGoldComponent.apply(e.getBonusValue());
                // XP shown is half the gold, rounded down by integer division, but never below 1:
                // 7 gold gives 3 XP, and 1 gold gives 1.
                int xpValue = Math.max(1, value / 2);
                textEffect.parrotPop(value, xpValue, e.getViewX() + e.getDir().v * 40, configuration.getGameMode() == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.ROGUE);
                rogueData.addStageGold(value);
            }

            @Override
            public void updateLastEnemyHit(Quest.EnemyMessage enemyMessage, boolean success) {
                if (!specialEnemyMechanicsEnabled) return;
                // A failed hit, or a hit on any enemy other than the two swift-gold kinds, breaks
                // the slap chain. Successful swift-gold hits leave the chain for swiftSlap to
                // extend.
                if (!success || (enemyMessage != Quest.EnemyMessage.SWIFT_GOLD_ENEMY && enemyMessage != Quest.EnemyMessage.SWIFT_HARD_GOLD_ENEMY)) {
                    swiftChainSlapValue = 0;
                }
            }

            @Override
            public void onStartGoldMechanicArrowKilled() {
                arrowChain = 1;
            }

            @Override
            public void onCriticalGoldHit(int goldValue) {
                // Not gated by specialEnemyMechanicsEnabled. The text appears 5 units above the
                // player's top edge.
                goldValue = doubleGoldComponent.apply(goldValue);
                textEffect.criticalGold(goldValue, player.getViewX(), player.getY() + player.getHeight() + 5);
                rogueData.addStageGold(goldValue);
            }
        };
    }

    private void configureRogueShop(EntitiesLayer entitiesLayer, InGameTextEffectSpawner textEffect, Skin skin) {
        // Each shop item pairs an id and price with a factory that takes the id and builds the
        // PowerUp. Of the items made here, only knifeKiller is handed to the shop provider. The
        // four active power-ups are registered separately below under the same ids.
        RogueModeShopProvider.PowerUpShopItem knifeKiller = computeActivePowerUp(
                ARROW_KILLER,
                3,
                "KNIFE KILLER",
                "UI/Rogue/Shop/rogue_knife_clearer_large_icon",
                id -> createKnifeKiller(id, Layouts.actor(skin, "UI/Rogue/Shop/Miniicons/knife_killer"))
        );

        computeActivePowerUp(
                LIGHTNING_ROD,
                3,
                "LIGHTNING ROD",
                "UI/Rogue/Shop/rogue_paratonner_large_icon",
                id -> PowerUp.lightningRod(id, Layouts.actor(skin, "UI/Rogue/Shop/Miniicons/lightning_rod"))
        );

        computeActivePowerUp(MEGA_JUMP,
                20,
                "MEGA JUMP",
                "UI/Rogue/Shop/rogue_mega_jump_large_icon",
                id -> PowerUp.megaJump(id, Layouts.actor(skin, "UI/Rogue/Shop/Miniicons/mega_jump")));

        computeActivePowerUp(SLOW_MOTION,
                30,
                "SLOW MOTION",
                "UI/Rogue/Shop/rogue_hourglass_large_icon",
                id -> PowerUp.slowMotion(id, Layouts.actor(skin, "UI/Rogue/Shop/Miniicons/slowmotion"))
        );

        RogueModeShopProvider.PowerUpShopItem skyCleaner = RogueModeShopProvider.PowerUpShopItem.of(
                SKY_CLEANER,
                60,
                "SKY CLEANER!",
                "UI/Rogue/Shop/rogue_sky_clearer_large_icon",
                id -> createSkyCleaner(id, Layouts.actor(skin, "UI/Rogue/Shop/Miniicons/rogue_sky_clearer_small_icon"), entitiesLayer, textEffect));

        rogueData.getShopProvider().addPowerUp(knifeKiller);

        // The registered knife killer is built with a last argument of 0, while the shop factory
        // goes through createKnifeKiller, which passes 1.
        rogueData.getPowerUpManager().registerActive(PowerUp.arrowKiller(ARROW_KILLER, Layouts.actor(skin, "UI/Rogue/Shop/Miniicons/knife_killer"), 0));
        rogueData.getPowerUpManager().registerActive(PowerUp.lightningRod(LIGHTNING_ROD, Layouts.actor(skin, "UI/Rogue/Shop/Miniicons/lightning_rod")));
        rogueData.getPowerUpManager().registerActive(PowerUp.megaJump(MEGA_JUMP, Layouts.actor(skin, "UI/Rogue/Shop/Miniicons/mega_jump")));
        rogueData.getPowerUpManager().registerActive(PowerUp.slowMotion(SLOW_MOTION, Layouts.actor(skin, "UI/Rogue/Shop/Miniicons/slowmotion")));
    }

    /**
     * Keyed by the same id constants the active power-ups are registered under; OrderedMap keeps
     * the insertion order.
     */
    private OrderedMap<String, ActivePowerUpViews.ActivePowerUpView> createPowerUPViews(Skin skin) {
        OrderedMap<String, ActivePowerUpViews.ActivePowerUpView> map = new OrderedMap<>();

        map.put(ARROW_KILLER, ActivePowerUpViews.knifeKillerView(skin));
        map.put(LIGHTNING_ROD, ActivePowerUpViews.lightningRod(skin));
        map.put(MEGA_JUMP, ActivePowerUpViews.megaJump(skin));
        map.put(SLOW_MOTION, ActivePowerUpViews.slowMotion(skin));

        return map;
    }

    private PowerUp createSkyCleaner(String id, Actor icon, EntitiesLayer entitiesLayer, InGameTextEffectSpawner textEffect) {
        // The used callback sets onSkyCleanerUsed, so the next prepareSkyForANewStage skips its
        // clouds. Each cleaned projectile shows its score at the centre of its rectangle.
        return PowerUp.skyCleaner(100, id, rogueData, entitiesLayer, () -> onSkyCleanerUsed = true, (score, rectangle) -> {
                    textEffect.projectileCleaned(score, rectangle.getX() + rectangle.getWidth() / 2, rectangle.getY() + rectangle.getHeight() / 2);
                },
                icon);
    }

    private PowerUp createKnifeKiller(String id, Actor icon) {
        return PowerUp.arrowKiller(id, icon, 1);
    }

    /**
     * Thin wrapper over PowerUpShopItem.of. The display name s and the icon path pass straight
     * through, and the factory is given the item's id.
     */
    public static RogueModeShopProvider.PowerUpShopItem computeActivePowerUp(String id, int price, String s, String imagePath, Function<String, PowerUp> factory) {

        return RogueModeShopProvider.PowerUpShopItem.of(
                id,
                price,
                s,
                imagePath,
                factory
        );
    }

    @Override
    public void resize(float width, float height) {
        super.resize(width, height);
        playerHUD.resize(width, height);
        scoreHUD.resize(width, height);
        layoutPauseButton(pauseButton, getWidth(), getHeight());
        if (roguePauseHUD != null) roguePauseHUD.resize(width, height);
    }

    @Override
    public BiConsumer<Runnable, Runnable> waitingReviveFromPlayer() {
        // Only the failure callback is forwarded; the revive HUD's accept path calls
        // reviveWithKillAll itself.
        return (onPrepareRevive, onReviveFailed) -> {
            switchOnGameOverReviveHUD(onReviveFailed);
        };
    }

    private void switchOnGameOverReviveHUD(Runnable onFailed) {
        // The in-game HUD is hidden and the power-up controller stopped before either branch, so
        // they stay off through both the revive offer and the failure path.
        playerHUD.setVisible(false);
        powerUpControllerResizable.deactivate();


        // LEVEL allows one revive. reviveNb is 1 until the first accepted revive makes it 2, after
        // which the next death skips the offer and fails after 0.3 s.
        if (configuration.getGameMode() == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.LEVEL && reviveNb > 1) {
            canPauseBecauseOutsideUI = false;
            playerHUD.addAction(Actions.delay(0.3f, Actions.run(onFailed)));
            return;
        }

        // The revive HUD is built only once the lifecycle observer lets the pre-revive step go on.
        gameLifeCycleObserver.onPreRevive(this, () -> {
            ftueController.getFtueLayer().setVisible(false);
            int level = configuration.getLevel();
            int levelStage = configuration.getLevelStage();
            int bestScore = profileManager.getScoreManager().getBestScore();

            playerHUD.onReviveDisplayed();
            canPauseBecauseOutsideUI = false;
            powerUpControllerResizable.setVisible(false);
            speedManager.startRevive();


            timerRunning = false;
            CurrencyTopBarResizable currencyTopBarResizable = configureCurrenciesTopBar(profileManager);
            // Accepting restores the HUD and pause button and revives with kill-all in every mode
            // except LEVEL. Power-ups are reactivated as the revive's follow-up. The revive is
            // counted, and the timer and pausing restart.
            ReviveHUD reviveHUD = new ReviveHUD(() -> {
                currencyTopBarResizable.removeAndUnsubscribeCurrencies();
                playerHUD.setVisible(true);
                pauseButton.setVisible(true);
                reviveWithKillAll.accept(configuration.getGameMode() != PatternPoolsSequencer.PatternPoolConfiguration.GameMode.LEVEL, powerUpControllerResizable::activate);
                reviveNb++;
                playerHUD.onReviveCompleted();

                timerRunning = true;
                powerUpControllerResizable.setVisible(true);
                ftueController.getFtueLayer().setVisible(true);
                canPauseBecauseOutsideUI = true;
                speedManager.endRevive();
            }, () -> {
                // Declining ends the revive slow-down and removes the currency bar before handing
                // over to the caller's failure path.
                speedManager.endRevive();
                currencyTopBarResizable.removeAndUnsubscribeCurrencies();
                onFailed.run();
            }, reviveNb, configuration.getGameMode(), player.getScore(), bestScore, level, levelStage, profileManager.getPlayerStats());

            HDUIStage hdUIStage = ServiceProvider.get(HDUIStage.class);
            hdUIStage.addTopUIResizableAndShow(reviveHUD);
            hdUIStage.addTopUIResizableAndShow(currencyTopBarResizable);
        });

        // Runs right away, before the lifecycle callback, so the pause button is gone for the
        // whole offer.
        pauseButton.setVisible(false);
    }

    @Override
    public Runnable startDyingRunnable() {
        // Pausing is blocked from the moment dying starts. EDITOR revives at once without
        // kill-all. A mode outside the three cases falls back to the rogue game over.
        canPauseBecauseOutsideUI = false;

        switch (configuration.getGameMode()) {
            case ROGUE:
                return onRogueGameOverRunnable();
            case LEVEL:
                return onLevelGameOverRunnable();
            case EDITOR:
                return () -> reviveWithKillAll.accept(false, Utility.nullRunnable());
        }
        return onRogueGameOverRunnable();
    }

    private void onLevelVictory() {
        // The player is made invincible before the victory analytics and screens run.
        player.startInvincible();
        int level = configuration.getLevel();
        int levelStageNumber = configuration.getLevelStage();
        // Rounded to hundredths: a timer of 12.3456 becomes 1234.56, rounds to 1235 and gives
        // 12.35.
        float completionTime = Math.round(timer * 100.f) / 100.f;
        this.timerRunning = false;
        LevelsManager levelsManager = profileManager.getLevelsManager();

        PlayerStats.GoldEvolution goldEvolution = PlayerStats.GoldEvolution.NONE;

        AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);

        // Read before completeLastLevel below, so it tells whether this level had been beaten
        // before this run.
        final boolean alreadyCompleted = levelsManager.isLevelAlreadyCompleted(level, levelStageNumber);
        final int starsObtained = levelsManager.nbStarsForTime(level, levelStageNumber, completionTime);
        boolean goldMultiplier = ServiceProvider.get(InAppPurchasesManager.class).isGoldMultiplier();
        // Gold is granted only on the first completion of a level: 10 with the gold-multiplier
        // purchase, 5 without it.
        int goldEarned = goldMultiplier ? 10 : 5;

        if (alreadyCompleted) {
            profileManager.getControllerMessages().setLevelOldLevelBeatenState(level, levelStageNumber);
        } else {
            levelsManager.completeLastLevel();
            profileManager.getControllerMessages().setLevelBeatenState(level, levelStageNumber);
            goldEvolution = profileManager.getPlayerStats().addPlayerGold(goldEarned);
            analyticsManager.onLevelCompletedWithRetriesCount(level, levelStageNumber, levelsManager.getNbRetriesForLevel(level, levelStageNumber));
        }

        // Captured before the star record is updated, so the XP bonus and the three-star analytics
        // fire only the first time three stars are reached. A repeat three-star run gets
        // PlayerStatXPEvolution.NONE.
        final boolean allStarsCompletedBeforeRun = levelsManager.isLevelAllStarsCompleted(level, levelStageNumber);

        levelsManager.completeStarsForLevelIfNewRecord(level, levelStageNumber, starsObtained);

        float stageAllStarsTimerTarget = levelsManager.timeForThreeStarsRequiredForLevel(level, levelStageNumber);
        float stageTwoStarsTimerTarget = levelsManager.timeForTwoStarsRequiredForLevel(level, levelStageNumber);

        PlayerStats playerStats = profileManager.getPlayerStats();
        int xpBonus = levelsManager.getXPBonus(levelStageNumber);
        PlayerStats.PlayerStatXPEvolution playerStatXPEvolution = (!allStarsCompletedBeforeRun && starsObtained == 3) ? playerStats.addXP(xpBonus) : PlayerStats.PlayerStatXPEvolution.NONE;


        if (!allStarsCompletedBeforeRun && starsObtained == 3) {
            analyticsManager.onLevelThreeStarsWithRetriesCount(level, levelStageNumber, levelsManager.getNbThreeStarsRetriesForLevel(level, levelStageNumber));
        } else if (starsObtained < 3) {
            // Any finish with fewer than three stars is recorded as a failed three-star attempt.
            levelsManager.onThreeStarsFailed(level, levelStageNumber);
        }

        // Gold earned is the end value minus the start value of the gold evolution, or -1 when
        // none was granted.
        analyticsManager.onLevelCompleted(level, levelStageNumber, completionTime, starsObtained, goldEvolution == PlayerStats.GoldEvolution.NONE ? -1 : goldEvolution.getEndValue() - goldEvolution.getStartValue());
        analyticsManager.onScreenChanged("LevelVictory");

        final PlayerStats.GoldEvolution finalGoldEvolution = goldEvolution;
        Runnable createCompleteScreen = () -> {
            HDUIStage hdUIStage = ServiceProvider.get(HDUIStage.class);
            CurrencyTopBarResizable currencyTopBarResizable = configureCurrenciesTopBar(profileManager);
            Consumer<Actor> addToCurrenciesResizable = currencyTopBarResizable::addActor;
            // The XP gauge is set to the values from before the bonus, and the complete screen
            // receives updateGauge to move it.
            currencyTopBarResizable.getComponent(PlayerLevelHUDHD.class).setGaugeTo(playerStatXPEvolution.getStartGaugePercent(), playerStatXPEvolution.getStartLevel());
            PlayerMetadata playerMetadata = profileManager.getPlayerMetadata();
            Runnable onHome = () -> {
                if (playerMetadata.onGameOver(true)) {
                    ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(RateUsBuilder.create(playerMetadata, home));
                    return;
                }
                ServiceProvider.get(InterstitialsManager.class).onLevelComplete(home);
            };
            Runnable onRetry = () -> {
                if (playerMetadata.onGameOver(true)) {
                    ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(RateUsBuilder.create(playerMetadata, retryGame));
                    return;
                }
                ServiceProvider.get(InterstitialsManager.class).onLevelComplete(retryGame);
            };
            // The screen reads and writes the gem count through the currency bar's
            // CurrencyButtonController, parsing the displayed text as an integer. It also gets the
            // currency and level icon positions.
            hdUIStage.addTopUIResizableAndShow(
                    LevelCompleteBuilder.createCompleteScreen(
                            new LevelCompleteBuilder.LevelGameOverConfiguration(
                                    profileManager, starsObtained, completionTime, stageTwoStarsTimerTarget, stageAllStarsTimerTarget, alreadyCompleted, allStarsCompletedBeforeRun, goldMultiplier, level, levelStageNumber,
                                    () -> Integer.parseInt(currencyTopBarResizable.getComponent(CurrencyButtonController.class).getValue()),
                                    () -> currencyTopBarResizable.getComponent(CurrencyButtonController.class).iconImagePoint(),
                                    value -> currencyTopBarResizable.getComponent(CurrencyButtonController.class).setValue(value),
                                    () -> currencyTopBarResizable.getComponent(PlayerLevelHUDHD.class).charmingImagePoint(),
                                    currencyTopBarResizable.getComponent(PlayerLevelHUDHD.class)::updateGauge,
                                    onHome,
                                    onRetry,
                                    currencyTopBarResizable::removeAndUnsubscribeCurrencies,
                                    addToCurrenciesResizable,
                                    playerStatXPEvolution,
                                    finalGoldEvolution
                            )
                    ));
            hdUIStage.addTopUIResizableAndShow(currencyTopBarResizable);
        };
        // The combat-complete ceremony plays first. Only when it finishes does the game-over layer
        // switch and the complete screen appear.
        show(new WorldCombatCompletedCeremony(() -> switchToGameOverLayer(createCompleteScreen)));
    }

    /**
     * Top bar with the player level gauge, the level energy and gems. The revive HUD and the
     * level-complete screen use it.
     */
    public static CurrencyTopBarResizable configureCurrenciesTopBar(ProfileManager profileManager) {

        CurrencyTopBarResizable currencyTopBarResizable = new CurrencyTopBarResizable();
        currencyTopBarResizable.addPlayerStats(new PlayerLevelHUDHD(profileManager.getPlayerStats()));
        currencyTopBarResizable.addCurrency(new EnergyButtonController(profileManager.getLevelsManager().getEnergyManager()));
        currencyTopBarResizable.addCurrency(CurrencyButtonController.createGemView(profileManager.getPlayerStats()));
        currencyTopBarResizable.noBackground();
        currencyTopBarResizable.currenciesToTheRight();

        return currencyTopBarResizable;
    }

    /**
     * Gems-only top bar, used by the rogue rewards screen.
     */
    public static CurrencyTopBarResizable configureGemsTopBar(ProfileManager profileManager) {

        CurrencyTopBarResizable currencyTopBarResizable = new CurrencyTopBarResizable();
        currencyTopBarResizable.addCurrency(CurrencyButtonController.createGemView(profileManager.getPlayerStats()));
        currencyTopBarResizable.noBackground();
        currencyTopBarResizable.currenciesToTheRight();

        return currencyTopBarResizable;
    }

    private Runnable onLevelGameOverRunnable() {
        return () -> {
            switchToLevelGameOverAndDecreaseEnergy();
        };
    }

    private void switchToLevelGameOverAndDecreaseEnergy() {
        // Records the failure and a failed three-star attempt before any screen is shown. The
        // energy cost is also taken here, except with infinite energy.
        LevelsManager levelsManager = profileManager.getLevelsManager();
        LevelsEnergyManager energyManager = levelsManager.getEnergyManager();
        int level = configuration.getLevel();
        int levelStage = configuration.getLevelStage();
        ftueController.getFtueLayer().setVisible(false);
        levelsManager.onLevelFailed(level, levelStage);
        levelsManager.onThreeStarsFailed(level, levelStage);
        profileManager.getControllerMessages().setLevelDefeatState(configuration.getLevelStage(), configuration.getLevel());
        Runnable onRetryGame = () -> ServiceProvider.get(InterstitialsManager.class).onLevelFailed(retryGame);
        Runnable onHome = () -> ServiceProvider.get(InterstitialsManager.class).onLevelFailed(home);

        AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);
        analyticsManager.onLevelFailed(level, levelStage);
        analyticsManager.onScreenChanged("LevelGameOver");

        HDUIStage hdUIStage = ServiceProvider.get(HDUIStage.class);

        // With infinite energy nothing is deducted. The screen gets false for its energy-cost flag
        // and the current energy in both energy arguments.
        if (energyManager.infinite()) {
            switchToGameOverLayer(() -> hdUIStage.addTopUIResizableAndShow(new LevelFailedResizable(onHome, onRetryGame, false, energyManager.energy(), energyManager.energy(), levelStage, level)));
            return;
        }
        // decreaseEnergy returns the amount it took off. The remaining energy is then compared
        // with that amount to choose the analytics event.
        int energyToRemove = energyManager.decreaseEnergy();

        if (energyManager.energy() < energyToRemove) {
            analyticsManager.onEnergySpent();
        } else {
            analyticsManager.onInfiniteEnergyPreventedEnergyCost();
        }

        switchToGameOverLayer(() -> hdUIStage.addTopUIResizableAndShow(new LevelFailedResizable(onHome, onRetryGame, true, energyManager.energy(), energyToRemove, levelStage, level)));
    }

    private void switchToGameOverLayer(Runnable runnable) {
        // The power-up controller is removed first. The screen builder runs inside the lifecycle
        // observer's pre-game-over callback, and the post-game-over notice runs right after it.
        powerUpControllerResizable.remove();
        gameLifeCycleObserver.onPreGameOver(this, false, () -> {
            runnable.run();
            preparePostGameOver();
        });
    }

    private void preparePostGameOver() {
        gameLifeCycleObserver.onPostGameOverShown();
    }

    /**
     * Returns the best score from before this run. gameScore is stored only when it is strictly
     * higher, so a tie keeps the old value and does not count as a new best.
     */
    private int computeBestScore() {
        ScoreManager scoreManager = rogueData.getScoreManager();
        int currentBestScore = scoreManager.getBestScore();
        if (currentBestScore < rogueData.gameScore) {
            scoreManager.setBestScore(rogueData.gameScore);
        }
        return currentBestScore;
    }

    private void prepareGameOver() {
        // Clears pending actions on this group, which include delayed home calls and the spawner
        // controller's 1.2 s ceremony delays, then hides the in-game HUDs.
        clearActions();
        pauseButton.setVisible(false);
        powerUpHUD.setVisible(false);
        playerHUD.setVisible(false);
        scoreHUD.setVisible(false);

        // The player's score becomes the final stage score and is added to gameScore, so this must
        // run only once per game over.
        putPlayerScoreInStageRogueData();
        rogueData.gameScore += rogueData.getStageScore();
    }

    @Override
    public void act(float delta) {
        // Time advances only while the game is unpaused, the timer is running and the tutorial has
        // not paused the main stage.
        if (!gamePaused && timerRunning && !speedManager.isMainStagePausedByTutorial()) timer += delta;
        super.act(delta);
    }

    @Override
    public void launchNewRound(Runnable runnable) {
        // Rounds start at once, with no ceremony added here.
        runnable.run();
    }

    @Override
    public void setProjectileGoldModifier(Projectile projectile) {
        // Each projectile's gold value is the per-parrot amount from rogueData's component.
        projectile.setGoldValue(rogueData.goldPerEnemyComponent.getGoldPerParrot());
    }

    @Override
    public PatternPoolsSequencer.PatternPoolConfiguration.GameMode getMode() {
        return configuration.getGameMode();
    }

    @Override
    public Runnable playerDead() {
        return Utility.nullRunnable();
    }

    @Override
    public void showPlayerHUD() {

    }

    void forceEditorGoldCollectForDebug() {
        this.specialEnemyMechanicsEnabled = true;
    }

    /**
     * Adds the layer through the override below, then shows it.
     */
    private void show(Layer.Resizable resizable) {
        addResizable(resizable);
        resizable.show();
    }


    @Override
    public void addResizable(Layer.Resizable resizable) {
        // Both HUDs are brought to the front after each added layer so they stay above it.
        super.addResizable(resizable);
        powerUpHUD.toFront();
        scoreHUD.toFront();
    }

    private void putPlayerScoreInStageRogueData() {
        rogueData.stageScore = player.getScore();
    }

    private void prepareSkyForANewStage() {
        // Spawns one or two clouds (MathUtils.random includes both bounds) unless the sky cleaner
        // was used since the last call. The flag is cleared either way.
        if (!onSkyCleanerUsed) {
            int cloudSpawnCount = MathUtils.random(1, 2);
            while (cloudSpawnCount-- > 0) {
                spawnCloud.run();
            }
        }
        onSkyCleanerUsed = false;
    }

    @Override
    public void pause() {
        super.pause();
        if (!gamePaused) showNewPauseHUD(skin);
    }

    private void showNewPauseHUD(Skin skin) {

        // No pause during ceremonies, the revive offer or dying, or while the tutorial shows UI.
        if (!canPauseBecauseOutsideUI || ftueController.uiShown()) return;

        pauseGame();

        // One Lock is shared by the challenge table and the pause HUD.
        Lock lock = new Lock();

        Runnable onHome = this.home;
        Runnable onResume = this::releasePause;

        AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);

        // In ROGUE, home and resume first hide the pause challenge table and only then go home or
        // release the pause, with an analytics call added to each.
        if (configuration.getGameMode() == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.ROGUE) {
            challengeInGameNotifier.showPauseChallengeTable(profileManager.getPlayerStats(), lock);
            Consumer<Runnable> hidePauseChallenges = challengeInGameNotifier::hidePauseChallenges;

            onHome = Utility.wrap(
                    () -> analyticsManager.onRogueEnded(player.getScore(), rogueData.rogueStage, timer),
                    () -> hidePauseChallenges.accept(home)
            );

            onResume = Utility.wrap(
                    () -> analyticsManager.onScreenChanged("RogueInGame"),
                    () -> hidePauseChallenges.accept(this::releasePause)
            );

            analyticsManager.onScreenChanged("RoguePause");
        } else if (configuration.getGameMode() == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.LEVEL) {
            // In LEVEL, going home from the pause screen is reported to analytics as a level
            // failure.
            onHome = Utility.wrap(
                    () -> analyticsManager.onLevelFailed(configuration.getLevel(), configuration.getLevelStage()),
                    onHome
            );
            onResume = Utility.wrap(
                    () -> analyticsManager.onScreenChanged("LevelInGame"),
                    onResume
            );

            analyticsManager.onScreenChanged("LevelPause");

        }

        // A new pause HUD is made on every pause; the field keeps the latest one for resize and
        // resume.
        roguePauseHUD = new RogueModePauseHUD(onHome, onResume, lock, skin);
        addActor(roguePauseHUD);
        roguePauseHUD.resize(getWidth(), getHeight());
        roguePauseHUD.show();
        // The pause button is raised above the pause HUD so a second touch can resume.
        pauseButton.toFront();
    }

    private void releasePause() {
        // The flag is cleared so act counts time again, then entities resume.
        gamePaused = false;
        resumeEntities.run();
    }

    private void pauseGame() {
        gamePaused = true;
        pauseEntities.run();
    }

    private void onResumePlayButtonHit() {
        // Delegates to the pause HUD's resume action rather than releasing the pause directly.
        roguePauseHUD.resumeAction();
    }

    /**
     * Callbacks for the pattern ceremonies driven by RogueModeSpawnerController and for challenge
     * ceremonies.
     */
    public interface RogueModeControllerObserver {
        void onPreCollectPattern();

        void onPreBossPattern();

        void onBossPatternStarting();

        void onChallengeCeremonyStarted();

        void onChallengeCeremonyEnded();
    }

    /**
     * Per-run state shared with the HUDs, the shop and the spawner controller. Gold moves in two
     * steps: events add to stageGoldGathered, and computeEndStageGameGold moves that amount into
     * gameGolds, which purchases reduce, and into compoundGold, which nothing here reduces.
     * Stage-gold changes reach the GoldObserver list; total-gold changes reach onInGameGoldEarned
     * and then the observers.
     */
    public static class RogueData {
        public static final double PRICE_MULTIPLIER_ITEMS = 0.05;
        public static final double PRICE_MULTIPLIER_REFRESH = 1.25;
        final Array<Integer> scores;
        final PowerUpManager powerUpManager;
        final RogueModeShopProvider shopProvider;
        final GoldPerEnemyComponent goldPerEnemyComponent;
        final Array<PowerUpsRewardsBuilder.RewardData> powerUps;
        int stageScore;
        private int compoundGold;
        private int gameGolds;
        private int stageGoldGathered;
        int gameScore;
        int blitzLevel;
        int rogueStage;
        ScoreManager scoreManager;
        Array<Consumer<RogueData>> onInGameGoldEarned;
        Array<GoldObserver> goldObservers;
        private int itemsBought;

        public RogueData() {
            scores = new Array<>();
            this.powerUpManager = PowerUpManager.of();
            this.shopProvider = RogueModeShopProvider.of();
            goldPerEnemyComponent = new GoldPerEnemyComponent();
            this.powerUps = new Array<>();
            // Runs start at stage 1, matching the spawner controller's starting stage.
            this.rogueStage = 1;
            this.onInGameGoldEarned = new Array<>();
            this.goldObservers = new Array<>();
        }

        public void setBlitzLevel(int blitzLevel) {
            this.blitzLevel = blitzLevel;
        }

        public void setCompoundGold(int compoundGold) {
            this.compoundGold = compoundGold;
        }

        public void setGameGolds(int gameGolds) {
            this.gameGolds = gameGolds;
        }

        public void setGameScore(int gameScore) {
            this.gameScore = gameScore;
        }

        public void setGoldObservers(Array<GoldObserver> goldObservers) {
            this.goldObservers = goldObservers;
        }

        public void setItemsBought(int itemsBought) {
            this.itemsBought = itemsBought;
        }

        public void setOnInGameGoldEarned(Array<Consumer<RogueData>> onInGameGoldEarned) {
            this.onInGameGoldEarned = onInGameGoldEarned;
        }

        public void setRogueStage(int rogueStage) {
            this.rogueStage = rogueStage;
        }

        public void setScoreManager(ScoreManager scoreManager) {
            this.scoreManager = scoreManager;
        }

        public void setStageGoldGathered(int stageGoldGathered) {
            this.stageGoldGathered = stageGoldGathered;
        }

        public void setStageScore(int stageScore) {
            this.stageScore = stageScore;
        }

        @Override
        public String toString() {
            return "RogueModeController.RogueData(scores=" + this.getScores() + ", powerUpManager=" + this.getPowerUpManager() + ", shopProvider=" + this.getShopProvider() + ", goldPerEnemyComponent=" + this.getGoldPerEnemyComponent() + ", powerUps=" + this.getPowerUps() + ", stageScore=" + this.getStageScore() + ", compoundGold=" + this.getCompoundGold() + ", gameGolds=" + this.getGameGolds() + ", stageGoldGathered=" + this.getStageGoldGathered() + ", gameScore=" + this.getGameScore() + ", blitzLevel=" + this.getBlitzLevel() + ", rogueStage=" + this.getRogueStage() + ", scoreManager=" + this.getScoreManager() + ", onInGameGoldEarned=" + this.getOnInGameGoldEarned() + ", goldObservers=" + this.getGoldObservers() + ", itemsBought=" + this.getItemsBought() + ")";
        }

        public Array<Integer> getScores() {
            return this.scores;
        }

        public PowerUpManager getPowerUpManager() {
            return this.powerUpManager;
        }

        public RogueModeShopProvider getShopProvider() {
            return this.shopProvider;
        }

        public GoldPerEnemyComponent getGoldPerEnemyComponent() {
            return this.goldPerEnemyComponent;
        }

        public Array<PowerUpsRewardsBuilder.RewardData> getPowerUps() {
            return this.powerUps;
        }

        public int getStageScore() {
            return this.stageScore;
        }

        public int getCompoundGold() {
            return this.compoundGold;
        }

        public int getGameGolds() {
            return this.gameGolds;
        }

        public int getStageGoldGathered() {
            return this.stageGoldGathered;
        }

        public int getGameScore() {
            return this.gameScore;
        }

        public int getBlitzLevel() {
            return this.blitzLevel;
        }

        public int getRogueStage() {
            return this.rogueStage;
        }

        public ScoreManager getScoreManager() {
            return this.scoreManager;
        }

        public Array<Consumer<RogueData>> getOnInGameGoldEarned() {
            return this.onInGameGoldEarned;
        }


        public Array<GoldObserver> getGoldObservers() {
            return this.goldObservers;
        }

        public int getItemsBought() {
            return this.itemsBought;
        }

        public void decreaseGameGold(int gold) {
            gameGolds -= gold;
            notifyTotalGold();
        }

        /**
         * With 40 stage gold and 100 game gold, gameGolds becomes 140, compoundGold grows by 40
         * and the stage total drops to 0; both notifications follow.
         */
        void computeEndStageGameGold() {
            gameGolds += stageGoldGathered;
            compoundGold += stageGoldGathered;
            stageGoldGathered = 0;
            notifyTotalGold();
            notifyStageGold();
        }

        /**
         * Only the stage observers are told; the total does not change until
         * computeEndStageGameGold.
         */
        void doubleStageGatheredGold() {
            stageGoldGathered *= 2;
            notifyStageGold();
        }

        /**
         * Shop bonuses raise only the spendable total, not compoundGold.
         */
        void shopGoldBonus(int shopGold) {
            gameGolds += shopGold;
            notifyTotalGold();
        }

        /**
         * The reward entry reads the power-up's icon and XP value each time it is asked, not when
         * it is added.
         */
        void powerUpBought(NewPowerUp powerUp) {
            powerUps.add(new PowerUpsRewardsBuilder.RewardData() {
                @Override
                public Actor asActor() {
                    return powerUp.icon();
                }

                @Override
                public int getValue() {
                    return powerUp.xpValue();
                }
            });
        }

        public void addStageGold(int goldValue) {
            stageGoldGathered += goldValue;
            notifyStageGold();
        }


        private void notifyStageGold() {
            for (GoldObserver goldObserver : goldObservers) {
                goldObserver.onStageGoldUpdated(stageGoldGathered);
            }
        }

        /**
         * Whole-object consumers run before the observers receive the new total.
         */
        private void notifyTotalGold() {
            for (Consumer<RogueData> consumer : onInGameGoldEarned) {
                consumer.accept(this);
            }

            for (GoldObserver goldObserver : goldObservers) {
                goldObserver.onTotalGoldUpdated(gameGolds);
            }
        }

        public void addGoldObserver(GoldObserver goldObserver) {
            goldObservers.add(goldObserver);
        }

        /**
         * The observer must be registered. indexOf compares by identity and returns -1 for an
         * unknown observer, which removeIndex then rejects with an exception.
         */
        public void removeGoldObserver(GoldObserver goldObserver) {
            goldObservers.removeIndex(goldObservers.indexOf(goldObserver, true));
        }

        public interface GoldObserver {
            void onStageGoldUpdated(int newValue);

            void onTotalGoldUpdated(int newValue);
        }
    }

    /**
     * Enemy speed steps for rogue blitz; the scale goes to the speed manager's setEnemyBlitz.
     * RogueModeSpawnerController moves one step on each mid-difficulty new stage and stays on
     * BLITZ_4 after the last.
     */
    public enum BlitzLevel {
        BLITZ_0(1f, Color.WHITE),
        BLITZ_1(1.2f, Color.YELLOW),
        BLITZ_2(1.4f, Color.ORANGE),
        BLITZ_3(1.6f, Color.RED),
        BLITZ_4(1.8f, Color.MAROON);

        final float scale;
        private final Color color;

        BlitzLevel(float baseScale, Color color) {
            this.scale = baseScale;
            this.color = color;
        }

        public float getScale() {
            return scale;
        }

        public Color getColor() {
            return color;
        }
    }
}
