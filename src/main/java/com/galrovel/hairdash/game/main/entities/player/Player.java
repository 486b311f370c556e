/*
 * Represents the player as a scene2d group that owns a PlayerController and a PlayerViewActor. The
 * controller holds the gameplay state: state, score, life, direction, weapon, power-ups and
 * components. The view actor draws the sprites. Most public methods forward to the controller, the
 * entities layer or the view actor. The constructor wires the observers, shadow, dash particle,
 * view actor and text-effect spawner into the controller. Each frame, act scales delta by the
 * speed manager and then drives the children, the controller and the road-arcane pickup in that
 * order.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.configuration.ForcedValue;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EnemyAttackObserver;
import com.galrovel.hairdash.game.main.entities.EntitiesContainer;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.Entity;
import com.galrovel.hairdash.game.main.entities.PlayerRangeObserver;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;
import com.galrovel.hairdash.game.main.entities.Shadow;
import com.galrovel.hairdash.game.main.entities.banners.ArcaneComponent;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.bonuses.BaseBonusLifeObserver;
import com.galrovel.hairdash.game.main.entities.bonuses.BonusComponent;
import com.galrovel.hairdash.game.main.entities.game_modes.PowerUpControllerResizable;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUp;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.RogueFXObserver;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.skills.SkillsManager;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.entities.techTree.techs.TechBundle;
import com.galrovel.hairdash.game.main.text_effects.InGameTextEffectBuilder;
import com.galrovel.hairdash.game.main.text_effects.InGameTextEffectSpawner;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.BoundsUtils;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.logging.Logger;

import lombok.Getter;
import lombok.NonNull;

public class Player extends BaseGroup implements SpawnerObserver, Entity, PowerUpHandler {

    public static final int DEFAULT_RANGE1 = 100;
    public static final int DEFAULT_RANGE2 = 120;
    public static final int DEFAULT_RANGE3 = 140;
    public static final int DEFAULT_RANGE4 = 150;
    public static final int DEFAULT_RANGE5 = 165;
    public static final int INFINITE_RANGE = 1000000;
    public static final int OLD_RANGE = 89;

    private static final Logger log = Logger.getLogger(Player.class.getName());

    /**
     * Scratch output rectangle handed to Intersector in intersect. It is static, so all Player
     * instances share it, and intersect writes the overlap into it without reading it back.
     */
    private final static Rectangle TMP = new Rectangle();

    final static float DASH_SPEED_WITH_SWORD = 1500;
    final static float DASH_SPEED = 1200;
    /**
     * Pixels per meter: 1080 / 27f gives 40.0.
     */
    static final float ONE_METER_TO_PIXELS = 1080 / 27f;
    /**
     * The vertical offset of the player.
     */
    public static final float Y = 120;
    static final int ATTACK_PLACEMENT_RANGE = 23;
    /**
     * Width and height of the group, passed to the BaseGroup constructor. The dash particle is
     * centred on them at (32, 32).
     */
    private static final int WIDTH = 64;
    public static final int HEIGHT = 64;

    @Getter
    private final RogueFXObserver rogueFXObserver;
    final PlayerDataObserver playerDataObserver;
    final SpawnerObserver spawnerObserver;

    /**
     * Starts as a no-op so it can be called before setRangeObserver installs a real one.
     */
    PlayerRangeObserver rangeObserver = (enemy, message, distance) -> {
    };

    final SkinsManager skinsManager;

    final Consumer<Boolean> combatObserver;
    private final EntitiesLayer layer;
    final Skin skin;
    private final Shadow shadow;
    private final Consumer<BannerPowerFactory.ArcaneEnum> onBannerFirstTimeActivatedObserver;
    private final EntitiesSpeedManager speedManager;
    /**
     * The sprites container.
     */
    private PlayerViewActor viewActor;
    /**
     * Seeded with the constructor's observer. The same list instance is passed to the controller,
     * so both share it.
     */
    final List<PlayerObserver> playerObservers;

    /**
     * Read from GameConfiguration. When it is forced to true, hit ignores every hit.
     */
    private final ForcedValue<Boolean> playerImmortal;
    private final PlayerController controller;
    /**
     * Starts true and is changed only through setControlsActive.
     */
    boolean controlsActive;

    public Player(final Vector2 position,
                  final EntitiesLayer layer,
                  final Skin skin,
                  final EntitiesSpeedManager speedManager,
                  final Consumer<BannerPowerFactory.ArcaneEnum> onBannerFirstTimeActivatedObserver,
                  final Runnable onBannerEnded,
                  final PlayerObserver playerObserver,
                  final PlayerDataObserver playerDataObserver,
                  final SpawnerObserver spawnerObserver,
                  final Consumer<Boolean> combatObserver,
                  final TechBundle techBundle,
                  final SkinsManager skinsManager,
                  final SkillsManager skillsManager,
                  final PlayerStats stats) {
        // The group has a fixed size of 64x64 at the given position and ignores touch input.
        super(position.x, position.y, WIDTH, HEIGHT,
            Touchable.disabled, false);
        this.skinsManager = skinsManager;
        this.combatObserver = combatObserver;
        this.onBannerFirstTimeActivatedObserver = onBannerFirstTimeActivatedObserver;

        // Loaded once and handed to the controller. Its position is relative to this group, at the
        // group's centre.
        final ParticleActor dashParticle = ParticleManager
            .getInstance().createParticle("data/Particles/player_dash.p");
        dashParticle.setPosition(getWidth() / 2, getHeight() / 2);

        // Null-checked here because createPlayerViewActor below already uses the layer.
        this.layer = Utility.requireNonNull(layer);
        shadow = new Shadow(this, Shadow.ShadowType.SMALL, 0, skin);
        // Built before the controller because the controller receives it. It is added as a child
        // only after the controller exists.
        viewActor =
            createPlayerViewActor(layer, shadow, skin,
                    skinsManager.getEquippedAccessories(),
                skinsManager.getEquippedAttackFX());

        this.skin = skin;
        playerObservers = new ArrayList<>();
        this.playerDataObserver = Utility.requireNonNull(playerDataObserver);
        this.spawnerObserver = Utility.requireNonNull(spawnerObserver);
        this.playerObservers
            .add(Utility.requireNonNull(playerObserver));
        this.speedManager = Utility.requireNonNull(speedManager);

        final InGameTextEffectSpawner inGameTextEffectSpawner =
            new InGameTextEffectSpawner(speedManager,
                layer, skin);

        // Spawns a floating score text at the tracked player position through the layer's FX list
        // whenever the controller reports points.
        final BiConsumer<PlayerViewActor.Tracked, Integer> onScoreFinishedObserver =
            (playerXY, pointsToSpawn) -> layer
                .addFX(InGameTextEffectBuilder
                    .createScoreTextEffect(playerXY, pointsToSpawn, skin));
        // Receives this Player and the shared observer list. The onBannerEnded callback is wrapped
        // by endOfBanner, so it fires only for bonuses that ended with a used charm.
        controller = new PlayerController(this,
            speedManager,
            layer, playerDataObserver, skillsManager, inGameTextEffectSpawner,
            onScoreFinishedObserver,
            viewActor, playerObservers, endOfBanner(onBannerEnded), dashParticle,
            techBundle, stats, skin);

        // GameConfiguration must already be registered in ServiceProvider when a Player is
        // constructed.
        playerImmortal =
            ServiceProvider.get(GameConfiguration.class).getPlayerImmortal();
        addActor(viewActor);
        controlsActive = true;
        // Each getter reads the player's current position and direction at call time, not a
        // snapshot taken here.
        rogueFXObserver = new RogueFXObserver() {

            @Override
            public float getX() {
                return Player.this.getX();
            }

            @Override
            public float getY() {
                return Player.this.getY();
            }

            @Override
            public Direction getDir() {
                return Player.this.getDir();
            }

            @Override
            public Actor asActor() {
                return Player.this;
            }
        };
    }

    @Override
    public void notifyPatternEnded() {
        controller.patternEnded();
    }

    public BonusComponent getBonusComponent() {
        return controller.bonusComponent;
    }

    public void onSwordActivated(final PlayerViewActor.Tracked player) {
        controller.acquireWeapon(player.getX(), player.getY(), player.getDir(),
            false);
    }

    /**
     * Fires the loaded arcane, but does nothing unless the controller reports playing and the
     * arcane component is loaded. The duration is looked up per arcane type in the controller's
     * data bundle. The created power is then activated with the bonus component, the callback
     * built by onBannerPowerActivated and the speed manager.
     */
    public void activateArcaneIfLoaded() {

        if (!isPlaying()) {
            return;
        }

        final ArcaneComponent arcaneComponent = controller.arcaneComponent;
        if (!arcaneComponent.isLoaded()) {
            return;
        }
        final BannerPowerFactory.ArcaneEnum arcaneEnum =
            arcaneComponent.useArcane();
        // The callback below is built before activate runs, so onBannerPowerActivated sees the
        // banner state as it was before this power starts.
        final float durationInSeconds =
            controller.arcaneDataBundle.getTime(arcaneEnum);
        BannerPowerFactory.createPower(durationInSeconds, arcaneEnum)
            .activate(getBonusComponent(),
                onBannerPowerActivated(arcaneEnum),
                speedManager);
    }

    /**
     * Replaces the controller's four death and revive callbacks by direct field assignment.
     */
    public void setWaitingReviveAndDeathObservers(
        final BiConsumer<Runnable, Runnable> waitingReviveObserver,
        final Runnable deathObserver, final Runnable startingDeath,
        final Consumer<Actor> startDyingObserver) {
        controller.waitingReviveObserver = waitingReviveObserver;
        controller.deathObserver = deathObserver;
        controller.startingDeath = startingDeath;
        controller.startDyingObserver = startDyingObserver;
    }

    /**
     * Whether the player is neither dead, dying nor reviving.
     */
    public boolean isAlive() {
        // Derived only from controller.state. For example, LYING_ON_GROUND is none of DEAD, DYING
        // or REVIVING, so it counts as alive here.
        return !isDead() && !isDying() && !isReviving();
    }

    public boolean isPlaying() {
        return controller.isPlaying();
    }

    public void addScore(final int score) {
        controller.updateGlobalScore(score);
    }

    public int getScore() {
        return controller.score;
    }

    /**
     * Returns a new object on every call. It is built with all-zero values, and only getX and getY
     * are overridden to follow the player live.
     */
    public BoundsUtils.Bounds bounds() {
        return new BoundsUtils.BoundsImpl(0, 0, 0, 0) {
            @Override
            public float getX() {
                return Player.this.getX();
            }

            @Override
            public float getY() {
                return Player.this.getY();
            }
        };
    }

    /**
     * The player box is centred horizontally on X and has its bottom at Y, sized from the view
     * actor. Example: player at (200, 120) with a 64x64 view gives the box (168, 120, 64, 64). A
     * query of (220, 150, 10, 10) overlaps it and returns true. The libGDX scratch rectangles
     * Rectangle.tmp and tmp2 are overwritten on each call.
     */
    public boolean intersect(final float x, final float y, final float width, final float height) {
        final float playerX = getX();
        final float playerY = getY();
        final float playerWidth = viewActor.getWidth() ;

        final boolean intersects = Intersector
            .intersectRectangles(
                Rectangle.tmp.set(playerX - playerWidth / 2, playerY,
                    playerWidth, viewActor.getHeight()),
                Rectangle.tmp2.set(x, y, width,
                    height), TMP);
        return intersects;
    }

    /**
     * Chooses the activation callback. If no banner is active yet, the returned runnable notifies
     * the first-time observer, switches the controller to ACTIVATING_BANNER and reports the
     * activation, but only when the power invokes it. If a banner is already active, enemies are
     * staggered and the activation is reported immediately, and a no-op runnable is returned.
     */
    private Runnable onBannerPowerActivated(
        final BannerPowerFactory.ArcaneEnum arcaneEnum) {
        if (!controller.bonusComponent.bannerActive()) {
            return () -> {
                onBannerFirstTimeActivatedObserver.accept(arcaneEnum);
                controller.state = State.ACTIVATING_BANNER;
                playerDataObserver.onPostBannerActivated();
            };
        }

        controller.staggerEnemies();
        playerDataObserver.onPostBannerActivated();

        return Utility.nullRunnable();
    }

    /**
     * Ends the ACTIVATING_BANNER phase started in onBannerPowerActivated: it staggers the enemies
     * and returns the controller to IDLE.
     */
    public void onPlayerTouchGroundAfterBannerActivated() {
        controller.staggerEnemies();
        controller.state = State.IDLE;
    }

    public void clearMovements() {
        controller.clearInputs();
    }

    public void inTheAirWaitingGameLaunch() {
        controller.inTheAirWaitingGameLaunch();
    }

    public void startInvincible() {
        controller.setInvincible(true);
    }

    public void stopInvincible() {
        controller.setInvincible(false);
    }

    public void addDashObserver(@NonNull final PowerUp.PowerUpDataObserver powerUpDataObserver) {
        controller.addDashObserver(powerUpDataObserver);
    }

    public void megaJump() {
        layer.megaJump();
    }

    public void setRevivesCount(final Supplier<Integer> revivesSupplier) {
        controller.setRevivesCount(revivesSupplier);
    }

    @Override
    public String toString() {
        return "Player(" +
            "playerDataObserver=" + playerDataObserver + ", " +
            "spawnerObserver=" + spawnerObserver + ", " +
            "rogueFXObserver=" + getRogueFXObserver() + ", " +
            "rangeObserver=" + rangeObserver + ", " +
            "skinsManager=" + skinsManager + ", " +
            "onBannerFirstTimeActivatedObserver=" + onBannerFirstTimeActivatedObserver + ", " +
            "playerImmortal=" + playerImmortal + ", " +
            "speedManager=" + speedManager + ", " +
            "viewActor=" + viewActor + ", " + "combatObserver=" + combatObserver + ", " +
            "playerObservers=" + playerObservers + ", " +
            "controller=" + controller + ", " +
            "skin=" + skin + ", " +
            "layer=" + getLayer() + ", " +
            "shadow=" + getShadow() + ", " +
            "controlsActive=" + controlsActive + ")";
    }

    public PowerUpComponent.PowerUpDelegate get(
        final PowerUpComponent.PowerUpID powerUpID) {
        return controller.get(powerUpID);
    }

    public EnumMap<PowerUpComponent.PowerUpID, PowerUpComponent.PowerUpDelegate> getPowerUps() {
        return controller.getPowerUps();
    }

    @Override
    public void increaseLevel(PowerUpComponent.PowerUpID powerUpID) {
        controller.increaseLevel(powerUpID);
    }

    public boolean isActivated(final PowerUpComponent.PowerUpID id) {
        return controller.isActivated(id);
    }

    public void onRoundEnded() {
        controller.onRoundEnded();
    }

    @Override
    public void start(PowerUpComponent.PowerUpID id) {
        controller.start(id);
    }

    @Override
    public void stop(PowerUpComponent.PowerUpID id) {
        controller.stop(id);
    }

    /**
     * Only stores the flag. Nothing in this class reads it.
     */
    public void setControlsActive(final boolean controlsActive) {
        this.controlsActive = controlsActive;
    }

    /**
     * Builds a fresh view of the player's live position and direction. It is used for the view
     * actor and for each rebuilt skin composite.
     */
    private PlayerViewActor.Tracked createTracked() {
        return new PlayerViewActor.Tracked() {
            @Override
            public float getX() {
                return Player.this.getX();
            }

            @Override
            public float getY() {
                return Player.this.getY();
            }

            @Override
            public Direction getDir() {
                return Player.this.getDir();
            }
        };
    }

    /**
     * Converts the equipped accessory Array into a typed array for SkinComposite.of. FX created by
     * the view actor are routed to the layer through layer::addFX.
     */
    private PlayerViewActor createPlayerViewActor(final EntitiesLayer layer,
        final Shadow shadow, final Skin skin,
        final Array<BaseCustomizationElement> initialAccessories,
        final BaseCustomizationElement initialAttackFX) {
        final PlayerViewActor.Tracked tracked = createTracked();
        final BaseCustomizationElement[] initialElements =
            initialAccessories.toArray(
            BaseCustomizationElement.class);

        return PlayerViewActorBuilder
            .createPlayerViewActor(
                skin, tracked,
                layer::addFX, SkinComposite.of(tracked, initialElements),
                initialAttackFX,
                shadow);
    }

    /**
     * Adapts a plain Runnable to the bonus-life callback. When usedCharm is false, the bonus end
     * is ignored.
     */
    private BaseBonusLifeObserver endOfBanner(Runnable runnable) {
        return new BaseBonusLifeObserver() {
            @Override
            public void onBonusEnded(boolean usedCharm) {
                if (usedCharm) {
                    runnable.run();
                }
            }
        };
    }

    /**
     * The shadow is removed explicitly before the group itself.
     */
    @Override
    public boolean remove() {
        shadow.remove();
        return super.remove();
    }

    @Override
    public void setX(float x) {
        super.setX(x);
    }

    public Shadow getShadow() {
        return shadow;
    }

    /**
     * The view actor's X is relative to this group, so it is added to the group's X. Example:
     * group X 300 and view X -32 give 268.
     */
    @Override
    public float getViewX() {
        return getX() + viewActor.getX();
    }

    /**
     * Scales time for both the children and the controller. Example: delta 0.016 at scale 0.5
     * passes 0.008. The children act first, then the controller updates. The arcane pickup runs
     * last, so it sees the position after this frame's update.
     */
    @Override
    public void act(float delta) {
        final float speedScale = speedManager.getPlayerScale();
        final float newDelta = delta * speedScale;
        super.act(newDelta);
        controller.update(newDelta);
        layer.pickupRoadArcane(this);
    }

    public void setContainer(EntitiesContainer container) {
        controller.setContainer(container);
    }

    public int getRange() {
        return controller.getRange();
    }

    public EntitiesContainer getContainer() {
        return controller.getContainer();
    }

    /**
     * Writes the controller's direction field directly. getDir reads the same field.
     */
    public void setDir(Direction dir) {
        controller.dir = dir;
    }

    @Override
    public Direction getDir() {
        return controller.dir;
    }

    /**
     * Pattern starts are ignored; only notifyPatternEnded is forwarded to the controller.
     */
    @Override
    public void notifyPatternStarted(String name, VictoryCondition victory,
        BiConsumer<RoadObjectManager, Actor> onVictory,
        boolean skipHealthDisplay,
        int weightUnitsForBefriendingBoss, Difficulty difficulty) {

    }

    public void setRangeObserver(PlayerRangeObserver rangeObserver) {
        this.rangeObserver = rangeObserver;
    }

    public void startLandingOnStage() {
        controller.startLandingOnStage();
    }

    /**
     * The controller takes the two callbacks in the opposite order, onLandingFinished first and
     * then onLanding.
     */
    public void landOnStage(final Runnable onLanding,
        final Runnable onLandingFinished) {
        controller.landOnStage(onLandingFinished, onLanding);
    }

    public void onTheGround() {
        controller.onTheGround();
    }

    /**
     *
     * @return The life count
     */
    public int getLife() {
        return controller.life;
    }

    /**
     * Each player state maps to the animation it plays. LANDING_ON_STAGE and REVIVING share
     * GRAVEBURST, and ATTACKING and ACTIVATING_BANNER share ATTACK_1, so the animation type alone
     * cannot tell those states apart.
     */
    public enum State {
        IDLE(PlayerAnimationsRegionsBuilder.AnimationType.IDLE),
        DASHING(PlayerAnimationsRegionsBuilder.AnimationType.DASH),
        ATTACKING(PlayerAnimationsRegionsBuilder.AnimationType.ATTACK_1),
        RETURNING_TO_IDLE(PlayerAnimationsRegionsBuilder.AnimationType.BACK_TO_IDLE),
        DYING(PlayerAnimationsRegionsBuilder.AnimationType.HIT),
        LYING_ON_GROUND(PlayerAnimationsRegionsBuilder.AnimationType.DEAD),
        DEAD(PlayerAnimationsRegionsBuilder.AnimationType.TOMBSTONE),
        LANDING_ON_STAGE(PlayerAnimationsRegionsBuilder.AnimationType.GRAVEBURST),
        REVIVING(PlayerAnimationsRegionsBuilder.AnimationType.GRAVEBURST),
        BANNER_RAISE(PlayerAnimationsRegionsBuilder.AnimationType.BANNER_RAISED),
        ACTIVATING_BANNER(PlayerAnimationsRegionsBuilder.AnimationType.ATTACK_1),
        LANDING(PlayerAnimationsRegionsBuilder.AnimationType.LANDING),
        ;

        @Getter
        private PlayerAnimationsRegionsBuilder.AnimationType relatedAnimation;

        State(final PlayerAnimationsRegionsBuilder.AnimationType animationType) {
            this.relatedAnimation = animationType;
        }
    }

    public void startIdling() {
        controller.startIdling();
    }

    public void startReviving(final boolean killAllEnemies,
        final Runnable onReviving) {
        controller.startReviving(killAllEnemies, onReviving);
    }

    public void outOfCombat() {
        controller.outOfCombat();
    }

    public void inCombat() {
        controller.inCombat();
    }

    public boolean isDead() {
        return controller.state == State.DEAD;
    }

    public boolean isDying() {
        return controller.state == State.DYING;
    }

    public boolean isReviving() {
        return controller.state == State.REVIVING;
    }

    boolean isDashing() {
        return controller.state == State.DASHING;
    }

    public void addInputsAndScoreObserver(
        final PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver playerInputsAndScoreObserver) {
        controller.addPlayerInputsAndScoreObserver(
            Utility.requireNonNull(playerInputsAndScoreObserver));
    }

    public SkinComposite getSkinCompositeCopy() {
        return viewActor.getSkinCompositeCopy();
    }

    public SkinComposite getSkinCompositeCopy(final Direction direction) {
        return viewActor.getSkinCompositeCopy(direction);
    }

    /**
     * Wraps the given elements in a new composite bound to a fresh live-position tracker, then
     * swaps it in.
     */
    public void replaceSkinComposite(
        final BaseCustomizationElement... finalNonHairElements) {
        replaceSkinComposite(SkinComposite.of(createTracked(), finalNonHairElements));
    }

    public void replaceSkinComposite(final SkinComposite skinComposite) {
        viewActor.replaceComposite(skinComposite);
    }

    public void replaceAttackFXSpawner(final BaseCustomizationElement attackFXSpawner) {
        viewActor.replaceAttackFXSpawner(attackFXSpawner);
    }

    public BaseCustomizationElement getFxSpawnerCopy() {
        return viewActor.getFxSpawnerCopy();
    }

    public boolean attack(final Direction direction) {
        return controller.attack(direction);
    }

    public void addGoldGameplayObserver(
        @NonNull final EnemyGoldGameplayObserver goldGameplayObserver) {
        controller.addGoldGameplayObserver(goldGameplayObserver);
    }

    /**
     * When immortality is forced to true, returns false without reaching the controller. When it
     * is forced to false or not forced, the hit goes to the controller, and a null direction is
     * rejected there first.
     */
    public boolean hit(final Actor a, final Direction direction) {
        if (playerImmortal.isForced() && playerImmortal.getValue()) {

            return false;
        }

        return controller
            .hit(a, Utility.requireNonNull(direction));
    }

    public void onTankMissedHisAttack(final Enemy enemy, final int missCount) {
        controller.onTankMissedHisAttack(enemy, missCount);
    }

    public EnemyAttackObserver asAttacker() {
        return controller.getAttackObserverComponent();
    }

    public void killAll() {
        controller.killAll();
    }

    public void killAll(final Direction direction) {
        controller.killAll(direction);
    }

    /**
     * Passes the controller's projectile-killing method to the layer, so the layer decides when it
     * runs.
     */
    @Override
    public void killProjectiles() {
        layer.arrowKiller(controller::killProjectiles);
    }

    @Override
    public void stagger() {
        controller.staggerEnemies();
    }

    @Override
    public void activeEnded(PowerUpComponent.PowerUpID id) {
        layer.onActivePowerUpOver(id);

    }

    public void stagger(final Direction direction) {
        controller.staggerEnemies(direction);
    }

    @Override
    public void startTimer(PowerUpControllerResizable.TimerDataProvider timerDataProvider) {
        viewActor.addTimer(
            timerDataProvider);
    }

    /**
     * The viewActor parameter shadows the field, so the layer receives the caller's actor, not the
     * player's sprite container.
     */
    @Override
    public void triggerActivePowerUp(PowerUpComponent.PowerUpID powerUpID,
        final String powerUpName, final Actor viewActor,
        final Runnable touchActivation) {
        layer.onActivePowerUpActivated(powerUpID, powerUpName, viewActor,
            touchActivation);
    }

    /**
     * Besides the controller's slow motion, this turns the blue attack FX on. stopSlowMotion turns
     * it off again.
     */
    @Override
    public void startSlowMotion() {
        controller.startSlowMotion();
        viewActor.toggleAttackFXSpawner(skinsManager.getBlueAttackFX(), true);
    }

    @Override
    public void stopSlowMotion() {
        controller.stopSlowMotion();
        viewActor.toggleAttackFXSpawner(skinsManager.getBlueAttackFX(), false);

    }

    @Override
    public void notifySpawnerScenarioEnded() {
    }

    @Override
    public boolean removeFromObservedSpawner() {
        return false;
    }

    public void lightningRod() {
        layer.lightingRod();
    }

    /**
     * Starts the controller's slow motion only, without toggling the blue attack FX that
     * startSlowMotion turns on.
     */
    public void wind() {
        controller.startSlowMotion();
    }

    public int rangeToClosestEnemyMinusX(final Direction dir) {
        return controller.rangeToClosestEnemy(dir);
    }

    /**
     * True only in ARMED. GETTING_SWORD counts as not having a weapon.
     */
    public boolean hasWeapon() {
        return controller.weaponState == PlayerAnimationsPool.WeaponState.ARMED;
    }

    public Enemy getTarget() {
        return controller.dashTarget;
    }

    public EntitiesLayer getLayer() {
        return layer;
    }

    /**
     * The controller is notified first, then the layer.
     */
    public void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile projectile) {
        controller.onKnifeLastChance(projectile);
        layer.onKnifeLastChance(projectile);
    }

    public PowerUpComponent getPowerupComponent() {
        return controller.powerUpComponent;
    }

    /**
     * Changes only the animation shown. controller.state is left as it was.
     */
    public void startLanding() {
        viewActor.changeAnimation(State.LANDING);
    }
}
