/*
 * Hosts the player, enemies, shadows, road objects and the in-game HUD groups in one scene2d
 * layer, and drives the stage's orthographic camera from a state machine held in `state`. The
 * constructor builds the player with observers that turn combat events into camera shakes, and
 * `startToHomeState` parks the player in the top group. `switchFromHomeToInGameState` plays a
 * timed landing and then calls `launchInGame`, which wires the spawner, game controller and HUD
 * groups and starts a round after a delay. On each frame `updateCamera` makes the camera follow
 * targets that depend on the state, and `updateLayer` chooses which actors act. The pause, revive,
 * game-over and power-up methods switch `state`, pause or resume the HUD groups, and run timed
 * camera and foreground effects; while `transitionOnCameraActor` is set, a temporary wrapper actor
 * steers the camera in place of the player-follow code.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.UIStage;
import com.galrovel.hairdash.game.main.audio_controllers.InGameEffectsAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.lords.CombatMusicAudioController;
import com.galrovel.hairdash.game.main.challenges.ChallengeManager;
import com.galrovel.hairdash.game.main.entities.barracks.BarracksLayerBuilderParameter;
import com.galrovel.hairdash.game.main.entities.enemies.BaseEnemyCombatObserver;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatObserver;
import com.galrovel.hairdash.game.main.entities.enemies.FlyingProjectile;
import com.galrovel.hairdash.game.main.entities.game_modes.EditorModeController;
import com.galrovel.hairdash.game.main.entities.game_modes.GameModeConfiguration;
import com.galrovel.hairdash.game.main.entities.game_modes.PowerUpPointsResizable;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeController;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.RogueFXObserver;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.RoguePowerUpFXLayer;
import com.galrovel.hairdash.game.main.entities.in_game_layers.InGameEnemiesLayer;
import com.galrovel.hairdash.game.main.entities.in_game_layers.InGameEntitiesFXsHUD;
import com.galrovel.hairdash.game.main.entities.in_game_layers.InGameEntitiesIconHUD;
import com.galrovel.hairdash.game.main.entities.in_game_layers.InGameEntitiesProjectilesHUD;
import com.galrovel.hairdash.game.main.entities.in_game_layers.InGameEntitiesRoadIconHUD;
import com.galrovel.hairdash.game.main.entities.in_game_layers.InGameFogHUD;
import com.galrovel.hairdash.game.main.entities.ingame_animations.StylizedBackground;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerInputsAndScoreObserverFactory;
import com.galrovel.hairdash.game.main.entities.player.PlayerObserver;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActorBuilder;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.SwordBonusSpawner;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.entities.techTree.techs.TechBundle;
import com.galrovel.hairdash.game.main.foreground_actors.ForegroundLayer;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserverComposite;
import com.galrovel.hairdash.game.main.text_effects.InGameTextEffectBuilder;
import com.galrovel.hairdash.game.main.text_effects.InGameTextEffectSpawner;
import com.galrovel.hairdash.game.main.tutorial.FTUEController;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.game.main.text_effects.InGameTextEffectBuilder.AppearActionType.SLIDE_LEFT;
import static com.galrovel.hairdash.game.main.text_effects.InGameTextEffectBuilder.AppearActionType.SLIDE_RIGHT;
import static com.galrovel.hairdash.game.main.text_effects.InGameTextEffectBuilder.AppearActionType.STAMP_FAST;
import static com.galrovel.hairdash.utilities.Utility.nullRunnable;
import static com.galrovel.hairdash.utilities.Utility.requireNonNull;
import static com.galrovel.hairdash.utilities.scene2d.CameraActions.moveTo;
import static com.galrovel.hairdash.utilities.scene2d.CameraActions.zoomTo;
import static com.galrovel.hairdash.utilities.scene2d.CustomActions.followAction;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.centerYInParent;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.copySize;

public class EntitiesLayer extends Layer {

    /**
     * Tint for the full-width backdrop in `spawnSword`, which starts at alpha 0 and is animated up
     * to 0.8.
     */
    private static final Color SWORD_APPEAR_LAYER_COLOR = Color.BLACK;


    /**
     * Not added to this layer here; its owner reads it through the getter. It gets the FX HUD in
     * the constructor, the player and its shadow at home, and the in-game HUD groups in
     * `launchInGame`, where later additions draw over earlier ones.
     */
    private final Group onTopOfLayer5Actors;
    /**
     * Added to this layer just before the player, so whatever it holds draws under the player;
     * `addPlayerInGame` keeps that order by bringing it to the front first and then the player.
     */
    private final BaseGroup fxBehindPlayer;
    private final InGameEnemiesLayer enemiesLayer;
    /**
     * Never added to this layer directly. `addPlayerInGame` uses it as the anchor for the player's
     * index, and `launchInGame` then moves it into `onTopOfLayer5Actors`.
     */
    private final Group arrowLinesLayer;
    /**
     * Invisible child whose action queue carries the timed camera moves. Each feature clears its
     * actions before queuing a new sequence, so two camera scripts never run at once.
     */
    private final Actor cameraActor;
    private final Skin skin;
    private final PlayerRangeActor playerRangeActor;
    private final CameraShakeManager shakeManager;
    private final ProfileManager profileManager;
    private final GameLifeCycleObserverComposite gameLifeCycleObserver;
    private final ForegroundLayer.ForegroundFXs foregroundFXs;
    private final Player player;
    private final RoguePowerUpFXLayer powerUpFXLayer;
    /**
     * Taken off `IN_GAME_ZOOM` for close-ups: 0.94 - 0.6 = 0.34. On an `OrthographicCamera` a
     * smaller zoom shows less of the world, so 0.34 is a tight shot.
     */
    private static final float DYING_ZOOM = 0.6f;
    private static final float HOME_ZOOM = 0.9f;
    public static final float IN_GAME_ZOOM = 0.94f;
    /**
     * Camera height on the home screen. `startToHomeState` first snaps the camera to 160, and
     * `updateCamera` then lerps it up to this value.
     */
    private static final float HOME_CAMERA_Y = 228f;
    public static final float IN_GAME_CAMERA_Y = 162f;
    private final AnalyticsManager analyticsManager;
    /**
     * Starts as null. `startToHomeState` or one of the switch methods must set it before the first
     * `updateCamera`, `updateLayer` or `resize`, because a switch on a null enum throws
     * `NullPointerException`.
     */
    private EntitiesLayerState state;
    /**
     * Attached to each enemy in `addEnemy` and told about knife last chances. `launchInGame` swaps
     * in the tutorial controller, and enemies added earlier keep whichever observer was set when
     * they were added.
     */
    private EnemyCombatObserver enemyKillObserver = new BaseEnemyCombatObserver();
    private ShadowsLayer shadowsLayer;
    final EntitiesSpeedManager speedManager;
    /**
     * While true, the in-game branch of `updateCamera` stops following the player, road objects
     * are not updated, and the shake manager runs on unscaled time. `spawnSword` and `megaJump`
     * set it, and their `cameraActor` sequences clear it.
     */
    private boolean transitionOnCameraActor;
    private float lastTimeSortLayer;
    private boolean cameraFocusedInGame;
    /**
     * Set by the first callback of `pickupRoadArcane` and cleared by its fourth, so during that
     * window the shake manager uses the speed manager's unscaled delta.
     */
    private boolean updateShakeManagerWithUnscaledDelta;
    private PowerUpPointsResizable powerUpPointsResizable;
    private RoadObjectManager roadObjectManager;
    private InGameEntitiesProjectilesHUD inGameEntitiesProjectilesHUD;
    private InGameEntitiesProjectilesHUD cloudHUD;
    private InGameEntitiesFXsHUD inGameEntitiesFxHUD;
    private GameController gameController;
    private InGameFogHUD inGameFogHUD;
    private InGameEntitiesIconHUD inGameEntitiesIconHUD;
    private InGameEntitiesRoadIconHUD inGameEntitiesRoadIconHUD;
    private InGameEntitiesFXsHUD uniqueTextFx;
    private InGameTextEffectSpawner goldTextEffect;
    
    /**
     * Order matters here. The observer passed to `createPlayer` reads `cameraActor` and `player`
     * only when a callback fires, and both are assigned later in this constructor, so no such
     * callback may fire before construction ends. The HUD groups are built first because later
     * steps use them.
     */
    public EntitiesLayer(CameraShakeManager shakeManager,
                         ProfileManager profileManager,
                         GameLifeCycleObserverComposite gameLifeCycleObserver,
                         AnalyticsManager analyticsManager,
                         ForegroundLayer.ForegroundFXs foregroundFXs,
                         Runnable onGameEnded,
                         Runnable onPlayerReady,
                         Skin skin,
                         EntitiesSpeedManager speedManager) {
        // Starts untouchable. `switchFromHomeToInGameState` sets touchable to disabled again and
        // only enables it once the landing is over.
        super(Touchable.disabled);

        this.profileManager = profileManager;
        this.gameLifeCycleObserver = gameLifeCycleObserver;
        this.foregroundFXs = foregroundFXs;
        this.shakeManager = requireNonNull(shakeManager);
        this.skin = skin;
        this.analyticsManager = requireNonNull(analyticsManager);
        this.speedManager = speedManager;

        this.powerUpPointsResizable = new PowerUpPointsResizable();
        // Looks up the UI stage through `ServiceProvider`, so an `HDUIStage` must be registered
        // before this layer is built.
        ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(powerUpPointsResizable);
        inGameEntitiesProjectilesHUD = new InGameEntitiesProjectilesHUD();
        cloudHUD = new InGameEntitiesProjectilesHUD();
        inGameEntitiesFxHUD = new InGameEntitiesFXsHUD();
        inGameFogHUD = new InGameFogHUD();
        uniqueTextFx = new InGameEntitiesFXsHUD();
        player = createPlayer(profileManager, onPlayerReady, skin, this, speedManager, new PlayerObserver() {
            @Override
            public void onHitComboUpdated(int combo) {

            }

            @Override
            public void onEnemyHitByPlayer(boolean killed) {
                // A killing hit gets no hit shake here; the kill shake comes from
                // `onEnemyKilledByPlayer`.
                if (killed) {
                    return;
                }
                CameraShakeWrappers.hitShake(shakeManager);
            }

            @Override
            public void onEnemyKilledByPlayer() {
                CameraShakeWrappers.killShake(shakeManager);
            }

            @Override
            public void onPlayerHittingGroundWhenDying() {
                CameraShakeWrappers.playerHittingGroundDying(shakeManager);
            }

            @Override
            public void onPlayerHittingGroundWhenReviving() {
                CameraShakeWrappers.playerHittingGroundReviving(shakeManager);
                // Clears any pending `moveTo` or `zoomTo` on `cameraActor` before snapping the
                // camera. Otherwise those actions would pull it back on the next frames.
                cameraActor.clearActions();

                // Snaps to the player, 20 units above, at zoom 0.34. `onReviveSecondJump` later
                // restores 0.94.
                getOrthoCamera().position.x = player.getX();
                getOrthoCamera().position.y = player.getY() + 20;
                getOrthoCamera().zoom = IN_GAME_ZOOM - DYING_ZOOM;
            }

            @Override
            public void onReviveSecondJump() {
                // Stops the revive shake and drops pending camera actions so the zoom stays at the
                // in-game value.
                CameraShakeWrappers.stop(shakeManager);
                cameraActor.clearActions();
                getOrthoCamera().zoom = EntitiesLayer.IN_GAME_ZOOM;
            }

            @Override
            public void onPlayerDeadFrameShown() {

            }

            @Override
            public void onPlayerHittingGroundWithZoomWhenReviving() {
                CameraShakeWrappers.playerHittingGroundReviving2(shakeManager);
            }

            @Override
            public void onPlayerRevived() {

            }


        });
        this.playerRangeActor = new PlayerRangeActor(player, skin);
        player.addInputsAndScoreObserver(new PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver() {
            @Override
            public void onLeftAttackLanded() {

            }

            // Both attack sides react to a miss the same way: a miss shake plus a quest-manager
            // notification.
            @Override
            public void onLeftAttackMissed() {
                CameraShakeWrappers.playMissesHitShake(shakeManager);
                profileManager.getQuestManager().onAttackMissed();
            }

            @Override
            public void onRightAttackLanded() {

            }

            @Override
            public void onRightAttackMissed() {
                CameraShakeWrappers.playMissesHitShake(shakeManager);
                profileManager.getQuestManager().onAttackMissed();
            }

            @Override
            public void onScoreIncreased(int totalScore, int delta) {

            }
        });
        BaseGroup roadObjectsGroup = new BaseGroup();
        // Road objects reach the scene only through `roadObjectsGroup::addActor`. That group sits
        // between shadows and enemies in this layer's draw order.
        roadObjectManager = new RoadObjectManager(player.bounds(), roadObjectsGroup::addActor, speedManager, player, skin);
        RogueFXObserver rogueFXObserver = player.getRogueFXObserver();
        powerUpFXLayer = new RoguePowerUpFXLayer(rogueFXObserver, skin, speedManager);
        {
            // Created before any use: the FX HUD goes into the top group at once, and
            // `fxBehindPlayer` is added to this layer below.
            onTopOfLayer5Actors = new Group();
            fxBehindPlayer = new BaseGroup();

            onTopOfLayer5Actors.addActor(inGameEntitiesFxHUD);

        }

        enemiesLayer = new InGameEnemiesLayer();
        arrowLinesLayer = new BaseGroup();
        cameraActor = new Actor();
        shadowsLayer = new ShadowsLayer();
        goldTextEffect = new InGameTextEffectSpawner(speedManager, this, skin);

        // Draw order runs from back to front: shadows, road objects, enemies, the invisible
        // `cameraActor`, FX behind the player, then the player.
        addActor(shadowsLayer);
        addActor(roadObjectsGroup);
        addActor(enemiesLayer);
        addActor(cameraActor);

        addActor(fxBehindPlayer);
        addActor(player);

        // Leaves the player airborne. The landing on stage is played by
        // `switchFromHomeToInGameState`.
        player.inTheAirWaitingGameLaunch();

    }


    public InGameTextEffectSpawner getGoldTextEffect() {
        return goldTextEffect;
    }

    public CameraShakeManager getShakeManager() {
        return shakeManager;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Static, so it cannot touch instance state during construction except through `layer`. The
     * player spawns at (-400, 120).
     */
    private static Player createPlayer(ProfileManager profileManager, Runnable onPlayerReady, Skin skin, EntitiesLayer layer, EntitiesSpeedManager speedManager, PlayerObserver observer) {

        return new Player(new Vector2(-400f, 120f),
                layer,
                skin,
                speedManager,
                (m) -> {
                },
                onPlayerReady,
                observer,
                profileManager.getQuestManager(),
                profileManager.getQuestManager(),
                b -> {
                    // Reads `layer.playerRangeActor` when the callback runs. That field is
                    // assigned only after the `Player` constructor returns, so this toggle must
                    // not fire during that constructor.
                    if (b) {
                        layer.playerRangeActor.show();
                    } else {
                        layer.playerRangeActor.hide();
                    }
                },
                new TechBundle(),
                profileManager.getSkinsManager(),
                profileManager.getSkillsManager(),
                profileManager.getPlayerStats());
    }

    public Group getOnTopOfLayer5Actors() {
        return onTopOfLayer5Actors;
    }

    public EntitiesLayerState getState() {
        return state;
    }

    /**
     * Applies the game controller's gold modifier before the projectile is added like any other
     * enemy. Like `addEnemy`, it needs `launchInGame` to have set `gameController`.
     */
    public void addProjectileEnemy(Projectile projectile) {
        gameController.setProjectileGoldModifier(projectile);
        addEnemy(projectile);
    }

    /**
     * Splits one enemy across several groups: the body goes into the enemies layer, the points
     * layer into the icon HUD only in rogue mode, the life and combo actors into the icon HUD, and
     * the shadow into `shadowsLayer`. It then registers the quest manager and the current
     * `enemyKillObserver`. It needs `launchInGame` to have created `gameController` and the icon
     * HUDs, or it throws `NullPointerException`.
     */
    public void addEnemy(Enemy enemy) {
        enemiesLayer.addActor(enemy);
        if (gameController.getMode() == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.ROGUE)
            inGameEntitiesIconHUD.addToPointsLayer(enemy.getPointsLayer());
        inGameEntitiesIconHUD.addActor(enemy.getLifeActor());
        inGameEntitiesIconHUD.addActor(enemy.getComboActor());
        addShadow(enemy.getShadow());
        enemy.addKillObserver(profileManager.getQuestManager());
        enemy.addKillObserver(enemyKillObserver);


        // Puts the road-icon HUD back at index 0 of this layer's children so it stays beneath
        // every other child.
        inGameEntitiesRoadIconHUD.toBack();
    }


    public void addShadow(Actor shadow) {
        shadowsLayer.addActor(shadow);
    }

    void addToInGameEntitiesIconHUD(Actor actor) {
        inGameEntitiesIconHUD.addActor(actor);
    }

    public void addProjectileFX(Actor actor) {
        inGameEntitiesProjectilesHUD.addActor(actor);
    }

    public void addFogFX(Actor actor) {
        inGameFogHUD.addActor(actor);
    }


    public void addProjectile(FlyingProjectile projectile) {
        inGameEntitiesProjectilesHUD.addProjectile(projectile);
    }

    public void addCloud(FlyingProjectile projectile) {
        cloudHUD.addProjectile(projectile);
    }

    /**
     * Goes to the back of the cloud HUD, so coins draw under the clouds and projectiles in that
     * group.
     */
    public void addCoin(Actor coin) {
        cloudHUD.addActor(coin);
        coin.toBack();
    }

    public void addCloudFX(Actor cloud) {
        cloudHUD.addActor(cloud);

    }

    void addLinesLayer(Actor line) {
        arrowLinesLayer.addActor(line);
    }

    /**
     * Same target as the `AnimationActor` overload below; callers in this package that pass an
     * `AnimationActor` bind to that one at compile time.
     */
    public void addFX(Actor fx) {
        inGameEntitiesFxHUD.addActor(fx);
    }

    public void addEnemyEntity(Actor entity) {
        enemiesLayer.addActor(entity);
    }

    void addFX(AnimationActor fx) {
        inGameEntitiesFxHUD.addActor(fx);
    }

    public void addTextFX(Actor fx) {
        uniqueTextFx.addActor(fx);
    }

    /**
     * Delegates to `uniqueTextFx.addUniqueFX` with the caller's id. `addTextFX` adds to the same
     * group without an id.
     */
    public void addUniqueTextFX(String id, Actor actor) {
        uniqueTextFx.addUniqueFX(id, actor);
    }

    public void addFxBehindPlayer(Actor actor) {
        fxBehindPlayer.addActor(actor);
    }

    /**
     * Snaps the camera with no lerp; `resize` calls it. The default case covers every state not
     * named, including play, transitions and armory. Paused keeps the current zoom. Example:
     * waiting for revive with the player at (100, 80) gives a camera at (130, 120) and zoom 0.34.
     */
    private void focusLayer() {
        OrthographicCamera orthoCamera = getOrthoCamera();
        float x, y;
        switch (state) {
            default:
                x = player.getX();
                y = IN_GAME_CAMERA_Y;
                orthoCamera.zoom = IN_GAME_ZOOM;
                break;
            case IN_GAME_PAUSED:
                x = player.getX();
                y = IN_GAME_CAMERA_Y;
                break;
            case HOME:
                x = player.getX();
                y = HOME_CAMERA_Y;
                orthoCamera.zoom = HOME_ZOOM;
                break;
            case GAME_OVER_FIRST_DEATH_WAITING_REVIVE:
                x = player.getX() + 30;
                y = player.getY() + 40;
                orthoCamera.zoom = IN_GAME_ZOOM - DYING_ZOOM;
                break;
            case GAME_OVER:
            case GAME_OVER_DIRECT_DYING:
                x = player.getX();
                y = player.getY() + 40;
                orthoCamera.zoom = IN_GAME_ZOOM - DYING_ZOOM;
                break;
        }

        orthoCamera.position.x = x;
        orthoCamera.position.y = y;

        orthoCamera.update();
    }


    /**
     * Each frame, picks a target and lerp speed by state and hands them to the shake manager: 11
     * at home, 12 while waiting for revive or dying directly, 8 at game over, and in play 5 with a
     * weapon or 4 without. States not listed get no lerp. Either way the camera is updated and the
     * shake manager advanced.
     */
    @Override
    protected void updateCamera(float delta) {
        final OrthographicCamera camera = getOrthoCamera();

        switch (state) {
            case HOME: {
                //camera same behavior than game but with vertical default position
                final float targetX = player.getX();
                shakeManager.lerp(targetX, HOME_CAMERA_Y, 11f, delta);
                break;
            }
            case GAME_OVER_FIRST_DEATH_WAITING_REVIVE:


                final float poseX = player.getX() + 30;
                // Here the target is 50 above the player, while `focusLayer` uses 40 for the same
                // state, so after a resize the camera settles 10 units up.
                final float poseY = player.getY() + 40 + 10;
                camera.zoom = IN_GAME_ZOOM - DYING_ZOOM;

                shakeManager.lerp(poseX, poseY, 12f, delta);
                break;
            case GAME_OVER:
                camera.zoom = IN_GAME_ZOOM - DYING_ZOOM;
                final float poseX2 = player.getX();
                final float poseY2 = player.getY() + 40;
                shakeManager.lerp(poseX2, poseY2, 8f, delta);
                break;
            case GAME_OVER_DIRECT_DYING:
                camera.zoom = IN_GAME_ZOOM - DYING_ZOOM;
                final float poseX3 = player.getX();
                final float poseY3 = player.getY() + 40;
                shakeManager.lerp(poseX3, poseY3, 12f, delta);
                break;
            case IN_GAME_PAUSED:
            case IN_GAME_PLAYING:
                // An active camera transition owns the camera, so the player is not followed.
                if (transitionOnCameraActor) {

                } else {
                    if (player.isDying()) {
                        // Once the player is dying, only pending zoom actions are cleared and the
                        // camera stops following.
                        shakeManager.clearZoomActions();
                    } else {
                        final float lerpSpeed = player.hasWeapon() ? 5f : 4f;
                        float x = player.getX();
                        shakeManager.lerp(x,
                                IN_GAME_CAMERA_Y,
                                lerpSpeed,
                                delta);
                        // Pins y right after the lerp, so in play only x trails the player.
                        camera.position.y = IN_GAME_CAMERA_Y;
                        if (!cameraFocusedInGame) {
                            cameraFocusedInGame = true;
                        }
                    }
                }
                break;
        }
        camera.update();
        // Uses the speed manager's unscaled delta in place of the frame delta while a camera
        // transition or arcane pickup is running.
        shakeManager.act(transitionOnCameraActor || updateShakeManagerWithUnscaledDelta  ? speedManager.getUnscaledDeltaTime() : delta);
    }

    /**
     * True while paused, or when the player is dead or dying, whether or not the round has
     * switched state yet.
     */
    public boolean questHasToBeUpdated(){
        return state == EntitiesLayerState.IN_GAME_PAUSED || player.isDead() || player.isDying();
    }

    /**
     * The cast requires the stage camera to be an `OrthographicCamera`, and `getStage()` must be
     * non-null, so the layer has to be added to a stage first.
     */
    OrthographicCamera getOrthoCamera() {
        return (OrthographicCamera) getStage().getCamera();
    }


    /**
     * Decides which actors act by state. Leaderboards, social and paused skip acting entirely,
     * which freezes the world. The two dying-related states act only the player, so the player
     * animates over a frozen scene. `GAME_OVER` and the unlisted transition states act nothing.
     * Nothing runs after the switch, so `break` and `return` behave the same.
     */
    @Override
    protected void updateLayer(float delta) {
        switch (state) {
            case LEADERBOARDS:
            case SOCIAL:
            case LEADERBOARDS_OFFSET:
                return;
            case IN_GAME_PAUSED:
                return;
            case HOME:
                updateLayerHome(delta);
                break;
            case ARMORY:
                updateLayerArmory(delta);
                break;
            case GAME_OVER_FIRST_DEATH_WAITING_REVIVE:
            case GAME_OVER_DIRECT_DYING:
                player.act(delta);
                return;
            case IN_GAME_PLAYING:
                updateLayerInGame(delta);
                return;
            case IN_GAME_START_TRANSITION:
                updateLayerInGameTransition(delta);
                return;
            case GAME_OVER:
                break;
        }

    }

    /**
     * Passes five callbacks to `RoadObjectManager.pickUp` in this order. The first plays the
     * arcane sound, tells the speed manager and sets the unscaled-shake flag, the second and third
     * play shakes, the fourth resets the player speed and clears the flag, and the last resets
     * enemy speed.
     */
    public void pickupRoadArcane(Player player) {
        EntitiesLayer layer = this;
        roadObjectManager.pickUp(player,
                (() -> {
                    final InGameEffectsAudioController controller = AudioControllers.getINSTANCE().get(InGameEffectsAudioController.class);
                    controller.onEvent("GETTING_ARCANE");

                    layer.speedManager.onRoadObjectGetStarted();
                    updateShakeManagerWithUnscaledDelta = true;
                }),
                (() -> {
                    CameraShakeWrappers.onArcaneGet(shakeManager);
                }),
                (() -> {
                    CameraShakeWrappers.onArcaneGetEnd(shakeManager);
                    CameraShakeWrappers.onArcaneWaitingActivation(shakeManager);
                }),
                (() -> {
                    layer.speedManager.onRoadObjectGetAnimationResetPlayer();
                    updateShakeManagerWithUnscaledDelta = false;
                }),
                speedManager::onRoadObjectGetAnimationResetEnemies);
    }

    private void updateLayerInGameTransition(float delta) {
        super.updateLayer(delta);
    }

    private void updateLayerInGame(float delta) {
        if (!transitionOnCameraActor) {
            // Road objects hold still while a camera transition runs.
            roadObjectManager.update(delta);
        }

        super.updateLayer(delta);

    }

    private void updateLayerHome(float delta) {
        super.updateLayer(delta);
    }

    private void updateLayerArmory(float delta) {

        super.updateLayer(delta);
    }


    @Override
    public void resume() {

    }

    /**
     * Snaps the camera first, then centres the 320-tall design area vertically. For example, a
     * height of 400 gives y = (320 - 400) / 2 = -40.
     */
    @Override
    public void resize(float width, float height) {
        focusLayer();
        setBounds(0, (320 - height) / 2f, width, height);

        foregroundFXs.resize(width, height);
    }


    public void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile projectile) {
        enemyKillObserver.onKnifeLastChance(projectile);
    }

    /**
     * Snaps the camera to the player at y 160, and `updateCamera` then eases it up to
     * `HOME_CAMERA_Y`. The player leaves combat and moves into the top group.
     */
    public void startToHomeState() {

        final Camera camera = getStage().getCamera();
        camera.position.x = player.getX();
        camera.position.y = 160;
        camera.update();

        state = EntitiesLayerState.HOME;

        player.outOfCombat();

        addPlayerInTop5Layer();

    }


    /**
     * Marks the transition and blocks touch. It zooms and centres the camera over 0.15 s and
     * applies the equipped skin, then starts the landing and, 0.18 s later, lands the player with
     * two barrier callbacks. Each of the two sequences below starts with one barrier's `lock()`.
     * The first barrier is hit by the first callback and triggers the landing shake. The second is
     * hit by the other callback, waits 0.1 s more, re-enables touch and launches with no delay.
     */
    public void switchFromHomeToInGameState(MainStage mainStage,
                                            GameModeConfiguration configuration,
                                            SpawnerObserver spawnerObserver) {
        state = EntitiesLayerState.IN_GAME_START_TRANSITION;
        setTouchable(Touchable.disabled);

        // layers zIndex
        addPlayerInGame();


        OrthographicCamera orthographicCamera = getOrthoCamera();


        addAction(parallel(
                zoomTo(IN_GAME_ZOOM, 0.15f, orthographicCamera, Interpolation.sineOut),
                moveTo(player.getX(), IN_GAME_CAMERA_Y, 0.15f, Interpolation.fade, orthographicCamera)
        ));


        final CompletionBarrierAction landingBarrier = new CompletionBarrierAction(1);
        final CompletionBarrierAction endBarrier = new CompletionBarrierAction(1);

        SkinsManager skinsManager = profileManager.getSkinsManager();
        // Equipped accessories and attack FX are applied before the landing starts, so the landing
        // already shows them.
        player.replaceSkinComposite(skinsManager
                .getEquippedAccessories()
                .toArray(BaseCustomizationElement.class));
        player.replaceAttackFXSpawner(skinsManager.getEquippedAttackFX());

        addAction(parallel(
                run(player::startLandingOnStage),
                delay(0.18f, run(() -> {
                    player.landOnStage(landingBarrier::hit, endBarrier::hit);
                }))
        ));
        addAction(sequence(
                landingBarrier.lock(),
                run(() -> {
                    CameraShakeWrappers.playerLandingOnStage(shakeManager);
                })
        ));
        addAction(sequence(
                endBarrier.lock(),
                delay(0.1f,
                        run(() -> {
                            setTouchable(Touchable.enabled);
                            launchInGame(mainStage, configuration, spawnerObserver, requireNonNull(analyticsManager), 0);
                        }))
        ));

    }

    /**
     * Skips the landing: the player is put on the ground at once and the round starts after 0.5 s.
     */
    public void switchToInGameRestart(MainStage mainStage, GameModeConfiguration configuration, SpawnerObserver observer) {
        player.onTheGround();
        addPlayerInGame();
        launchInGame(mainStage, configuration, observer, requireNonNull(analyticsManager), 0.5f);
    }

    /**
     * Moves the shadow into `shadowsLayer` and the player back into this layer. `addActorAfter`
     * inserts after `arrowLinesLayer` when that is a child here, and appends otherwise. The two
     * `toFront` calls then leave the FX group just under the player, which ends on top.
     */
    private void addPlayerInGame() {
        addShadow(player.getShadow());
        addActorAfter(arrowLinesLayer, player);
        fxBehindPlayer.toFront();
        player.toFront();
    }

    /**
     * Sets the state straight to playing, gives the player a fresh container, and builds the
     * spawner from the configuration. The tutorial controller becomes the range observer, the kill
     * observer and a lifecycle child. It then creates the game controller, the death and revive
     * hooks, and new icon HUDs, and stacks the HUD groups in the top group. After `delay`, it runs
     * the lifecycle pre-round step, then `launchNewRound`, whose callback starts the spawner. The
     * player HUD and round music start at once, not after the delay.
     */
    private void launchInGame(MainStage mainStage, GameModeConfiguration configuration, SpawnerObserver observer, AnalyticsManager analyticsManager, float delay) {

        configuration.logScreenChange();
        gameLifeCycleObserver.onPreRoundLoaded(configuration.getGameMode());
        System.out.println("MODE: " + configuration.getGameMode());
        ServiceProvider.get(ChallengeManager.class).onMode(configuration.getGameMode());
        ServiceProvider.get(ChallengeManager.class).reset();

        {
            state = EntitiesLayerState.IN_GAME_PLAYING;
            getStage().getCamera().position.x = player.getX();


            player.inCombat();
            player.startIdling();

            final EntitiesContainer container = new EntitiesContainer();
            player.setContainer(container);

            roadObjectManager.setSequencer(configuration.createRoadSequencer());

            final SwordBonusSpawner swordBonusSpawner = configuration.getSwordBonusSpawner();
            final PatternPoolsSequencer patternListSequencer = configuration.getPatternListSequencer();

            Spawner spawner = new Spawner(patternListSequencer,
                    swordBonusSpawner,
                    skin,
                    requireNonNull(analyticsManager),
                    this,
                    speedManager,
                    container);

            final FTUEController tutorialController = configuration.getTutorialController();

            player.setRangeObserver(tutorialController);
            enemyKillObserver = tutorialController;
            gameLifeCycleObserver.addChildren(tutorialController);

            // Spawner observers are added in this order; the caller's `observer` is added last,
            // inside the delayed start.
            spawner.addSpawnerObserver(player);
            spawner.addSpawnerObserver(tutorialController);
            spawner.addSpawnerObserver(profileManager.getQuestManager());
            spawner.addSpawnerObserver(roadObjectManager.getSpawnerComponent());

            // The container gets the spawner only after the player already holds the container.
            container.setSpawner(spawner);


            this.gameController = configuration.createGameController();
            // `mainStage` gets the controller before the player's death hooks are read from it.
            mainStage.inGame(gameController);

            player.setWaitingReviveAndDeathObservers(gameController.waitingReviveFromPlayer(),
                    gameController.playerDead(), gameController.startDyingRunnable(), this::switchToGameOverReviveState);

            this.inGameEntitiesRoadIconHUD = new InGameEntitiesRoadIconHUD(playerRangeActor, player);
            this.inGameEntitiesIconHUD = new InGameEntitiesIconHUD(player);
            inGameEntitiesIconHUD.firstAppearAction();
            inGameEntitiesRoadIconHUD.firstAppearAction();

            // The road-icon HUD is a child of this layer at index 0, not part of the top group.
            addActor(inGameEntitiesRoadIconHUD);
            inGameEntitiesRoadIconHUD.toBack();

            // Added in this order, so each group draws over the ones before it and `uniqueTextFx`
            // ends on top.
            onTopOfLayer5Actors.addActor(cloudHUD);
            onTopOfLayer5Actors.addActor(inGameFogHUD);
            onTopOfLayer5Actors.addActor(inGameEntitiesIconHUD);
            onTopOfLayer5Actors.addActor(arrowLinesLayer);
            onTopOfLayer5Actors.addActor(inGameEntitiesProjectilesHUD);
            onTopOfLayer5Actors.addActor(powerUpFXLayer);
            onTopOfLayer5Actors.addActor(uniqueTextFx);


            // The spawner starts only after the lifecycle observer and the controller have both
            // run their callbacks, so nothing spawns before `launchNewRound` finishes.
            addAction(delay(delay, run(() -> {
                gameLifeCycleObserver.onPreRoundStarted(gameController, () -> {

                    gameController.registerSpawnerObservers(spawner);
                    spawner.addSpawnerObserver(observer);

                    gameController.launchNewRound(() -> {

                                spawner.start();
                                gameLifeCycleObserver.onPostRoundStarted();
                            }
                    );
                });
            })));


            gameController.showPlayerHUD();
            AudioControllers.getINSTANCE().get(CombatMusicAudioController.class).onEvent("ROUND_STARTED");
        }
    }

    /**
     * Does nothing if already paused and throws from any state other than playing. It pauses the
     * six HUD groups and then tells the speed manager and the lifecycle observer.
     */
    public void switchToInGamePausedState() {
        if (state == EntitiesLayerState.IN_GAME_PAUSED) {
            return;
        } else if (state != EntitiesLayerState.IN_GAME_PLAYING) {
            throw new IllegalStateException("The pause must not be isHitAndConsume when the state is not IN_GAME_PLAYING : " + state);
        }
        state = EntitiesLayerState.IN_GAME_PAUSED;

        inGameEntitiesIconHUD.pause();
        inGameEntitiesRoadIconHUD.pause();
        inGameEntitiesProjectilesHUD.pause();
        inGameFogHUD.pause();
        cloudHUD.pause();
        inGameEntitiesFxHUD.pause();
        speedManager.onInGamePauseStarted();
        gameLifeCycleObserver.onInGamePause();

    }


    /**
     * Passed to the player as its waiting-revive hook. The icon HUDs are hidden and the other
     * groups paused, but the speed manager is not told, and the game-over menu is wrapped by the
     * foreground FX.
     */
    public void switchToGameOverReviveState(Actor gameOverMenuActor) {
        state = EntitiesLayerState.GAME_OVER_FIRST_DEATH_WAITING_REVIVE;

        inGameEntitiesIconHUD.hideForGameOver();
        inGameEntitiesRoadIconHUD.hideForGameOver();
        inGameEntitiesFxHUD.pause();
        inGameEntitiesProjectilesHUD.pause();
        inGameFogHUD.pause();
        cloudHUD.pause();

        foregroundFXs.startReviveFX(player);
        foregroundFXs.addWrapper(gameOverMenuActor);


    }


    /**
     * Enters the final game-over state, hides and pauses the HUD groups like the revive state,
     * then records the round's score.
     */
    public void switchToGameOverState(int totalScore) {
        state = EntitiesLayerState.GAME_OVER;
        gameLifeCycleObserver.onPostGameOverShown();

        inGameEntitiesIconHUD.hideForGameOver();
        inGameEntitiesRoadIconHUD.hideForGameOver();
        inGameEntitiesFxHUD.pause();
        inGameEntitiesProjectilesHUD.pause();
        inGameFogHUD.pause();
        cloudHUD.pause();

        updateScoreObserversAndModel(totalScore);

    }

    /**
     * Shared with the rogue controller callback. The quest manager sees the round end before its
     * reset, and then the score manager receives the total.
     */
    private void updateScoreObserversAndModel(int totalScore){
        profileManager.getQuestManager().onRoundEnded();
        profileManager.getQuestManager().reset();

        profileManager.getScoreManager().setNewScore(totalScore);
    }

    public void resumeToInGamePlayingAfterPausedState() {
        if (state == EntitiesLayerState.IN_GAME_PLAYING) {
            return;
        } else if (state != EntitiesLayerState.IN_GAME_PAUSED) {
            throw new IllegalStateException(
                    "The RESUME must not be isHitAndConsume when the state is not IN_GAME_PAUSED: " + state);
        }
        state = EntitiesLayerState.IN_GAME_PLAYING;

        inGameEntitiesIconHUD.onResumeAfterPause();
        inGameEntitiesRoadIconHUD.onResumeAfterPause();
        inGameEntitiesFxHUD.onResumeAfterPause();
        inGameEntitiesProjectilesHUD.onResumeAfterPause();
        inGameFogHUD.onResumeAfterPause();
        cloudHUD.onResumeAfterPause();
        speedManager.onInGamePauseResumed();
        gameLifeCycleObserver.onInGameResume();

    }

    /**
     * Enters the direct-dying state; here the menu wrapper is added before the revive FX starts,
     * the reverse of `switchToGameOverReviveState`.
     */
    private void switchToGameOverDirectlyDying(Actor gameOverMenuActor) {
        state = EntitiesLayerState.GAME_OVER_DIRECT_DYING;

        foregroundFXs.addWrapper(gameOverMenuActor);
        foregroundFXs.startReviveFX(player);

    }

    /**
     * Needs `state` to be waiting for revive, since the closing step calls
     * `resumeToInGamePlayingAfterRevive`, which throws otherwise. The two labels start just off
     * the left and right edges, half a label height above and below the vertical centre. After 0.3
     * s a white flash at alpha 0.8 fades over 0.2 s. Each label then slides half the controller
     * width in 0.2 s, holds 1 s and slides another half, on top of a slow 8 s drift. With a width
     * of 800, that is 400 per step plus about 140 of drift over 1.4 s.
     */
    public void showSecondChanceAndRevive() {
        BitmapFontWrap fontWrap = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
        ScalableLabel secondLabel = new ScalableLabel(fontWrap, 40).setText("SECOND CHANCE");
        ScalableLabel gemLabel = new ScalableLabel(fontWrap, 40).setText("TRIGGERED!");

        TextureActor whiteFlash = TextureActor.of(skin, "UI/Rogue/GameOver/white_pixel");
        gameController.addActor(secondLabel);
        gameController.addActor(gemLabel);
        gameController.addActor(whiteFlash);

        whiteFlash.getColor().a = 0;

        copySize(whiteFlash, gameController);
        centerYInParent(secondLabel, gameController);
        centerYInParent(gemLabel, gameController);

        secondLabel.moveBy(0, secondLabel.getHeight() / 2);
        gemLabel.moveBy(0, -secondLabel.getHeight() / 2);

        secondLabel.setX(-secondLabel.getWidth());
        gemLabel.setX(gameController.getWidth());

        EntitiesLayer layer = this;
        secondLabel.addAction(delay(0.3f, run(() -> {

            whiteFlash.getColor().a = 0.8f;
            whiteFlash.addAction(sequence(fadeOut(0.2f), Actions.removeActor()));

            secondLabel.addAction(Actions.moveBy(gameController.getWidth(), 0, 8));
            secondLabel.addAction(sequence(Actions.moveBy(gameController.getWidth() / 2, 0, 0.2f, Interpolation.pow2Out),
                    delay(1f),
                    Actions.moveBy(gameController.getWidth() / 2, 0, 0.2f, Interpolation.pow2In)));
            gemLabel.addAction(Actions.moveBy(-gameController.getWidth(), 0, 8));
            gemLabel.addAction(sequence(Actions.moveBy(-gameController.getWidth() / 2, 0, 0.2f, Interpolation.pow2Out),
                    delay(1f),
                    Actions.moveBy(-gameController.getWidth() / 2, 0, 0.2f, Interpolation.pow2In),
                    run(() -> {
                        // Runs when the gem label's sequence ends, about 1.4 s after the flash; it
                        // revives without the sunflower path and removes both labels.
                        layer.resumeToInGamePlayingAfterRevive(false, nullRunnable());
                        secondLabel.remove();
                        gemLabel.remove();
                    })));

        })));

    }

    /**
     * Throws unless the player is waiting for revive. It fires the lifecycle post-round step,
     * switches to playing, starts the revive and stops the revive FX. It then clears any camera
     * script and eases the camera over 0.4 s to y 162 and zoom 0.94, keeping the current x. The
     * player observer's ground-hit callbacks can later snap the zoom to 0.34 and back.
     */
    public void resumeToInGamePlayingAfterRevive(boolean sunflowerRevive, Runnable runnable) {
        if (state != EntitiesLayerState.GAME_OVER_FIRST_DEATH_WAITING_REVIVE) {
            throw new IllegalStateException(
                    "The REVIVE must not be isHitAndConsume when the state is not GAME_OVER_FIRST_DEATH_WAITING_REVIVE : " + state);
        }

        gameLifeCycleObserver.onPostRoundStarted();

        state = EntitiesLayerState.IN_GAME_PLAYING;

        player.startReviving(sunflowerRevive, runnable);
        foregroundFXs.stopReviveFX();

        OrthographicCamera orthoCamera = getOrthoCamera();


        cameraActor.clearActions();


        cameraActor.addAction(parallel(
                moveTo(orthoCamera.position.x, IN_GAME_CAMERA_Y, 0.4f, orthoCamera),
                zoomTo(IN_GAME_ZOOM, 0.4f, orthoCamera)
        ));

        inGameEntitiesIconHUD.onResumeAfterPause();
        inGameEntitiesRoadIconHUD.onResumeAfterPause();
        cloudHUD.onResumeAfterPause();
        inGameEntitiesFxHUD.onResumeAfterPause();
        inGameEntitiesProjectilesHUD.onResumeAfterPause();
        inGameFogHUD.onResumeAfterPause();
    }

    /**
     * Shadow first, so it draws beneath the player inside the top group.
     */
    private void addPlayerInTop5Layer() {
        onTopOfLayer5Actors.addActor(player.getShadow());
        onTopOfLayer5Actors.addActor(player);

    }


    public GameController createEditorModeController(UIStage uiStage, MainStage mainStage, MyGame mainGame, String saveFileToLoad) {
        return new EditorModeController(mainGame, uiStage, mainStage, profileManager.getPlayerStats(), skin, saveFileToLoad, speedManager);
    }

    /**
     * Hands the controller this layer's pause, resume and revive methods plus the score recorder,
     * so the controller drives those state switches. The observer maps boss, collect and challenge
     * ceremony events onto speed-manager calls.
     */
    public GameController createRogueModeController(MainStage mainStage,
                                                    PatternPoolsSequencer.PatternPoolConfiguration patternPoolConfiguration,
                                                    MainScreen.RetryConfiguration retryConfig,
                                                    FTUEController tutorialController) {
        EntitiesLayer layer = this;

        return new RogueModeController(mainStage,
                patternPoolConfiguration,
                tutorialController,
                player,
                this,
                new RogueModeController.RogueModeControllerObserver() {
                    @Override
                    public void onPreBossPattern() {
                        speedManager.onPreBossPattern();
                    }

                    @Override
                    public void onPreCollectPattern() {
                        speedManager.onPreBossPattern();
                    }

                    @Override
                    public void onBossPatternStarting() {
                        speedManager.onBossPattern();
                    }

                    @Override
                    public void onChallengeCeremonyStarted() {
                        speedManager.onChallengeCompletedCeremonyStarted();
                    }

                    @Override
                    public void onChallengeCeremonyEnded() {
                        speedManager.onChallengeCompletedCeremonyEnded();
                    }
                },
                goldTextEffect,
                this::switchToInGamePausedState,
                this::resumeToInGamePlayingAfterPausedState,
                this::resumeToInGamePlayingAfterRevive,
                (score) -> layer.updateScoreObserversAndModel((int) score),
                speedManager,
                gameLifeCycleObserver,
                profileManager,
                () -> mainStage.onGameRetry(retryConfig),
                skin);
    }


    /**
     * Each getter reads the layer's fields when called; the skins manager is fetched from the
     * profile manager on every call.
     */
    public BarracksLayerBuilderParameter createBarrackParameters() {
        return new BarracksLayerBuilderParameter() {
            @Override
            public Player getPlayer() {
                return EntitiesLayer.this.player;
            }

            @Override
            public ProfileManager getProfileManager() {
                return EntitiesLayer.this.profileManager;
            }

            @Override
            public SkinsManager getSkinManager() {
                return EntitiesLayer.this.profileManager.getSkinsManager();
            }

            @Override
            public AnalyticsManager getAnalyticsManager() {
                return EntitiesLayer.this.analyticsManager;
            }

            @Override
            public Skin getSkin() {
                return EntitiesLayer.this.skin;
            }
        };
    }


    /**
     * Hands the camera to a scripted follow of the sword. The flag set below stops normal
     * following. A trail particle goes 550 units right of centre at y 340 and fades in, and the
     * icon HUD hides. A dark backdrop twice the viewport wide tracks the player. The zoom snaps to
     * 0.34, and `cameraActor` follows the sword for `duration` while a wrapper lerps the camera to
     * it. Afterwards the zoom returns to 0.94, the flag clears and everything temporary is
     * removed.
     */
    public void spawnSword(Actor sword, boolean moveIn, float duration) {
        CameraShakeWrappers.weaponAcquiredShake(shakeManager);

        this.transitionOnCameraActor = true;


        final ParticleActor trailParticle = ParticleManager.getInstance().createOldParticleV2("data/Particles/fast_ui_trails_sword.p");
        trailParticle.setPosition(Layouts.getCenterOnX(trailParticle, player.getX()) + 550, 340);
        trailParticle.startEmitting();
        trailParticle.getColor().a = 0;
        trailParticle.addAction(fadeIn(0.05f));

        inGameEntitiesIconHUD.hideForGameOver();

        AudioControllers.getINSTANCE().get(InGameEffectsAudioController.class).onEvent("GETTING_SWORD_BEGIN");

        final TextureActor background = new TextureActor(skin.getRegion("UI/Transitions/white_background")) {

            @Override
            public void act(float delta) {
                super.act(delta);
                Layouts.centerOnX(this, player.getX());
            }
        };
        background.setSize(getOrthoCamera().viewportWidth * 2, 448);
        background.setColor(SWORD_APPEAR_LAYER_COLOR);
        background.getColor().a = 0;
        // Fades to alpha 0.8 over 0.5 s; the final cleanup fades it out over 0.15 s and removes
        // it.
        background.addAction(alpha(0.8f, 0.5f, Interpolation.pow2Out));


        getOrthoCamera().zoom = IN_GAME_ZOOM - DYING_ZOOM;
        Actor cameraWrapper = new Actor() {

            @Override
            public void act(float delta) {
                super.act(delta);
                // Once the sequence clears the flag, the wrapper stops steering for the frames
                // before its removal.
                if (!transitionOnCameraActor) return;
                final OrthographicCamera orthoCamera = getOrthoCamera();
                Layouts.copyPosition(this, cameraActor);
                shakeManager.lerp(getX(), getY(), 5f, delta);

                float zoom = orthoCamera.zoom;
                // Eases the zoom toward the target at 4 per second of gap: from 0.34 toward 0.94
                // at 60 fps, the first frame adds (0.6 × 4) / 60 = 0.04.
                float targetZoom = moveIn ? IN_GAME_ZOOM : 0.44f;
                orthoCamera.zoom += ((targetZoom - zoom) * 4) * delta;
                orthoCamera.update();
            }
        };

        // Starts the camera half a sword width along the player's facing, 40 above the sword, so
        // the wrapper's lerp begins from there.
        getOrthoCamera().position.x = sword.getX() + player.getDir().v * sword.getWidth() / 2;
        getOrthoCamera().position.y = sword.getY() + 40;
        cameraActor.clearActions();
        EntitiesLayer layer = this;
        cameraActor.addAction(sequence(
                parallel(
                        followAction(sword, 0, 10, duration),
                        delay(duration * 0.9f,
                                run(() -> {
                                    final InGameEffectsAudioController controller = AudioControllers.getINSTANCE().get(InGameEffectsAudioController.class);
                                    controller.onEvent("GETTING_SWORD_END");
                                }))),
                run(() -> {
                    // Resets zoom and clears the flag in one step, before the cleanup step removes
                    // the wrapper, so `updateCamera` takes over on the next frame.
                    layer.getOrthoCamera().zoom = IN_GAME_ZOOM;
                    transitionOnCameraActor = false;
                    shakeManager.clearZoomActions();
                }),
                run(() -> {
                    cameraWrapper.remove();
                    trailParticle.remove();
                    layer.inGameEntitiesIconHUD.onResumeAfterPause();


                    layer.foregroundFXs.removeWrapper(sword);
                    layer.foregroundFXs.removeWrapper(player);
                    background.addAction(sequence(fadeOut(0.15f), Actions.removeActor()));

                })
        ));
        addActor(cameraWrapper);
        foregroundFXs.addActor(background);
        foregroundFXs.addWrapper(player);
        foregroundFXs.addActor(sword);

    }

    public void megaJump() {

        speedManager.onArcaneActivated();

        CameraShakeWrappers.onArcaneActivated(shakeManager);
        player.setVisible(false);
        player.startInvincible();

        OrthographicCamera orthoCamera = getOrthoCamera();


        transitionOnCameraActor = true;

        final StylizedBackground background = new StylizedBackground((int) orthoCamera.viewportWidth, 320, 90, ColorConstants.KILLALL_COLOR, skin) {

            @Override
            public void act(float delta) {
                super.act(delta);
                // Calls `toBack` every frame, so the backdrop stays behind anything added to the
                // foreground later.
                toBack();
            }
        };


        final PlayerViewActor fakePlayer = PlayerViewActorBuilder.createTestPlayerViewActor(skin,
                Layouts.tracked(player),
                this::addFX,
                profileManager.getSkinsManager(),
                new Actor());

        final Actor wrapperCamera = new Actor() {
            @Override
            public void act(float delta) {
                super.act(delta);
                if (!transitionOnCameraActor) {
                    return;
                }
                {
                    shakeManager.lerp(fakePlayer.getX(), fakePlayer.getY(), 0.1f, delta);
                }
            }
        };

        cameraActor.clearActions();
        EntitiesLayer layer = this;
        cameraActor.addAction(sequence(
                delay(1),
                run(() -> {
                    transitionOnCameraActor = false;
                    shakeManager.clearZoomActions();
                }),
                run(() -> {
                    wrapperCamera.remove();
                    fakePlayer.remove();

                    layer.foregroundFXs.removeWrapper(layer.enemiesLayer);
                    layer.foregroundFXs.removeWrapper(layer.inGameEntitiesProjectilesHUD);
                    layer.foregroundFXs.removeWrapper(layer.inGameFogHUD);
                    layer.foregroundFXs.removeWrapper(layer.cloudHUD);

                    layer.inGameEntitiesIconHUD.onResumeAfterPause();
                    layer.speedManager.resetBannerActivated();
                    layer.player.setVisible(true);
                    layer.player.stopInvincible();

                })
        ));


        Layouts.copyPosition(fakePlayer, player);
        // Sits 3 units below the real player's position.
        fakePlayer.moveBy(0, -3);


        background.setPosition(orthoCamera.position.x - orthoCamera.viewportWidth / 2, orthoCamera.position.y - orthoCamera.viewportHeight / 2);
        background.getColor().a = 0;
        // The backdrop fades in over 0.05 s, holds 0.65 s and fades over 0.3 s, but the landing
        // step removes it at 0.6 s, before that fade finishes.
        background.addAction(sequence(
                fadeIn(0.05f),
                delay(0.65f),
                fadeOut(0.3f)
        ));

        fakePlayer.changeAnimation(Player.State.REVIVING);
        // Rises 300 in 0.5 s, falls 300 in 0.1 s, then lands at 0.6 s. That is before the 1 s
        // camera script ends, so the landing shake and speed reset happen while the camera is
        // still scripted.
        fakePlayer.addAction(sequence(
                Actions.moveBy(0, 300, 0.5f, Interpolation.circleOut),
                Actions.moveBy(0, -300, 0.1f, Interpolation.circleIn),
                run(() -> {
                    fakePlayer.changeAnimation(Player.State.LANDING);
                    layer.powerUpFXLayer.onFXActivated("MEGA_JUMP", () -> {
                    });
                    layer.cloudHUD.staggerClouds();
                    layer.player.onPlayerTouchGroundAfterBannerActivated();
                    CameraShakeWrappers.playerLandingOnStage(layer.shakeManager);
                    layer.speedManager.playerLandingAfterStagger();
                    background.remove();

                })
        ));

        addActor(wrapperCamera);
        foregroundFXs.addActor(background);
        foregroundFXs.addActor(fakePlayer);
        foregroundFXs.addWrapper(enemiesLayer);
        foregroundFXs.addWrapper(inGameEntitiesProjectilesHUD);
        foregroundFXs.addWrapper(inGameFogHUD);
        foregroundFXs.addWrapper(cloudHUD);
        foregroundFXs.addWrapper(powerUpFXLayer);


    }

    /**
     * Freezes player controls and switches the speed manager to the sky-cleaner mode. The shake
     * script starts the wind, stops it after 0.35 s and plays the hit shake. `runnable` is handed
     * to `cloudHUD.cleanProjectiles` along with the consumer. It removes the shake script if it is
     * still pending, stops any shake, restores speed and controls, and plays the end FX.
     */
    public void skyCleaner(Consumer<FlyingProjectile> projectileConsumer) {
        player.setControlsActive(false);
        speedManager.onSkyCleaner();
        EntitiesLayer layer = this;
        SequenceAction shakeAction = sequence(run(() -> {
            CameraShakeWrappers.windForSkyCleanerStart(layer.shakeManager);
        }), delay(0.35f), run(() -> {
            CameraShakeWrappers.stop(layer.shakeManager);
        }), run(() -> {
            CameraShakeWrappers.windForSkyCleanerHit(layer.shakeManager);
        }));
        addAction(shakeAction);

        powerUpFXLayer.onFXActivated("SKY_CLEANER", () -> {

        });


        Runnable runnable = () -> {
            layer.removeAction(shakeAction);
            CameraShakeWrappers.stop(layer.shakeManager);
            layer.speedManager.onSkyCleanerEnded();
            layer.player.setControlsActive(true);
            layer.powerUpFXLayer.onFXActivated("SKY_CLEANER_END", () -> {

            });
        };


        cloudHUD.cleanProjectiles(projectileConsumer, runnable);


    }

    /**
     * Tilts the camera by -7 × `dir.v` degrees and zooms to 0.44 in 0.05 s, centred on the player.
     * `onPowerUpBreakEnd` must get the same `dir` to undo the tilt; with `dir.v` = 1, that is -7
     * here and +7 there.
     */
    public void onPowerUpBreakStart(Direction dir, Actor towerActor) {
        powerUpFXLayer.onFXActivated("ARROW_KILLER", nullRunnable());
        player.setControlsActive(false);
        speedManager.startPlayerHitPowerUpBreakPause();
        CameraShakeWrappers.criticalHitShake(shakeManager);
        OrthographicCamera orthoCamera = getOrthoCamera();
        orthoCamera.rotate(-7 * dir.v);

        // zoom
        addAction(parallel(
                zoomTo(0.44f, 0.05f, orthoCamera, Interpolation.sineOut),
                moveTo(player.getX(), IN_GAME_CAMERA_Y, 0.05f, Interpolation.fade, orthoCamera)
        ));

        foregroundFXs.startReviveFX(player);
        foregroundFXs.addWrapper(towerActor);


    }

    /**
     * Undoes the tilt and zoom from `onPowerUpBreakStart`, restores controls and speed, and drops
     * the tower's foreground wrapper.
     */
    public void onPowerUpBreakEnd(Direction dir, Actor towerActor) {
        player.setControlsActive(true);
        speedManager.endPlayerHitPowerUpBreakPause();
        OrthographicCamera orthoCamera = getOrthoCamera();
        orthoCamera.rotate(7 * dir.v);

        // zoom
        addAction(zoomTo(IN_GAME_ZOOM, 0.05f, orthoCamera, Interpolation.sineOut));

        foregroundFXs.stopReviveFX();
        foregroundFXs.removeWrapper(towerActor);
    }

    /**
     * Pauses play with the player invincible and landing. It tilts -3 × facing and zooms to 0.54
     * in 0.09 s, and shows the tower and name on the UI stage. The panel drifts -500 over 10 s.
     * After 0.05 s it jumps +1000 and slides -850 in 0.1 s, so it sits about 150 right of its
     * start minus drift, for 0.8 s. The end step undoes the tilt using the facing at that time,
     * restores zoom, controls and speed, records the power-up and runs `runnable`.
     */
    public void onActivePowerUpActivated(PowerUpComponent.PowerUpID powerupId, String name, Actor towerActor, Runnable runnable) {

        player.startInvincible();
        player.setControlsActive(false);
        player.startLanding();
        speedManager.startPlayerHitPowerUpBreakPause();
        CameraShakeWrappers.criticalHitShake(shakeManager);
        OrthographicCamera orthoCamera = getOrthoCamera();
        orthoCamera.rotate(-3 * player.getDir().v);

        // zoom
        addAction(parallel(
                zoomTo(0.53999996f, 0.09f, orthoCamera, Interpolation.sineOut),
                moveTo(player.getX(), IN_GAME_CAMERA_Y, 0.09f, Interpolation.fade, orthoCamera)
        ));

        foregroundFXs.startReviveFX(player);

        final NonOpaqueResizable resizable = new NonOpaqueResizable();
        final CustomLabel powerupLabel = UIS.boldOutlineText140(name, ColorConstants.FONT_YELLOW_1);
        final VerticalGroup powerupActor = new VerticalGroup();
        powerupActor.addActor(towerActor);
        powerupActor.addActor(powerupLabel);

        Table table = new Table();
        table.setFillParent(true);
        // The 400 bottom padding lifts the panel above the centre of the full-size table.
        table.add(powerupActor).padBottom(400);

        resizable.addActor(table);
        ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(resizable);

        powerupActor.getColor().a = 0;
        powerupActor.addAction(Actions.moveBy(-500, 0, 10));

        EntitiesLayer layer = this;
        powerupActor.addAction(sequence(
                delay(0.05f),
                Actions.moveBy(1000, 0),
                alpha(1),
                Actions.moveBy(-850, 0, 0.1f, Interpolation.pow2Out),
                delay(0.8f),
                run(() -> {
                    layer.player.setControlsActive(true);
                    layer.speedManager.endPlayerHitPowerUpBreakPause();
                    orthoCamera.rotate(3 * layer.player.getDir().v);

                    // zoom
                    layer.addAction(zoomTo(IN_GAME_ZOOM, 0.09f, orthoCamera, Interpolation.sineOut));

                    layer.foregroundFXs.stopReviveFX();
                    powerupActor.remove();
                    layer.player.startIdling();
                    layer.player.stopInvincible();
                    layer.powerUpPointsResizable.addPowerUp(powerupId, name, towerActor);
                    runnable.run();

                })

        ));

    }

    /**
     * Runs `endAction` at once, before clearing instant projectiles and starting the FX, so the
     * caller's end step does not wait for the effect.
     */
    public void arrowKiller(Runnable endAction) {
        addAction(sequence());
        endAction.run();
        cloudHUD.cleanInstantProjectiles();
        powerUpFXLayer.onFXActivated("ARROW_KILLER", nullRunnable());

    }

    /**
     * Starts a shake that the FX layer's end callback stops, and staggers the clouds right away.
     */
    public void lightingRod() {
        CameraShakeWrappers.arrowKillerStart(shakeManager);

        EntitiesLayer layer = this;
        Runnable endAction = () -> {
            CameraShakeWrappers.stop(layer.shakeManager);
        };
        powerUpFXLayer.onFXActivated("LIGHTNING_ROD", endAction);
        cloudHUD.staggerClouds();
    }

    /**
     * The text slides left when the direction is `LEFT` and right otherwise; the points go to the
     * `SLOW_MOTION` entry.
     */
    public void onSlowMotionPowerupMechanicTriggered(float x, float y, Direction direction, int points) {
        goldTextEffect.powerupMechanic(InGameTextEffectBuilder
                .createPowerUpMechanicEffect(x, y, points, direction == Direction.LEFT ? SLIDE_LEFT : SLIDE_RIGHT));

        powerUpPointsResizable.addPoints(PowerUpComponent.PowerUpID.SLOW_MOTION, points);
    }

    public void onScoreX2PowerupMechanicTriggered(float x, float y, int goldEarned) {
        goldTextEffect.powerupMechanic(InGameTextEffectBuilder
                .createPowerUpMechanicEffect(x, y, goldEarned, STAMP_FAST));
        powerUpPointsResizable.addPoints(PowerUpComponent.PowerUpID.SCORE_X2, goldEarned);
    }

    public void onKillAllPowerupMechanicTriggered(float x, float y, int goldEarned) {
        goldTextEffect.powerupMechanic(InGameTextEffectBuilder
                .createPowerUpMechanicEffect(x, y, goldEarned, STAMP_FAST));
        powerUpPointsResizable.addPoints(PowerUpComponent.PowerUpID.KILL_ALL, goldEarned);
    }

    /**
     * The arrow-killer mechanic credits the `KNIFE_KILLER` entry of the points panel.
     */
    public void onArrowKillerPowerupMechanicTriggered(float x, float y, int goldEarned) {
        goldTextEffect.powerupMechanic(InGameTextEffectBuilder
                .createPowerUpMechanicEffect(x, y, goldEarned, STAMP_FAST));
        powerUpPointsResizable.addPoints(PowerUpComponent.PowerUpID.KNIFE_KILLER, goldEarned);
    }

    /**
     * The pushback mechanic credits the `DAZZLER` entry.
     */
    public void onPushbackPowerupMechanicTriggered(float x, float y, int goldEarned) {
        goldTextEffect.powerupMechanic(InGameTextEffectBuilder
                .createPowerUpMechanicEffect(x, y, goldEarned, STAMP_FAST));
        powerUpPointsResizable.addPoints(PowerUpComponent.PowerUpID.DAZZLER, goldEarned);
    }

    /**
     * Removes the entry that `onActivePowerUpActivated` added through `addPowerUp`.
     */
    public void onActivePowerUpOver(PowerUpComponent.PowerUpID id) {
        powerUpPointsResizable.removePowerUp(id);
    }

    /**
     * Drives the switches in `focusLayer`, `updateCamera` and `updateLayer`. Any state none of
     * them names takes the default or no-op branch.
     */
    public enum EntitiesLayerState {
        HOME,
        ARMORY,
        IN_GAME_ARMORY_TRANSITION,
        IN_GAME_START_TRANSITION,
        IN_GAME_PLAYING,
        IN_GAME_PAUSED,
        GAME_OVER_FIRST_DEATH_WAITING_REVIVE,
        GAME_OVER_DIRECT_DYING,
        GAME_OVER,

        HOME_TO_LEADERBOARDS_TRANSITION,
        LEADERBOARDS,
        LEADERBOARDS_OFFSET,

        HOME_TO_SOCIAL_TRANSITION,
        SOCIAL
    }


}
