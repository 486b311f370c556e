/*
 * Runs the player's combat loop. An attack input picks a target, the player dashes toward it,
 * strikes on the animation's hit frame, then returns to idle. The controller also decides whether
 * a hit is absorbed or leads to a second chance, a wait for revive, or death, plays the sword
 * pickup sequence, and keeps the running score. Each frame, update drains the one-slot input
 * queue, ticks the bonus, sword, dash-point and arcane components, and moves an active dash. Most
 * other state changes happen when viewActor fires CompletionBarrierAction callbacks at marked
 * animation frames. The inner SlowMotionDashComponent reads the same player and power-ups to score
 * dash distance.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Queue;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.PlaceholderEnemyAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.lords.LordAudioController;
import com.galrovel.hairdash.game.main.challenges.ChallengeManager;
import com.galrovel.hairdash.game.main.entities.CameraShakeWrappers;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EntitiesContainer;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.Projectile;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;
import com.galrovel.hairdash.game.main.entities.banners.ArcaneComponent;
import com.galrovel.hairdash.game.main.entities.banners.ArcaneDataBundle;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.bonuses.BaseBonusLifeObserver;
import com.galrovel.hairdash.game.main.entities.bonuses.BonusComponent;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUp;
import com.galrovel.hairdash.game.main.entities.player.PlayerAnimationsPool.WeaponState;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.game.main.entities.points.Views;
import com.galrovel.hairdash.game.main.entities.skills.SkillsManager;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.entities.techTree.techs.TechBundle;
import com.galrovel.hairdash.game.main.text_effects.InGameTextEffectSpawner;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import static com.badlogic.gdx.graphics.Color.WHITE;
import static com.badlogic.gdx.math.Interpolation.exp5Out;
import static com.badlogic.gdx.math.Interpolation.pow2In;
import static com.badlogic.gdx.math.Interpolation.pow2Out;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class PlayerController {
    public static final int POINT_PER_DODGE = 3;
    public static final int POINT_PER_SLAP = 5;
    /**
     * Base value for the arrow chain: the nth projectile killed in one killProjectiles call earns
     * this times n before score multipliers.
     */
    private static final int POINTS_PER_ARROW = 10;
    /**
     * Only one pending attack is kept, so a newer input replaces the older one instead of piling
     * up.
     */
    private static final int MAX_INPUT_QUEUE_SIZE = 1;
    /**
     * Seconds a queued attack stays valid; updateQueuedInputs empties the queue once this
     * countdown drops below zero.
     */
    private static final float MAX_INPUT_QUEUE_DELAY = 0.19f;
    /**
     * Added to the unarmed reach of 23 when the sword is held, for a reach of 36.
     */
    private static final int SWORD_RANGE_BONUS = 13;
    /**
     * Codes stored in queuedActions and mapped back to a Direction in updateQueuedInputs.
     */
    private static final int ATTACK_LEFT = 0;
    private static final int ATTACK_RIGHT = 1;
    private final PlayerStats playerStats;
    /**
     * Passed as the per-projectile callback to every container kill and stagger call made here.
     */
    BiConsumer<Float, Float> killProjectilesCallBack = createKillProjectileCallBack();
    /**
     * Checked in order in hit; the first observer that returns true absorbs the hit.
     */
    private final Array<PowerUp.PowerUpDataObserver> dashObservers = new Array<>();
    /**
     * Extra hits the player can take; hit decrements it before checking, so life 1 absorbs one hit
     * (1 to 0), while the default 0 absorbs none (0 to -1).
     */
    int life = 0;
    ChallengeManager challengeManager;
    private final SkillsManager skillsManager;
    private Supplier<Integer> revivesCount;
    private final Player player;
    private final EntitiesSpeedManager speedManager;
    final EntitiesLayer layer;
    private final PlayerDataObserver playerDataObserver;
    final InGameTextEffectSpawner textEffectSpawner;
    final Runnable swordCritEffect;
    final BiConsumer<PlayerViewActor.Tracked, Integer> scoreBannerConsumer;
    PlayerViewActor viewActor;
    private final List<PlayerObserver> playerObservers;
    private final ParticleActor particle;
    private final Skin skin;
    final BonusComponent bonusComponent;
    final SwordComponent swordComponent;
    final PowerUpComponent powerUpComponent;
    final ArcaneComponent arcaneComponent;
    final ArcaneDataBundle arcaneDataBundle;
    private final ArrayList<PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver> playerInputsAndScoreObservers;
    private final EnemyAttackObserverComponent attackObserverComponent;
    final SlowMotionDashComponent slowMotionDashComponent;
    /**
     * Holds ATTACK_LEFT or ATTACK_RIGHT codes; initial capacity 3, but attack keeps at most
     * MAX_INPUT_QUEUE_SIZE entries.
     */
    private final Queue<Integer> queuedActions;
    /**
     * Set false when an attack animation starts and true once its hit-frame callback runs.
     */
    private boolean hasAttacked;
    /**
     * Selects per-frame work in update and gates canAttack, isPlaying and attack.
     */
    Player.State state;
    /**
     * Facing and attack side; dir.v is used as the x sign, and a dash to the RIGHT increases x.
     */
    Direction dir;
    EnemyGoldGameplayObserver rogueGameplayObserver;
    /**
     * The death and revive hooks start as no-ops, so the dying paths run even when no owner has
     * installed one.
     */
    BiConsumer<Runnable, Runnable> waitingReviveObserver = Utility.nullBiConsumer();
    Runnable deathObserver = Utility.nullRunnable();
    Runnable startingDeath = Utility.nullRunnable();
    Consumer<Actor> startDyingObserver = Utility.nullConsumer();
    /**
     * Enemy picked by the last landed attack; startIdling, triggerAttack and invalidDashTarget
     * clear it.
     */
    Enemy dashTarget;
    private final TargetComponent targetComponent;
    /**
     * When true, hit reports no damage before any life, shield or death logic runs.
     */
    private boolean invincible;
    private EntitiesContainer container;
    /**
     * Countdown in seconds for the queued input; attack refills it to MAX_INPUT_QUEUE_DELAY.
     */
    private float queuedActionsDelay;
    private int arrowChain;
    WeaponState weaponState;

    /**
     * Components are built in dependency order: targetComponent needs swordComponent,
     * arcaneDataBundle, bonusComponent and attackObserverComponent to exist first. The final
     * startIdling call needs viewActor and particle to be assigned already.
     */
    PlayerController(Player player, EntitiesSpeedManager speedManager, EntitiesLayer layer,
                     PlayerDataObserver playerDataObserver, SkillsManager skillsManager, InGameTextEffectSpawner textEffectSpawner
            , BiConsumer<PlayerViewActor.Tracked, Integer> scoreBannerConsumer, PlayerViewActor viewActor,
                     List<PlayerObserver> playerObservers, BaseBonusLifeObserver baseBonusLifeObserver, ParticleActor particle,
                     TechBundle bundle, PlayerStats playerStats, Skin skin) {
        weaponState = WeaponState.UNARMED;
        this.playerStats = playerStats;
        this.player = player;
        this.challengeManager = ServiceProvider.get(ChallengeManager.class);
        this.speedManager = speedManager;
        this.layer = layer;
        this.playerDataObserver = playerDataObserver;
        this.textEffectSpawner = textEffectSpawner;
        this.swordCritEffect = () -> CameraShakeWrappers.normalAttack(layer.getShakeManager());
        this.scoreBannerConsumer = scoreBannerConsumer;
        this.viewActor = viewActor;
        this.playerObservers = playerObservers;
        this.particle = particle;
        this.skin = skin;
        this.skillsManager = skillsManager;

        this.slowMotionDashComponent = new SlowMotionDashComponent();
        this.dir = Direction.LEFT;

        // Initial capacity only; the queue can grow.
        this.queuedActions = new Queue<>(3);

        this.attackObserverComponent = new EnemyAttackObserverComponent(player, this);
        playerInputsAndScoreObservers = new ArrayList<>(2);
        //Bonus
        bonusComponent = new BonusComponent(playerDataObserver, speedManager, baseBonusLifeObserver);
        swordComponent = new SwordComponent(playerDataObserver, this);
        // Each of the four delegates turns one colored attack FX spawner on the view on or off.
        powerUpComponent = new PowerUpComponent((active) -> viewActor.toggleAttackFXSpawner(player.skinsManager.getBlueAttackFX(), active),
                (active) -> viewActor.toggleAttackFXSpawner(player.skinsManager.getRedAttackFX(), active),
                (active) -> viewActor.toggleAttackFXSpawner(player.skinsManager.getGreenAttackFX(), active),
                (active) -> viewActor.toggleAttackFXSpawner(player.skinsManager.getGoldAttackFX(), active));
        arcaneDataBundle = bundle.get(ArcaneDataBundle.class);
        arcaneComponent = new ArcaneComponent();
        // Fills the final dashPointsComponent field declared near the end of the class; it spawns
        // point views on this layer.
        dashPointsComponent = DashPointsComponents.createDashPointsComponent(Views.pointSpawner(layer));
        targetComponent = new TargetComponent(swordComponent, arcaneDataBundle, bonusComponent, attackObserverComponent, this::getRange);

        startIdling();
    }


    /**
     * hit calls revivesCount.get() on every fatal hit without a second chance, so this must be set
     * before that can happen.
     */
    void setRevivesCount(Supplier<Integer> revivesCount) {
        this.revivesCount = revivesCount;
    }


    public EnemyAttackObserverComponent getAttackObserverComponent() {
        return attackObserverComponent;
    }

    //Power up and skill
    public PowerUpComponent.PowerUpDelegate get(PowerUpComponent.PowerUpID id) {
        return powerUpComponent.get(id);
    }

    public EnumMap<PowerUpComponent.PowerUpID, PowerUpComponent.PowerUpDelegate> getPowerUps() {
        return powerUpComponent.getPowerUps();
    }

    public void increaseLevel(PowerUpComponent.PowerUpID powerUpID) {
        powerUpComponent.increaseLevel(powerUpID);
    }

    public boolean isActivated(PowerUpComponent.PowerUpID powerUpID) {
        return powerUpComponent.isActivated(powerUpID);
    }

    public void onRoundEnded() {
        powerUpComponent.onRoundEnded();
    }

    public void start(PowerUpComponent.PowerUpID powerUpID) {
        powerUpComponent.start(powerUpID);
    }


    public void stop(PowerUpComponent.PowerUpID slowMotion) {
        powerUpComponent.stop(slowMotion);
    }

    public void setInvincible(boolean invincible) {
        this.invincible = invincible;
    }


    /**
     * Hands the same container to targetComponent so target picking and range checks see the same
     * enemies.
     */
    public void setContainer(EntitiesContainer container) {
        this.container = container;
        this.targetComponent.setContainer(container);
    }

    public EntitiesContainer getContainer() {
        return this.container;
    }


    void addPlayerInputsAndScoreObserver(PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver playerInputsAndScoreObserver) {
        // Null is rejected here, at registration, instead of failing later when score and input
        // events are broadcast.
        playerInputsAndScoreObservers.add(Utility.requireNonNull(playerInputsAndScoreObserver));
    }


    public void update(float delta) {
        // Queued input runs first, so an attack released this frame can start before the dash
        // logic below reads state.
        updateQueuedInputs(delta);
        // Bonus ticking is skipped until a container is set, because isEnemyInRange queries it.
        if (container != null)
            bonusComponent.update(isEnemyInRange(), delta);
        // The sword timer advances on delta scaled like non-flying enemies, so it slows down with
        // them.
        swordComponent.update(speedManager.getNonFlyingEnemyScale() * delta);
        dashPointsComponent.update(state);
        arcaneComponent.update(delta);
        // A value of -1 means no shield points are waiting; any other value goes into the score.
        int shieldProc = bonusComponent.consumeShieldPoints();
        if (shieldProc != -1)
            updateGlobalScore(shieldProc);
        // Only dashing needs per-frame movement; other states advance through animation callbacks.
        switch (state) {
            case DASHING:
                updateDashing(delta);
                break;
        }
    }

    private boolean isEnemyInRange() {
        // The right side is checked first; if it is in range the left side is never queried, so
        // only the right enemy is reported to rangeObserver. Free projectiles use
        // player.getRange(), not this controller's getRange.
        return (rangeToClosestEnemy(Direction.RIGHT) != -1 || rangeToClosestEnemy(Direction.LEFT) != -1) || container.isFreeProjectileInRange(player.getRange(), //
                player.getX());
    }

    public int getRange() {
        // The base range 165 goes through BONUS_RANGE first, and that result goes through
        // INFINITE_RANGE_ROUND.
        final int range = 165;
        return powerUpComponent.get(PowerUpComponent.PowerUpID.INFINITE_RANGE_ROUND).apply(powerUpComponent.get(PowerUpComponent.PowerUpID.BONUS_RANGE).apply(range));
    }


    private void updateQueuedInputs(float delta) {
        // At 60 fps an input queued with 0.19 s left lasts about 11 frames before the countdown
        // goes negative and the queue is cleared.
        queuedActionsDelay -= delta;
        if (queuedActionsDelay < 0) {
            clearInputs();
            // Clamped so the countdown does not drift further negative while nothing is queued.
            queuedActionsDelay = 0f;
            return;
        }
        // At most one queued action is used per frame, and only once canAttack allows it;
        // otherwise it waits until the countdown expires.
        if (canAttack() && queuedActions.size != 0) {
            switch (queuedActions.removeFirst()) {
                case ATTACK_LEFT:
                    attack(Direction.LEFT);
                    break;
                case ATTACK_RIGHT:
                    attack(Direction.RIGHT);
                    break;
            }
        }
    }


    void clearInputs() {
        queuedActions.clear();
    }

    private boolean canAttack() {
        // Besides idle, an attack may start during the last attack animation, so chained inputs
        // cut into the tail of the previous swing.
        return state.equals(Player.State.IDLE) || (state.equals(Player.State.ATTACKING) && viewActor.isLastAttackAnimation());
    }

    private void startReturningToIdle() {
        state = Player.State.RETURNING_TO_IDLE;
        // startIdling runs as the completion callback once the return animation finishes.
        viewActor.changeAnimation(Player.State.RETURNING_TO_IDLE, this::startIdling);
    }

    private void triggerAttack() {
        // Runs on the attack animation's hit frame; the target may already have been cleared, in
        // which case the player just idles.
        if (dashTarget != null) {
            attackTarget();
        } else {
            startIdling();
        }
        hasAttacked = true;
        dashTarget = null;
    }

    private void attackTarget() {
        // The target can die between the dash and the hit frame, for example from another kill, so
        // the attack ends without effect.
        if (dashTarget.isDying()) {
            startIdling();
            return;
        }
        swordComponent.attack(dashTarget.getMessageType());
        // With kill-all from a bonus or power-up, the target is killed outright and the play is
        // always counted. Otherwise the play counts only when hit reports success.
        if (bonusComponent.hasKillAll() || powerUpComponent.isActivated(PowerUpComponent.PowerUpID.KILL_ALL)) {
            dashTarget.kill(attackObserverComponent, false, true, true);
            if (dir == Direction.LEFT) {
                player.playerDataObserver.onLeftPlay();
                challengeManager.onLeftPlay();
            } else {
                player.playerDataObserver.onRightPlay();
                challengeManager.onRightPlay();
            }
        } else {
            if (dashTarget.hit(attackObserverComponent)) {
                if (dir == Direction.LEFT) {
                    player.playerDataObserver.onLeftPlay();
                    challengeManager.onLeftPlay();
                } else {
                    challengeManager.onRightPlay();
                    player.playerDataObserver.onRightPlay();
                }
            }
        }
        spawnHitsFXOnTheParentLayer();
    }

    private void spawnHitsFXOnTheParentLayer() {
    }

    void cancelAction() {
        startIdling();
    }

    void activateInfiniteDash() {
        bonusComponent.onInfiniteDashActivated();
    }

    void stopInfiniteDash() {
        bonusComponent.stopInfiniteDashActivated();
    }

    public boolean isPlaying() {
        // Returns false while landing, dying, dead, lying down, reviving, activating a banner, or
        // during the sword pickup.
        return !(state == Player.State.LANDING_ON_STAGE
                || state == Player.State.DEAD
                || state == Player.State.DYING
                || state == Player.State.LANDING
                || state == Player.State.LYING_ON_GROUND
                || state == Player.State.REVIVING
                || state == Player.State.ACTIVATING_BANNER
                || weaponState == WeaponState.GETTING_SWORD);
    }

    void patternEnded() {
        player.spawnerObserver.notifyPatternEnded();
    }

    /**
     * Moves the player towards the dash target and attacks once the target is within attack range.
     */
    private void updateDashing(float delta) {
        // The closest damageable enemy in dir is looked up again each frame; if it differs, the
        // dash switches to it, and the new one may be null.
        if (invalidDashTarget()) return;
        //This should not happen unless there is a mage
        if (getClosestEnemy(dir) != dashTarget) {
            dashTarget = getClosestEnemy(dir); //Set the dash target to closest enemy
            System.err.println("Should only happen with a mage !! :" + dashTarget);
        }
        if (invalidDashTarget()) return;
        // The stop point lies in front of the target by the target's hit range plus the player's
        // reach. Unarmed, dashing right at a target at x 500 with hit range 10 gives 500 - 33 =
        // 467.
        float deltaEndPosition = dashTarget.getRangeToBeHit() + getAttackRange();
        float endDashPosition = dashTarget.getX() - dir.v * deltaEndPosition;
        // Dash speed in pixels per second: faster when the sword is held.
        float dashSpeed = hasWeapon() ? 1500f : 1200f;

        // If the next step would reach or pass the stop point, the player snaps to it instead.
        // From x 450 at 1200 px/s and delta 0.016 the step is 19.2, and 469.2 >= 467 triggers the
        // attack.
        if ((dir == Direction.RIGHT && player.getX() + dashSpeed * delta >= endDashPosition) || (dir == Direction.LEFT && player.getX() - dashSpeed * delta <= endDashPosition)) {
            moveInRangeThenAttack(endDashPosition);
            slowMotionDashComponent.stopDashing();
        } else {
            dashTowardsTarget(delta, dashSpeed);
        }
    }

    private boolean invalidDashTarget() {
        // Clearing also cancels slow-motion dash scoring without awarding points and returns the
        // player to idle; callers must return at once when this gives true.
        if (dashTarget == null || dashTarget.isDying()) {
            dashTarget = null;
            slowMotionDashComponent.cancel();
            startIdling();
            return true;
        }
        return false;
    }

    /**
     * Increase distance travelled
     */
    private void dashTowardsTarget(float delta, float dashSpeed) {
        // newPosition is the step length in pixels; it is applied along dir.v.
        float newPosition = dashSpeed * delta;
        player.setX(player.getX() + dir.v * newPosition);
        this.dashPointsComponent.dash(player.getX(), newPosition);
        // Distance is reported in meters at 40 pixels per meter, so a 19.2 px step counts as 0.48
        // m.
        float distanceTravelledInMeters = newPosition / 40f;
        playerDataObserver.onDistanceTravelled(distanceTravelledInMeters);
        challengeManager.onDistanceTravelled(distanceTravelledInMeters);
    }

    /**
     * If the end of the dash was reached and the dash target is not closer than the player we set the player position to
     * the end dash position.
     */
    private void moveInRangeThenAttack(float endDashPosition) {
        // The player only snaps when farther from the target than the stop point is; a player
        // already closer stays put, and no distance is reported.
        if (Math.abs(dashTarget.getX() - player.getX()) > Math.abs(dashTarget.getX() - endDashPosition)) {
            float startingPosition = player.getX();
            player.setX(endDashPosition);
            float distanceTravelledInMeters = Math.abs(startingPosition - player.getX()) / 40f;
            playerDataObserver.onDistanceTravelled(distanceTravelledInMeters);
            challengeManager.onDistanceTravelled(distanceTravelledInMeters);
        }
        startAttacking();
    }

    /**
     * Used to indicate that the player is not attached to any enemy anymore
     */
    void outOfCombat() {
        player.combatObserver.accept(false);
    }

    /**
     * Used to indicate that the player has tagged an enemy
     */
    void inCombat() {
        player.combatObserver.accept(true);
    }


    /**
     * @return is hit
     */
    boolean hit(Actor actor, Direction direction) {
        // While not playing, a hit counts as taken but changes nothing here: no life loss and no
        // death handling.
        if (!isPlaying()) return true;
        // Absorbers are tried in order: invincibility, dash observers, spare life, bonus shield.
        // Only when all fail does one fatal branch run.
        if (invincible) return false;
        for (PowerUp.PowerUpDataObserver d : dashObservers) {
            if (d.onPlayerDyingNextFrame(player, actor, direction.opposite(), layer::onPowerUpBreakStart, layer::onPowerUpBreakEnd)) {
                return false;
            }
        }
        life--;
        if (life >= 0) {
            // A hit absorbed by spare life still triggers the critical-hit speed effect with a
            // value of 100.
            speedManager.onCriticalHit(100);
            return false;
        }
        // A true result means a bonus absorbed the hit.
        if (bonusComponent.hit()) {
            return false;
        }
        // Fatal path: a second chance wins over a pending revive, and a pending revive wins over
        // immediate death. Each of these branches reports the death to the data observer and to
        // analytics.
        if (powerUpComponent.get(PowerUpComponent.PowerUpID.SECOND_CHANCE).triggerSecondChance()) {
            triggerSecondChance(actor, direction);
        } else if (revivesCount.get() > 0) {
            startDyingForWaitingRevive(actor, direction);
        } else {
            startDying(actor, direction);
        }
        playerDataObserver.onDeath();
        ServiceProvider.get(AnalyticsManager.class).onDeath();
        return true;
    }

    void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile projectile) {
        // Unlike hit, every dash observer is notified; none can stop the loop.
        for (PowerUp.PowerUpDataObserver d : dashObservers) {
            d.onKnifeLastChance(projectile);
        }
    }

    void startIdling() {
        // Stops the dash particle, resets state to idle and drops any dash target.
        particle.stopWithCompletion();
        state = Player.State.IDLE;
        viewActor.changeAnimation(Player.State.IDLE);
        dashTarget = null;
    }

    //[[[[[[[[[[[[ TRANSITION ANIMATIONS ]]]]]]]]]]]]]

    private void stopRaisingSword() {
        // Drops the weapon visuals, then restarts the current action so its animation replays
        // unarmed. Any state other than attacking or dashing ends in idle.
        particle.stopWithCompletion();
        viewActor.changeWeaponState(WeaponState.UNARMED);
        stopRaisingWeapon();
        if (state == Player.State.ATTACKING) {
            startAttacking();
        } else if (state == Player.State.DASHING) {
            startDashing();
        } else {
            startIdling();
        }
    }

    private void startAttacking() {
        particle.stopWithCompletion();
        state = Player.State.ATTACKING;
        hasAttacked = false;
        // With no target, a placeholder enemy audio controller supplies the whoosh.
        AudioControllers.getINSTANCE().get(LordAudioController.class).startPunchWhoosh(dashTarget == null ? AudioControllers.getINSTANCE().get(PlaceholderEnemyAudioController.class) : dashTarget.getAudioController());
        // triggerAttack runs on the hit frame and startReturningToIdle when the animation ends.
        viewActor.changeAnimation(Player.State.ATTACKING, 2, this::triggerAttack, this::startReturningToIdle);
    }

    private void startDashing() {
        // The dash particle restarts here and is stopped by whichever state comes next through
        // stopWithCompletion.
        particle.startEmittingWithPossibleRestart();
        state = Player.State.DASHING;
        viewActor.changeAnimation(Player.State.DASHING);
        slowMotionDashComponent.startDashing();
    }

    private void triggerSecondChance(Actor actor, Direction direction) {
        // The hit barrier starts the death slow motion, and the revive barrier asks the layer to
        // show the second chance and revive.
        setDying(actor, direction);
        CompletionBarrierAction hitObserver = createHitObserver();
        CompletionBarrierAction revivingObserver = createTriggerSecondChanceObserver();
        viewActor.startDyingWaitingForRevive(direction, hitObserver, revivingObserver);
    }

    private void startDyingForWaitingRevive(Actor actor, Direction direction) {
        setDying(actor, direction);
        CompletionBarrierAction hitObserver = createHitObserver();
        // The revive owner gets two continuations: replay the full death with startDying, or
        // finish after a timeout with startDyingAfterReviveTimeOut.
        CompletionBarrierAction waitingRevive = createWaitingReviveObserver(actor, direction);
        viewActor.startDyingWaitingForRevive(direction, hitObserver, waitingRevive);
    }

    private void startDyingAfterReviveTimeOut(Direction direction) {
        // No setDying here: this runs after startDyingForWaitingRevive has already put the player
        // in the dying state. The black tint is removed by the dead barrier.
        FlashFXActor.TintFXActor backgroundFX = new FlashFXActor.TintFXActor(layer, Color.BLACK, 1.6f, 0.3f, skin);
        CompletionBarrierAction hitGroundCompletionBarrier = createHitGroundCompletion(backgroundFX);
        CompletionBarrierAction dyingCompletionBarrier = createDyingCompletionBarrier();
        CompletionBarrierAction deadObserver = createDeadObserver();
        CompletionBarrierAction deadCompletionBarrier = createDeadCompletionBarrier(backgroundFX);
        viewActor.startDyingAfterReviveTimeOut(direction, dyingCompletionBarrier, hitGroundCompletionBarrier, deadCompletionBarrier, deadObserver);
    }

    private void startDying(Actor actor, Direction direction) {
        // Full death chain: hit slow motion, ground-impact FX with black tint, the startingDeath
        // hook, then the dead state and deathObserver.
        setDying(actor, direction);
        CompletionBarrierAction hitObserver = createHitObserver();
        FlashFXActor.TintFXActor backgroundFX = new FlashFXActor.TintFXActor(layer, Color.BLACK, 1.6f, 0.3f, skin);
        CompletionBarrierAction hitGroundCompletionBarrier = createHitGroundCompletion(backgroundFX);
        CompletionBarrierAction dyingCompletionBarrier = createDyingCompletionBarrier();
        CompletionBarrierAction deadObserver = createDeadObserver();
        CompletionBarrierAction deadCompletionBarrier = createDeadCompletionBarrier(backgroundFX);
        viewActor.startDyingComplete(direction, hitObserver, hitGroundCompletionBarrier, dyingCompletionBarrier, deadCompletionBarrier, deadObserver);
    }

    void startLandingOnStage() {
        AudioControllers.getINSTANCE().get(LordAudioController.class).startLandingOnStage();
    }

    void landOnStage(Runnable onStart, Runnable end) {
        state = Player.State.LANDING_ON_STAGE;
        viewActor.changeAnimation(Player.State.LANDING_ON_STAGE);
        // end runs when the landing finishes; the start barrier returns to idle and runs onStart.
        CompletionBarrierAction landingCompletionBarrier = new CompletionBarrierAction(1, end);
        CompletionBarrierAction startBarrier = new CompletionBarrierAction(1, Utility.wrap(this::startIdling, onStart));
        viewActor.startLandingOnStage(landingCompletionBarrier, startBarrier);
    }


    void onTheGround() {
        viewActor.onTheGround();
        startIdling();
    }

    /**
     * Revives the player, then kills or staggers the enemies depending on killAllEnemies.
     */
    void startReviving(boolean killAllEnemies, Runnable revived) {
        // The six barriers fire at points of the revive animation: ground impact, zoom, enemy
        // clear, redraw on top, second jump, and animation end.
        state = Player.State.REVIVING;
        // Clears any death slow motion before the revive plays.
        speedManager.reset();
        viewActor.changeAnimation(Player.State.REVIVING);
        CompletionBarrierAction revivePlayerOnTheGroundBeginning = new CompletionBarrierAction(1, () -> {
            playerDataObserver.onPlayerStartRevive();
            for (PlayerObserver p : playerObservers) {
                p.onPlayerHittingGroundWhenReviving();
            }
            spawnDashForReviveFX(true);
            spawnDashForReviveFX(false);
            spawnFlash(WHITE);
        });
        CompletionBarrierAction revivePlayerOnTheGroundEnded = new CompletionBarrierAction(1, () -> {
            for (PlayerObserver p : playerObservers) {
                p.onPlayerHittingGroundWithZoomWhenReviving();
            }
        });
        CompletionBarrierAction reviveKillCompletionBarrier = new CompletionBarrierAction(1, () -> {
            // killAllEnemies chooses between killing every enemy and staggering both sides with
            // score.
            if (killAllEnemies) {
                killAll();
            } else {
                staggerEnemies();
            }
            speedManager.onKillAllRevive();
        });
        CompletionBarrierAction reviveGameBeginningCompletionBarrier = new CompletionBarrierAction(1, () -> {
            // Re-adding the player to its current parent moves it to the end of the child list, so
            // it is drawn on top.
            player.getParent().addActor(player);
        });
        CompletionBarrierAction reviveGameEndedCompletionBarrier = new CompletionBarrierAction(1, () -> {
            for (PlayerObserver p : playerObservers) {
                p.onReviveSecondJump();
            }
        });
        // Only at the very end does the player return to idle and the caller's revived callback
        // run.
        CompletionBarrierAction reviveGameEndAnimationCompletionBarrier = new CompletionBarrierAction(1, () -> {
            player.playerDataObserver.onPlayerRevived();
            challengeManager.onRevive();
            startIdling();
            for (PlayerObserver p : playerObservers) {
                p.onPlayerRevived();
            }
            revived.run();
        });
        viewActor.startReviving(revivePlayerOnTheGroundBeginning, revivePlayerOnTheGroundEnded, reviveKillCompletionBarrier, reviveGameBeginningCompletionBarrier, reviveGameEndAnimationCompletionBarrier, reviveGameEndedCompletionBarrier);
    }

    private CompletionBarrierAction createDeadCompletionBarrier(FlashFXActor.TintFXActor backgroundFX) {
        // Runs when the dead frame is shown: observers are notified, speed is reset, the death
        // hook runs, and the black tint is removed.
        return new CompletionBarrierAction(1, () -> {
            for (PlayerObserver p : playerObservers) {
                p.onPlayerDeadFrameShown();
            }
            speedManager.reset();
            deathObserver.run();
            backgroundFX.remove();
        });
    }

    private CompletionBarrierAction createDyingCompletionBarrier() {
        return new CompletionBarrierAction(1, () -> {
            startingDeath.run();
        });
    }

    private CompletionBarrierAction createTriggerSecondChanceObserver() {
        return new CompletionBarrierAction(1, layer::showSecondChanceAndRevive);
    }

    private CompletionBarrierAction createWaitingReviveObserver(Actor actor, Direction direction) {
        return new CompletionBarrierAction(1, () -> waitingReviveObserver.accept(() -> startDying(actor, direction), () -> startDyingAfterReviveTimeOut(direction)));
    }

    private CompletionBarrierAction createDeadObserver() {
        return new CompletionBarrierAction(1, this::startDead);
    }

    private CompletionBarrierAction createHitGroundCompletion(FlashFXActor.TintFXActor backgroundFX) {
        return new CompletionBarrierAction(1, () -> {
            spawnDashForReviveFX(true);
            spawnDashForReviveFX(false);
            for (PlayerObserver p : playerObservers) {
                p.onPlayerHittingGroundWhenDying();
            }
            spawnFlash(backgroundFX);
        });
    }

    private CompletionBarrierAction createHitObserver() {
        return new CompletionBarrierAction(1, speedManager::triggerStageSlowMotionForPlayerDeath);
    }

    void startSlowMotion() {
        // Each step here is undone by stopSlowMotion: invincibility, enemy slow motion, infinite
        // dash, and the SLOW_MOTION power-up.
        setInvincible(true);
        this.speedManager.triggerEnemiesSlowMotionForBonus();
        activateInfiniteDash();
        powerUpComponent.start(PowerUpComponent.PowerUpID.SLOW_MOTION);
    }

    void stopSlowMotion() {
        setInvincible(false);
        this.speedManager.endEnemiesSlowMotionForBonus();
        stopInfiniteDash();
        powerUpComponent.stop(PowerUpComponent.PowerUpID.SLOW_MOTION);
    }

    private void setDying(Actor actor, Direction direction) {
        // Pending inputs and actor actions are dropped so no queued attack or move plays during
        // death.
        clearInputs();
        player.clearActions();
        // removeWeapon restarts the current action through stopRaisingSword, which can change
        // state, so DYING must be assigned after it.
        removeWeapon();
        onComboAndUnitsValuesUpdated();
        bonusComponent.stop();
        state = Player.State.DYING;
        // The player turns toward the attacker, opposite to the hit direction.
        dir = direction.opposite();
        startDyingObserver.accept(actor);
    }

    private void spawnFlash(Color color) {
        FlashFXActor flashFXActor = new FlashFXActor(layer, color, skin);
        spawnFlash(flashFXActor);
    }

    private void spawnFlash(Actor flashFXActor) {
        layer.addProjectileFX(flashFXActor);
    }

    private void startDead() {
        state = Player.State.DEAD;
        viewActor.changeAnimation(Player.State.DEAD);
    }

    private int getAttackRange() {
        // Reach beyond the target's own hit range: 23 px unarmed, 36 px with the sword.
        return !hasWeapon() ? 23 : 23 + SWORD_RANGE_BONUS;
    }

    //[[[[[[[[[[[[[[[[[[[[ GAMEPLAY ]]]]]]]]]]]]]]]]]]]]]]]]

    void onComboAndUnitsValuesUpdated() {
    }

    boolean hasWeapon() {
        return weaponState == WeaponState.ARMED;
    }

    void killAll(Direction direction) {
        container.killEnemies(direction, attackObserverComponent, true, killProjectilesCallBack);
    }

    void killAll() {
        container.killEnemies(attackObserverComponent, true, killProjectilesCallBack);
    }

    void killProjectiles() {
        // Restarts the chain so the first arrow killed by this call scores 10, the second 20, the
        // third 30, before multipliers.
        onArrowKilledMechanicStarted();
        container.killProjectiles((x, y) -> this.onGoldMechanicArrowKilled((float) x, (float) y));
    }

    void staggerEnemies() {
        staggerEnemies(Direction.LEFT);
        staggerEnemies(Direction.RIGHT);
    }

    void staggerEnemies(Direction direction) {
        // The nth enemy staggered on one side earns 5 times n before SCORE_X2 and
        // DOUBLE_SCORE_ROUND, so three enemies give 5 + 10 + 15 = 30. Each side starts again at 1.
        int multiplier = 1;
        for (Enemy e : container.staggerEnemies(0.5f, attackObserverComponent, killProjectilesCallBack, direction)) {
            int shift = powerUpComponent.get(PowerUpComponent.PowerUpID.DOUBLE_SCORE_ROUND).apply(powerUpComponent.get(PowerUpComponent.PowerUpID.SCORE_X2).apply(5 * multiplier));
            layer.onPushbackPowerupMechanicTriggered(e.getViewX(), e.getTop(), shift);
            updateGlobalScore(shift);
            multiplier++;
        }
    }

    private void spawnDashForReviveFX(boolean isFront) {
        // The front puff sits 20 px ahead in dir and the back puff 20 px behind, facing the other
        // way, both 7 px above the player's y.
        AnimationActor actor = FXFactory.createDashFX(player.getX() + dir.v * 20 * (isFront ? 1 : -1), //
                player.getY() + 7f, isFront ? dir : dir.opposite(), skin);
        layer.addFX(actor);

    }

    private void stopRaisingWeapon() {
        this.weaponState = WeaponState.UNARMED;
        viewActor.changeWeaponState(WeaponState.UNARMED);
    }


    private void raiseWeapon() {
        this.weaponState = WeaponState.ARMED;
        viewActor.changeWeaponState(WeaponState.ARMED);
    }

    void removeWeapon() {
        // Unequip is reported only if the sword was actually held; the restart and deactivation
        // run either way.
        if (hasWeapon()) {
            player.playerDataObserver.onSwordUnequipped();
        }
        stopRaisingSword();
        swordComponent.deactivate();
    }


    void acquireWeapon(float x, float y, Direction direction, boolean forced) {
        // Ignored during revive unless forced. A second pickup while armed or mid-pickup only
        // calls swordComponent.again.
        if (!forced && state.equals(Player.State.REVIVING))
            return;
        if (weaponState.equals(WeaponState.ARMED) || weaponState.equals(WeaponState.GETTING_SWORD)) {
            swordComponent.again();
            return;
        }
        weaponState = WeaponState.GETTING_SWORD;
        Direction oppositeDirection = direction.opposite();

        player.clearActions();
        clearInputs();
        // Controls stay off until swordAnimationEnded runs.
        player.controlsActive = false;
        // Runs the sword slow motion timings on unscaled time
        Actor speedActor = new Actor() {
            @Override
            public void act(float delta) {
                // Replaces the scaled delta with unscaled time so the slow-motion timings below
                // are not slowed by the slow motion they trigger.
                super.act(speedManager.getUnscaledDeltaTime());
            }
        };
        // The first part fires after 0.01 s and the second 0.31 s later, at 0.32 s.
        speedActor.addAction(sequence( //
                delay(0.01f, run(speedManager::triggerSwordAnimationStopMotionFirstPart)),//
                delay(0.31f, run(speedManager::triggerSwordAnimationSlowMotionSecondPart)))//
        );
        viewActor.getStage().addActor(speedActor);
        ParticleActor bonusImpactParticle = ParticleManager.getInstance().createParticle("data/Particles/bonus_impact.p");
        Group emptyGroup = new Group();
        emptyGroup.addActor(bonusImpactParticle);
        // A negative x scale mirrors the impact particle for the left side; the group needs
        // transform on for the scale to reach its child.
        emptyGroup.setScale(oppositeDirection.v * 1f, 1f);
        emptyGroup.setTransform(true);
        bonusImpactParticle.startEmitting();
        emptyGroup.setPosition(x, y);
        final ParticleActor particle = ParticleManager.getInstance().createParticle("data/Particles/bonus_get_explosion.p");
        TextureActor swordActor = new TextureActor(skin.getRegion("UI/GameUI/Bonus/Sword/sword"));
        TextureActor swordActorGlow = new TextureActor(skin.getRegion("UI/GameOver/Resizables/Loot/champs_god_rays"));
        BaseGroup swordGroup = new BaseGroup(0, 0, swordActor.getWidth(), swordActor.getHeight(), Touchable.disabled, true) {

            @Override
            public void act(float delta) {
                super.act(delta);
            }
        };

        swordGroup.addActor(swordActorGlow);
        swordGroup.addActor(swordActor);
        swordGroup.setOrigin(Align.center);
        swordGroup.rotateBy(oppositeDirection.v * 38);
        swordActor.setOrigin(Align.center);
        swordActorGlow.setOrigin(Align.center);
        swordActorGlow.setColor(new Color(210 / 255f, 210 / 255f, 1f, 0.4f));
        swordActorGlow.setScale(0.5f);
        Layouts.center(swordActorGlow, swordGroup);
        swordActorGlow.addAction(Actions.forever(Actions.parallel(Actions.rotateBy(360, 1.5f))));

        swordGroup.getOriginY();
        // Hand position for the flying sword: 3 px behind along the facing, shifted by the view
        // width when facing left, and 24 px above the player's y.
        float pX = player.getX() - oppositeDirection.v * 3 + (oppositeDirection.v == -1 ? -viewActor.getWidth() : 0);
        float pY = player.getY() + 50f - 26f;
        viewActor.getStage().addActor(emptyGroup);
        viewActor.getStage().addActor(particle);
        particle.setPosition(pX + 20, pY + 20);
        FlashFXActor.TintFXActor tintFXActor = new FlashFXActor.TintFXActor(layer, WHITE, 0.05f, 1f, skin);
        // The player turns to face away from the side the pickup came from.
        dir = oppositeDirection;
        swordGroup.setPosition(x, y);
        layer.spawnSword(swordGroup, false, 0.96f);
        // Appended as the last step of the flight below and also handed to the view transition, so
        // it completes when the flight finishes.
        CompletionBarrierAction bannerRaised = new CompletionBarrierAction(1);
        swordGroup.clearActions();

        swordGroup.addAction(sequence(parallel(run(() -> {
            // Grows over a quarter of the 0.51 s flight, holds for half, then shrinks over a
            // quarter: 0.1275 + 0.255 + 0.1275 = 0.51.
            float growTime = 0.51f / 4f;
            swordActor.addAction(sequence(scaleTo(2f, 0.85f, growTime, pow2In), delay(0.51f / 2f), scaleTo(1f, 1f, growTime, pow2Out), rotateBy(-oppositeDirection.v * 7)));
        }), //
                moveBy(oppositeDirection.v * 126, 101, 0.51f, exp5Out),  //
                sequence(sequence(moveBy(0, 8f, 0.255f, pow2Out), moveBy(0, -8f, 0.255f, pow2In))) //
        ), //
                parallel( //
                        run(() -> {
                            float growTime = 0.25f / 4f;
                            swordActor.addAction(sequence(scaleTo(2f, 0.85f, growTime, pow2In), delay(0.25f / 2f), scaleTo(1f, 1f, growTime, pow2Out)));
                        }), //
                        Actions.moveTo(pX, pY, 0.25f, Interpolation.pow2In),//
                        Actions.scaleTo(1.3f, 1.3f, 0.25f, Interpolation.pow2)),
                Actions.run(() -> {
                    particle.startEmitting();
                    CameraShakeWrappers.criticalHitShake(layer.getShakeManager());
                }), bannerRaised));

        // BANNER_RAISE is not in isPlaying's list, but weaponState GETTING_SWORD still makes
        // isPlaying false.
        state = Player.State.BANNER_RAISE;
        CompletionBarrierAction bannerAnimationEnded = new CompletionBarrierAction(1, () -> {
            viewActor.changeAnimation(state);
            // The sword component shows up for the full flight, 0.51 + 0.25 = 0.76 s.
            swordComponent.appear(0.51f + 0.25f);
        });
        CompletionBarrierAction swordImpact = new CompletionBarrierAction(1, () -> {
            spawnFlash(tintFXActor);
            container.killProjectiles(killProjectilesCallBack);
        });
        CompletionBarrierAction swordShown = new CompletionBarrierAction(1, () -> {
            // Arms the player, returns to idle, reports the equip, activates the sword, then
            // removes the flying copy.
            raiseWeapon();
            viewActor.changeAnimation(state = Player.State.IDLE);
            player.playerDataObserver.onSwordEquipped();
            swordComponent.activate();
            swordGroup.remove();
        });
        CompletionBarrierAction swordAnimationEnded = new CompletionBarrierAction(1, () -> {
            tintFXActor.remove();
            player.controlsActive = true;
            speedManager.triggerSwordAnimationResetEnd();
        });

        viewActor.gettingSwordTransition(0.21000001f, bannerAnimationEnded, bannerRaised, //
                swordImpact, swordShown, swordAnimationEnded);

    }


    /**
     * When the player can't attack yet, the input is queued for a short delay, replacing any previously queued input.
     *
     * @param direction direction of the attack.
     * @return was action used.
     */
    public boolean attack(Direction direction) {
        // Returns false without queuing while dying, dead, reviving or with controls off.
        if (state == Player.State.DYING || state == Player.State.DEAD || state == Player.State.REVIVING || !player.controlsActive)
            return false;
        if (!canAttack()) {
            // A new input replaces the last queued one and restarts the 0.19 s countdown; a queued
            // input returns true.
            if (queuedActions.size >= MAX_INPUT_QUEUE_SIZE) {
                queuedActions.removeLast(); //Replace the previously queued action
            }
            switch (direction) {
                case LEFT:
                    queuedActions.addLast(ATTACK_LEFT);
                    break;
                case RIGHT:
                    queuedActions.addLast(ATTACK_RIGHT);
                    break;
            }
            queuedActionsDelay = MAX_INPUT_QUEUE_DELAY;
            return true;
        }
        this.dir = direction;
        // A landed attack needs a target from targetComponent that the player can also attack;
        // otherwise it counts as a miss and the target is cleared.
        dashTarget = targetComponent.attack(direction);
        if (dashTarget != null && targetComponent.canAttack(player, dashTarget)) {
            if (direction == Direction.LEFT)
                for (PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver p : playerInputsAndScoreObservers)
                    p.onLeftAttackLanded();
            else
                for (PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver p : playerInputsAndScoreObservers)
                    p.onRightAttackLanded();
            // Within reach the player attacks at once. Armed, with a target hit range of 10, the
            // reach is 46, so a target 40 px away is struck without a dash.
            if (Utility.dist(dashTarget, player) <= getAttackRange() + dashTarget.getRangeToBeHit()) {
                moveInRangeThenAttack(dashTarget.getX() - dir.v * (getAttackRange() + dashTarget.getRangeToBeHit()));
            } else {
                startDashing();
            }
            return true;
        } else {
            dashTarget = null;
            if (direction == Direction.LEFT) {
                for (PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver p : playerInputsAndScoreObservers)
                    p.onLeftAttackMissed();
                challengeManager.onMissedAttack();
            } else {
                for (PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver p : playerInputsAndScoreObservers)
                    p.onRightAttackMissed();
                challengeManager.onMissedAttack();
            }
        }
        return false;

    }

    int rangeToClosestEnemy(Direction direction) {
        // Returns -1 when the closest enemy is not in range. Otherwise it truncates the distance
        // and reports it to rangeObserver on every call.
        Enemy enemy = getClosestEnemy(direction);
        if (!this.targetComponent.targetInRange(this.player, enemy)) return -1;
        int res = (int) Utility.dist(enemy, player);
        player.rangeObserver.onEnemyInRange(enemy, enemy.getMessageType(), res);
        return res;
    }

    private Enemy getClosestEnemy(Direction attackFrom) {
        return container.getClosesDamageableEnemy(attackFrom, attackObserverComponent);
    }

    void updateGlobalScore(int value) {
        // Each observer gets both the increment and the new running total.
        this.score += value;
        this.playerDataObserver.onPointsAddedToScore(value);
        this.playerDataObserver.onGlobalScoreReached(this.score);
        this.challengeManager.onPointsEarned(value);
        this.challengeManager.onScoreReached(this.score);
        for (PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver p : playerInputsAndScoreObservers)
            p.onScoreIncreased(value, this.score);

    }

    public void onEnemyKilled(Enemy enemy) {
        // Only projectile kills trigger the projectile slow motion; every kill notifies the
        // observers.
        if (enemy instanceof Projectile) {
            speedManager.triggerStageSlowMotionForProjectileKilled();
        }
        for (PlayerObserver p : playerObservers) {
            p.onEnemyKilledByPlayer();
        }
    }


    void inTheAirWaitingGameLaunch() {
        viewActor.inTheAirWaitingGameLaunch();
    }

    /**
     * Running total, changed only by updateGlobalScore.
     */
    int score;

    void loadArcaneComponent(BannerPowerFactory.ArcaneEnum arcane) {
        this.arcaneComponent.load(arcaneDataBundle.getDelayToUse(), arcane);
        playerDataObserver.onArcanePickedUp();
    }

    void addGoldGameplayObserver(EnemyGoldGameplayObserver rogueGameplayObserver) {
        // The forwarding methods below dereference this observer, so it must be set before any of
        // them is called.
        this.rogueGameplayObserver = rogueGameplayObserver;
    }

    void onTankMissedHisAttack(Enemy enemy, int missCount) {
        rogueGameplayObserver.boatDodge(enemy, missCount);
    }

    void onGoldSwiftKilled(Enemy enemy) {
        rogueGameplayObserver.swiftSlap(enemy);
    }

    void onBombKilled(Enemy enemy) {
        rogueGameplayObserver.bombKilled(enemy);
    }

    void parrotKilled(Projectile projectile) {
        rogueGameplayObserver.parrotKilled(projectile);
    }

    //[[[[[[[[[[[[ OBSERVING SKILLS AND BUFFS NOTIFICATION ]]]]]]]]]]]]]
    private BiConsumer<Float, Float> createKillProjectileCallBack() {
        return (x, y) -> {
        };
    }

    private void onArrowKilledMechanicStarted() {
        this.arrowChain = 1;
    }

    private void onGoldMechanicArrowKilled(float posX, float posY) {
        // Post-increment: the current arrow scores with its chain value, then the chain grows for
        // the next kill.
        int score = powerUpComponent.get(PowerUpComponent.PowerUpID.DOUBLE_SCORE_ROUND).apply(powerUpComponent.get(PowerUpComponent.PowerUpID.SCORE_X2).apply(POINTS_PER_ARROW * this.arrowChain++));
        updateGlobalScore(score);
        layer.onArrowKillerPowerupMechanicTriggered(posX, posY, score);
    }


    void updateLastEnemyHit(Quest.EnemyMessage message, boolean killed) {
        rogueGameplayObserver.updateLastEnemyHit(message, killed);
    }

    void addDashObserver(PowerUp.PowerUpDataObserver powerUpDataObserver) {
        dashObservers.add(powerUpDataObserver);
    }

    boolean hasInfiniteRange() {
        return false;
    }

    /**
     * Receives every dash step in dashTowardsTarget and the current state each frame.
     */
    private final DashPointsComponents.DashPointsComponent dashPointsComponent;


    /**
     * Scores dash distance only while the SLOW_MOTION power-up is active. startDashing records the
     * start point, stopDashing turns the distance into points, and cancel drops the dash without
     * scoring.
     */
    class SlowMotionDashComponent {
        boolean started;
        Vector2 startPosition = new Vector2();
        Vector2 endPosition = new Vector2();

        void startDashing() {
            if (!PlayerController.this.powerUpComponent.isActivated(PowerUpComponent.PowerUpID.SLOW_MOTION)) return;
            started = true;
            startPosition.set(player.getX(), player.getY());
        }

        void stopDashing() {
            if (!PlayerController.this.powerUpComponent.isActivated(PowerUpComponent.PowerUpID.SLOW_MOTION)) return;
            started = false;
            endPosition.set(player.getX(), player.getY());
            float distanceTravelled = startPosition.dst(endPosition);
            // The int cast comes before the division, so 250 px gives 12 points and 39 px gives 1
            // point before multipliers.
            int score = powerUpComponent.get(PowerUpComponent.PowerUpID.DOUBLE_SCORE_ROUND).apply(powerUpComponent.get(PowerUpComponent.PowerUpID.SCORE_X2).apply((int) distanceTravelled / 20));
            // A result of 1 or less awards nothing, so short dashes give no points or FX.
            if (score <= 1) return;
            // This local direction comes from the start and end points, not the controller's dir.
            Direction dir;
            if (startPosition.x < endPosition.x) {
                dir = Direction.RIGHT;
            } else {
                dir = Direction.LEFT;
            }
            // The FX sits halfway along the dash, 10 px above the start height.
            float fxPositionX = startPosition.x + dir.v * distanceTravelled / 2;
            // We showFX with points over the player
            PlayerController.this.updateGlobalScore(score);
            PlayerController.this.layer.onSlowMotionPowerupMechanicTriggered(fxPositionX, startPosition.y + 10, dir, score);
        }

        void cancel() {
            // Clears only the flag; no score is awarded and the start point is overwritten by the
            // next dash.
            started = false;
        }
    }

}
