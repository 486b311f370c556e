/*
 * Defines the base enemy of the game as a scene2d group whose behaviour is a state machine held by
 * the nested EnemyController. Each frame, act scales the delta by the speed manager and hands it
 * to the controller. The controller runs toward the player, waits, attacks, staggers, switches
 * side or dies, and keeps a minimum gap to the enemy ahead of it, which it asks the
 * EntitiesContainer for. Incoming attacks go through hit, then takeDamage, which acts on the top
 * entry of the ordered HP array. The side of that HP decides whether the enemy is pushed back or
 * jumps over to the other side. EnemyController reaches its enemy only through _this, which
 * set_this assigns, so that link must be set before update or any start method runs.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.EnemyAudioController;
import com.galrovel.hairdash.game.main.challenges.ChallengeManager;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatVisitor;
import com.galrovel.hairdash.game.main.entities.enemies.LifeActor;
import com.galrovel.hairdash.game.main.entities.enemies.view.EnemyViewController;
import com.galrovel.hairdash.game.main.entities.enemies.view.EnemyViewControllers;
import com.galrovel.hairdash.game.main.entities.player.FXFactory;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.points.PointsComponent;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomActions;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.HashSet;
import java.util.Set;

/**
 * Builds the enemy's parts at construction and forwards state and combat calls to its
 * EnemyController. The facing dir and the hp array are stored here, but the controller changes
 * both.
 */
public abstract class Enemy extends BaseGroup implements Entity,
    EnemyViewController {
  /**
   * Speed, per unit of scaled time, at which a staggered enemy slides backward. hit() restores it
   * before every hit.
   */
  private static final float DEFAULT_PUSH_BACK_SPEED = 90;
  private static final int WIDTH = 80;
  /**
   * Speed returned by getRunSpeed. With a scaled delta of 0.1 an enemy runs 16.5 units in one
   * frame.
   */
  static final float RUN_SPEED = 165;
  /**
   * Total spawn time. The last LANDING_DURATION of it is spent on the landing, so with the
   * defaults the drop lasts 0.4 - 0.28 = 0.12.
   */
  protected static final float SPAWN_DURATION = 0.4f;
  protected static final float LANDING_DURATION = 0.28f;
  private float landingDuration = LANDING_DURATION;
  private float spawningDuration = SPAWN_DURATION;
  Direction dir;
  /**
   * Ordered HPs where index 0 is the top HP, the only one a hit acts on. Its size is the enemy's
   * life.
   */
  final Array<Enemy.HP> hp;
  /**
   * Attack observers that are told onEnemyDying when this enemy dies or leaves.
   */
  private Set<EnemyAttackObserver> attackers;
  /**
   * Combat visitors notified of hits, blocks, missed attacks and the kill.
   */
  Set<EnemyCombatVisitor> observers;
  private final Skin skin;
  /**
   * Frame index of the attack animation from which the strike is resolved, once per attack.
   */
  private int attackFrame;
  private SequenceAction spawnAction;
  final EnemyController controller;
  final EntitiesSpeedManager speedManager;
  final EnemyAudioController audioController;
  private final ChallengeManager challengeManager;
  public EnemyViewActor viewActor;
  private final ComboActor comboActor;
  final LifeActor lifeActor;
  private final EnemyLifeObserver lifeObserver;
  final PointsComponent pointsComponent;
  final Shadow shadow;

  public void setAttackFrame(int attackFrame) {
    this.attackFrame = attackFrame;
  }

  public int getAttackFrame() {
    return attackFrame;
  }

  public enum HPDirection {
    LEFT(Direction.LEFT),
    RIGHT(Direction.RIGHT),
    BASH_LEFT(Direction.LEFT),
    BASH_RIGHT(Direction.RIGHT),
    ;

    final Direction dir;

    HPDirection(Direction direction) {
      this.dir = direction;
    }
  }

  /**
   * Adds the view actor's offset inside this group to the group's own X.
   */
  public float getViewX() {
    return getX() + viewActor.getX();
  }

  public boolean doesFlashDuringAttack() {
    return true;
  }

  public float getHitColorDuration() {
    return 0.125f;
  }

  /**
   * Animation frames advance at the non-flying enemy scale, the same one computeScaledDelta uses
   * outside SPAWNING.
   */
  public float getFrameDeltaScale() {
    return speedManager.getNonFlyingEnemyScale();
  }

  // When the facing direction changes, every HP's queue side is flipped to match.
  void changeQueue(final Direction newDir) {
    // Nothing to do when the enemy already faces the opposite of newDir.
    if (newDir.opposite() == dir) {
      return;
    }
    // The enemy ends up facing away from newDir. Passing LEFT makes it face RIGHT.
    dir = newDir.opposite();
    // HPs are mirrored only when the top HP's side does not already equal the new opposite
    // direction. With dir now RIGHT and a top HP of LEFT nothing moves, while a top HP of RIGHT
    // mirrors every HP.
    if (hp.get(0).queue.dir != dir.opposite()) {
      for (Enemy.HP hp : hp) {
        // Each HP moves to the mirrored side and keeps its bash kind.
        hp.queue = hp.queue == HPDirection.LEFT ? HPDirection.RIGHT
            : hp.queue == HPDirection.RIGHT ? HPDirection.LEFT
            : hp.queue == HPDirection.BASH_LEFT ? HPDirection.BASH_RIGHT : HPDirection.BASH_LEFT;
      }
      // The life display swaps its HP sides to mirror the array change just made.
      lifeActor.switchHPs();
    }
  }

  /**
   * The order of steps matters here. hp must exist before the LifeActor gets it, and the view
   * actor must exist before the ComboActor that wraps it. viewCreator receives this enemy before
   * the constructor has finished.
   */
  Enemy(final Vector2 pos, final Array<HPDirection> hpDirections, final float frameW,
                  final EnemyController controller, final ViewCreator viewCreator, final Skin skin,
                  final EntitiesSpeedManager speedManager, final EnemyAudioController audioController,
                  final int attackFrame, Shadow.ShadowType shadowType) {
    super(pos.x, pos.y, WIDTH, frameW, Touchable.disabled, false);
    this.attackFrame = attackFrame;
    // The enemy faces away from the side of its first HP. A first HP of LEFT or BASH_LEFT gives a
    // direction of RIGHT, and any other first HP gives LEFT.
    dir = hpDirections.get(0).dir == Direction.LEFT ? Direction.RIGHT : Direction.LEFT;
    // HPs are built by the controller, so each starts with the controller's blockNumber.
    this.hp = controller.createHPFromDirections(hpDirections);
    this.attackers = new HashSet<>(1);
    this.observers = new HashSet<>(3);

    this.skin = skin;

    this.controller = controller;
    this.speedManager = Utility.requireNonNull(speedManager);
    this.audioController = audioController;
    this.challengeManager = ServiceProvider.get(ChallengeManager.class);
    this.viewActor = viewCreator.createEnemyViewActor(this);
    this.comboActor = new ComboActor(this, this.viewActor);
    // The LifeActor is also kept as lifeObserver, so HP losses reported by the controller reach
    // the displayed life.
    this.lifeActor = new LifeActor(Layouts.trackedView(this), hp, skin);
    this.lifeObserver = this.lifeActor;
    this.pointsComponent = new PointsComponent();
    this.shadow = new Shadow(this, shadowType, 0, skin);

    // Only the view actor becomes a child of this group. The life actor, combo actor and shadow
    // are separate and are detached in remove().
    addActor(this.viewActor);

  }
  Enemy(final Vector2 pos, final Array<HPDirection> hpDirections, final float frameW,
                  final EnemyController controller, final EnemyAnimation animation, final Skin skin,
                  final EntitiesSpeedManager speedManager, final EnemyAudioController audioController,
                  final int attackFrame, Shadow.ShadowType shadowType, Consumer<Actor> layout) {
    // Wraps the animation in a ViewCreator whose lambda builds the view from this enemy's view
    // controller and the given layout.
    this(pos, hpDirections, frameW, controller,
        (Enemy enemyController) -> EnemyViewActor.createEnemyViewActor(animation, EnemyViewControllers.viewController(enemyController), layout),
        skin, speedManager, audioController, attackFrame, shadowType);
  }

  protected float getLandingDuration() {
    return landingDuration;
  }

  protected float getSpawningDuration() {
    return spawningDuration;
  }

  interface ViewCreator {
    EnemyViewActor createEnemyViewActor(Enemy controller);
  }

  public void startSpawning(final Runnable onSpawned) {
    controller.startSpawning(onSpawned);
  }

  public String toString() {
    return getClass().getSimpleName() + ", dir : " + getDir() + ", Hashcode : " + hashCode() + " state : " + getState();
  }

  public Actor getThis() {
    return this;
  }

  ComboActor getComboActor() {
    return comboActor;
  }

  public Player getTarget() {
    return controller.target;
  }

  LifeActor getLifeActor() {
    return lifeActor;
  }

  Actor getPointsLayer() {
    return pointsComponent.getPointsLayer();
  }

  public Shadow getShadow() {
    return shadow;
  }

  /**
   * Number of HPs left. It drops to 0 once kill has drained them.
   */
  public int getLife() {
    return hp.size;
  }

  /**
   * Also detaches the companion actors, which are not children of this group and would otherwise
   * stay on screen.
   */
  public boolean remove() {
    lifeActor.remove();
    comboActor.remove();
    shadow.remove();
    return super.remove();
  }

  /**
   * The set ignores duplicates; a null observer is rejected by requireNonNull.
   */
  void addKillObserver(final EnemyCombatVisitor observer) {
    Utility.requireNonNull(observer);
    if (observers.contains(observer)) {
      return;
    }
    observers.add(observer);
  }

  /**
   * The scaled delta drives both the group's actions and the controller. The raw delta is passed
   * alongside as frameDelta.
   */
  public void act(final float delta) {
    final float scaledDelta = computeScaledDelta(delta);
    super.act(scaledDelta);
    controller.update(scaledDelta, delta);
  }

  public boolean canBeDamagedBy(EnemyAttackObserver observer) {
    return controller.canBeDamagedBy(observer);
  }

  /**
   * SPAWNING uses its own scale so the spawn drop can run at a different pace. For example, a
   * scale of 0.5 turns a 0.016 delta into 0.008.
   */
  private float computeScaledDelta(float delta) {
    return getState() != EnemyState.SPAWNING ? speedManager.getNonFlyingEnemyScale() * delta
                                             : speedManager.getSpawningEnemyScale() * delta;
  }

  public EnemyAudioController getAudioController() {
    return audioController;
  }

  public EnemyState getState() {
    return controller.state;
  }

  public void startIdle() {
    controller.startIdle();
  }

  /**
   * Returns true when the attack counts as landing on this enemy, including on an enemy that is
   * already empty or dying. Returns false when it is refused.
   */
  public boolean hit(EnemyAttackObserver observer) {
    // Every hit resets the push-back speed, so a stagger caused by this hit slides at the default
    // speed.
    controller.setPushBackSpeed();
    if (hp.size == 0 || controller.state == EnemyState.DYING) {
      return true;
    }
    // Leaving enemies and attackers the controller refuses are not damaged.
    if (!controller.canBeDamagedBy(observer) || controller.state == EnemyState.LEAVING) {
      return false;
    }

    // Captured before takeDamage because a side switch flips dir. The comparison below tells the
    // attacker whether the enemy changed side.
    final Direction currentDir = getDir();
    final boolean killed = controller.takeDamage(observer);
    for (final EnemyCombatVisitor visitor : observers) {
      visitor.onEnemyHit(this, killed);
    }
    // The attacker is told the outcome with the per-block points, the bonus value and
    // insideContainer set to true.
    observer.onEnemyHitByThisAttacker(killed, this, currentDir != getDir(),
                                      controller.pointsPerBlockHit, getBonusValue(),
                                      true, Utility.nullConsumer());
    // A killing hit drains any remaining HPs and starts dying. A hit that does not kill only plays
    // the hit sound.
    if (killed) {
      controller.kill();
    }
    if (!killed) {
      audioController.onEvent("HIT");
    }
    return true;
  }

  /**
   * Duplicates are ignored, so each attacker is told at most once when the enemy dies or leaves.
   */
  public void addAttacker(EnemyAttackObserver controller) {
    Utility.requireNonNull(controller);
    if (this.attackers.contains(controller)) {
      return;
    }
    this.attackers.add(controller);
  }

  protected float getPushBackSpeed() {
    return controller.getPushBackSpeed();
  }

  public void kill(final EnemyAttackObserver observer, final boolean mustFly,
                   final boolean insideContainer) {
    kill(observer, mustFly, insideContainer, false);
  }

  /**
   * Instant kill that bypasses HP and side rules. The observer is told with the current life count
   * as its points value, read before the controller drains the HPs.
   */
  public void kill(final EnemyAttackObserver observer, final boolean mustFly,
                   final boolean insideContainer, boolean mute) {
    final int bonusValue = getBonusValue();
    observer.onEnemyHitByThisAttacker(true, this, false, getLife(), bonusValue,
                                      insideContainer,
                                      Utility.nullConsumer(),
                                      mute);

    controller.kill(0, mustFly);
  }

  public boolean isAttacking() {
    return getState() == EnemyState.ATTACKING;
  }

  public boolean isSwitchingSide() {
    return getState() == EnemyState.DASHING;
  }

  public boolean isDying() {
    return getState() == EnemyState.DYING;
  }

  public Direction getDir() {
    return dir;
  }

  public int getBonusValue() {
    return controller.bonusNumber;
  }

  public int getRangeToBeHit() {
    return 12;
  }

  protected float getRunSpeed() {
    return RUN_SPEED;
  }

  /**
   * Hiding also hides the life and combo actors. Showing again does not make them visible.
   */
  public void setVisible(final boolean visible) {
    super.setVisible(visible);
    if (!visible) {
      lifeActor.setVisible(false);
      comboActor.setVisible(false);
    }
  }

  /**
   * The stage is read before remove(), which detaches this enemy. Re-adding it to the same stage
   * makes it draw above the other actors.
   */
  public void toFrontDying() {
    final Stage stage = getStage();
    this.remove();
    stage.addActor(Enemy.this);
  }

  /**
   * Distance between the player's X and this enemy's X is passed to the visitor along with the
   * message type.
   */
  void visitEnemyDead(EnemyCombatVisitor visitor) {
    float xDist = Utility.dist(getTarget().getX(), getX());
    visitor.onEnemyKilled(getMessageType(), xDist);
  }

  public boolean hasBonus() {
    return false;
  }

  public Bonuses.Bonus computeBonus() {
    return null;
  }

  /**
   * A miss is reported to every combat visitor and counted as a dodge by the challenge manager.
   */
  protected void onAttackMissed(Player p) {
    for (EnemyCombatVisitor visitor : observers) {
      visitor.onEnemyAttackMissed();
    }
    challengeManager.onEnemyDodged();
  }

  /**
   * A hit the player refuses counts as a block for every visitor. When player.hit returns true, it
   * is reported to analytics as a kill by this enemy type.
   */
  void hitTarget(final Player player, final Direction dir) {
    final Quest.EnemyMessage type = getMessageType();
    if(!player.hit(this, dir)) {
      for (final EnemyCombatVisitor visitor : observers) {
        visitor.onEnemyBlocked(type);
      }
    }
    else
      ServiceProvider.get(AnalyticsManager.class).onKilledByEnemy(type);
  }

  public abstract Quest.EnemyMessage getMessageType();

  /**
   * Holds the enemy's state and runs one step of it per frame through update. Movement is measured
   * against the player and the enemy ahead in the container.
   */
  public static class EnemyController {
    /**
     * Distance to the player at which a running enemy stops to attack.
     */
    static final int ATTACK_RANGE = 28;
    /**
     * Minimum gap kept to the enemy ahead. A distance of 40 or less counts as too close.
     */
    static final int MIN_INTERVAL = 40;
    private static final float STAGGER_DURATION = 0.25f;
    /**
     * Set from the player's current level when the controller is created.
     */
    private final int pointsPerBlockHit;
    final EntitiesContainer container;
    final Player target;
    EnemyState state;
    /**
     * Set true by the spawn task and false when the enemy dies or leaves.
     */
    boolean insideContainer;
    boolean tooClose;
    /**
     * Ensures the strike resolves once per attack animation.
     * startAttackingNoChangeAnimationForShield clears it.
     */
    boolean hasAttacked;
    /**
     * Block count given to each new HP, meaning hits needed to remove it. With 1, each hit removes
     * an HP.
     */
    int blockNumber = 1;
    int level = 1;
    final protected CameraShakeManager shakeManager;
    private float staggerDuration;
    private float attackRange;
    private int bonusNumber;
    private float pushBackSpeed = DEFAULT_PUSH_BACK_SPEED;
    /**
     * The enemy this controller drives. It must be set through set_this before any update or start
     * call.
     */
    protected Enemy _this;

    public Enemy get_this() {
      return _this;
    }

    public float getPushBackSpeed() {
      return pushBackSpeed;
    }

    public Player getTarget() {
      return target;
    }

    /**
     * Uses the default ATTACK_RANGE of 28 and rejects a null shake manager.
     */
    EnemyController(final EntitiesContainer container, final Player target,
                    CameraShakeManager shakeManager, int attackFrame,
                    int bonusNumber) {
      this(container, target, Utility.requireNonNull(shakeManager), ATTACK_RANGE, attackFrame, bonusNumber);
    }

    public float getAttackRange() {
      return attackRange;
    }

    /**
     * A new controller starts in RUNNING, so an enemy that never spawns runs toward the player at
     * once.
     */
    public EnemyController(final EntitiesContainer container, final Player target,
                           CameraShakeManager shakeManager, float attackRange, int attackFrame,
                           int bonusNumber) {
      int level = ServiceProvider.get(PlayerStats.class).getLevel();
      this.level = 1;
      this.blockNumber = 1;
      this.pointsPerBlockHit = level;
      this.container = container;
      this.shakeManager = shakeManager;
      this.state = EnemyState.RUNNING;
      this.target = target;
      this.attackRange = attackRange;
    }

    void set_this(Enemy owner) {
      this._this = owner;
    }

    void setPushBackSpeed() {
      this.pushBackSpeed = DEFAULT_PUSH_BACK_SPEED;
    }

    /**
     * Returns false when the frame was handled early, either by a stagger step or by going idle
     * because the target is not alive. States without a case, such as DASHING, do nothing but
     * still return true.
     */
    protected boolean update(float delta, float frameDelta) {
      // STAGGERED is checked first, so a staggered enemy only slides back until its time runs out.
      if (state == EnemyState.STAGGERED) {
        updateStagger(delta);
        return false;
      }

      if (state == EnemyState.RUNNING && !isTargetAlive(target)) {
        startIdle();
        return false;
      }

      switch (state) {
        case SPAWNING:
          updateSpawning();
          break;
        case IDLE:
          updateIdle(delta);
          break;
        case LEAVING:
          updateLeave(delta);
          break;
        case RUNNING:
          updateRunning(delta);
          break;
        case BACK_TO_IDLE:
          updateBackToIdle(delta);
          break;
        case ATTACKING:
          updateAttacking(delta);
          break;
        case DYING:
          updateDying(delta);
          break;
      }
      return true;
    }

    void updateSpawning() {
      moveBackToMinimalDistanceIfNeeded();
    }

    /**
     * The attack can resolve and the animation can end within the same call, even after the first
     * check has already switched to running.
     */
    void updateAttacking(float deltaTime) {
      // An enemy crowding the one ahead stops attacking unless a subclass allows firing behind it.
      if (isTooCloseToNextEnemy() && !canFireBehindEnemy()) {
        startRunning();
      }

      int frameIndex = _this.viewActor.getCurrentFrameNumber();
      // At the attack frame the strike resolves once, as a hit if the player is within attack
      // range or a miss otherwise, followed by the shake hook.
      if (frameIndex >= _this.getAttackFrame() && !hasAttacked) {
        if (isTargetInRange()) {
          _this.hitTarget(target, _this.getDir());
        }
        else {
          _this.onAttackMissed(target);
        }
        createHitShake();
        hasAttacked = true;
      }
      boolean animationFinished = _this.viewActor.isAnimationFinished();
      if (animationFinished) {
        startRunning();
      }
    }

    /**
     * Idle lasts until the target is alive with room ahead, or until canFireBehindEnemy allows it
     * anyway. The enemy is also pulled back to the minimum gap on every frame.
     */
    void updateIdle(float delta) {
      final boolean targetIsTooClose = !isTargetAlive(target) || isTooCloseToNextEnemy();
      final boolean hitCrack = canFireBehindEnemy();
      if (!targetIsTooClose || hitCrack) {
        startRunning();
      }

      moveBackToMinimalDistanceIfNeeded();
    }

    /**
     * Only an enemy 40 units or closer to the one ahead is moved.
     */
    void moveBackToMinimalDistanceIfNeeded() {
      final Enemy nextEnemyBeforePlayer = getNextEnemyBeforePlayer();
      if (nextEnemyBeforePlayer == null) {
        return;
      }
      if (!distanceTooCloseToNextEnemy(Utility.dist(nextEnemyBeforePlayer, _this))) {
        return;
      }
      moveBackToMinimalDistance(nextEnemyBeforePlayer);
    }

    private void moveBackToMinimalDistance(Enemy enemyInFront) {
      _this.setX(getMinimalDistanceX(enemyInFront, true));
    }

    /**
     * Gives the X that lies MIN_INTERVAL from the given enemy, on the side opposite that enemy's
     * facing. With X 300 facing right (v 1) and forward true, the result is 300 - 40 = 260.
     */
    float getMinimalDistanceX(Enemy enemyBehind, boolean forward) {
      final int interval = forward ? MIN_INTERVAL : -MIN_INTERVAL;
      return enemyBehind.getX() + enemyBehind.dir.opposite().v * interval;
    }

    /**
     * A leaving enemy removes itself once its leave animation finishes.
     */
    void updateLeave(final float delta) {
      if (_this.viewActor.isAnimationFinished()) {
        _this.remove();
      }
    }

    void updateRunning(final float delta) {
      // Within attack range, the enemy waits if another enemy is ahead in its stack or the player
      // is already targeting it. Otherwise it snaps into range and attacks.
      if (Math.abs(_this.getX() - target.getX()) <= getAttackRange() && !tooClose) {
        if (container.getPreviousEnemy(_this, _this.dir.opposite()) != null
            || target.getTarget() == _this) {
          // Another enemy is ahead in the stack, or the player already targets this one: wait.
          startIdle();
        }
        else {
          moveInRangeThenAttack();
        }
      }
      else {
        runTowardsTarget(delta);
      }
    }

    void updateBackToIdle(float delta) {
    }

    /**
     * Slides against the facing direction. Facing right with a push-back of 90 and a delta of 0.1,
     * X drops by 9.
     */
    void updateStagger(final float delta) {
      _this.setX(_this.getX() + _this.dir.v * -_this
          .getPushBackSpeed() * delta);
      updateStaggerDuration(delta);
    }

    /**
     * Stagger time is counted in scaled delta. With the default 0.25 the enemy runs again once the
     * accumulated scaled time reaches 0.25.
     */
    void updateStaggerDuration(float delta) {
      staggerDuration -= delta;

      if (staggerDuration <= 0) {
        onEndOfStagger();
      }
    }

    void onEndOfStagger() {
      startRunning();
    }

    void updateDying(float delta) {
    }

    /**
     * computeMovement returns false after snapping behind a too-close enemy, and the runner then
     * turns idle.
     */
    void runTowardsTarget(final float delta) {
      if (!computeMovement(delta, _this.getRunSpeed(), false)) {
        startIdle();
      }
    }

    public void runEscapeTarget(final float delta, float escapeSpeed) {
      if (!computeMovement(delta, escapeSpeed, true)) {
        startIdle();
      }
    }

    void computeBackwardRunMovement(final float delta) {
      computeMovement(delta, _this.getRunSpeed(), true);
    }

    /**
     * Moves by dir.v * speed * delta, backward when asked. The clamp caps the result at a limit on
     * the facing side: the attack X when no enemy is ahead, otherwise 40 behind that enemy. Facing
     * right at X 170 with the target at 200, range 28, speed 165 and delta 0.1, X would reach
     * 186.5 but is capped at 173.
     */
    boolean computeMovement(final float delta, float runningSpeed, boolean runBackward) {
      Direction dir;
      if (runBackward) {
        dir = _this.dir.opposite();
      }
      else {
        dir = _this.dir;
      }
      final Enemy nextEnemyBeforePlayer = getNextEnemyBeforePlayer();
      if (nextEnemyBeforePlayer == null) {
        final float deltaX = dir.v * runningSpeed * delta;
        float newX = _this.getX() + deltaX;
        final float maxXRangeBeforePlayer = getTargetXRangeToAttack();
        _this.setX(clampComputedMovement(newX, maxXRangeBeforePlayer));
        return true;
      }

      // When already within 40 of the enemy ahead, the enemy snaps to exactly 40 behind it and
      // reports false.
      if (distanceTooCloseToNextEnemy(Utility.dist(nextEnemyBeforePlayer, _this))) {
        moveBehindNextEnemy(nextEnemyBeforePlayer);
        return false;
      }

      final float deltaX = dir.v * runningSpeed * delta;
      double newX = _this.getX() + deltaX;
      final float maxXRangeBeforeNextEnemy =
          nextEnemyBeforePlayer.getX() + _this.dir.opposite().v * MIN_INTERVAL;
      _this.setX(clampComputedMovement((float) newX, maxXRangeBeforeNextEnemy));
      return true;
    }

    /**
     * The cap applies only on the facing side, for v of 1 or -1. Movement away from the limit is
     * left as computed.
     */
    private float clampComputedMovement(float computedX, float maxReference) {
      if (_this.dir.v == 1 && computedX > maxReference) {
        return maxReference;
      }
      if (_this.dir.v == -1 && computedX < maxReference) {
        return maxReference;
      }
      return computedX;
    }

    private void moveBehindNextEnemy(Enemy nextEnemyBeforePlayer) {
      moveToEnemyMinInterval(nextEnemyBeforePlayer, _this.dir.opposite(), MIN_INTERVAL);
    }

    private void moveToEnemyMinInterval(Enemy enemyReference,
                                        Direction dir, float interval) {
      _this.setX(enemyReference.getX() + dir.v * interval);
    }

    void repulseNextEnemies() {
      recursiveRepulse(0f);
    }

    /**
     * Shifts this enemy depth units along its facing. If the enemy ahead is then closer than
     * intervalToBlockNextEnemy, that enemy is shifted by the overlap, and so on down the line. The
     * chain stops at the first gap that is wide enough or when no enemy is ahead. A starting depth
     * of 0 leaves the first enemy in place.
     */
    void recursiveRepulse(float currentDepth) {
      moveToEnemyMinInterval(_this, _this.dir, currentDepth);
      final Enemy nextEnemyBeforePlayer = getNextEnemyBeforePlayer();
      if (!checkMinimalInterval(nextEnemyBeforePlayer)) {
        return;
      }
      repulseNextEnemies(nextEnemyBeforePlayer);
    }

    void repulseNextEnemies(Enemy nextEnemyBeforePlayer) {
      // Overlap to push. With a 40 interval and a 30 gap, the next enemy moves 10 along its own
      // facing.
      float depth = intervalToBlockNextEnemy() - Utility.dist(_this, nextEnemyBeforePlayer);
      nextEnemyBeforePlayer.controller.recursiveRepulse(depth);
    }

    boolean checkMinimalInterval(Enemy nextEnemyBeforePlayer) {
      if (nextEnemyBeforePlayer == null) {
        return false;
      }
      return Utility.dist(nextEnemyBeforePlayer, _this) < intervalToBlockNextEnemy();
    }

    /**
     * A distance of -1 means no enemy is ahead, which never counts as too close.
     */
    boolean isTooCloseToNextEnemy() {
      final float dist = getDistanceToNextEnemy();
      if (dist == -1) {
        return false;
      }
      return distanceTooCloseToNextEnemy(dist);
    }

    private float getDistanceToNextEnemy() {
      final Enemy nextEnemyInFront = getNextEnemyBeforePlayer();
      if (nextEnemyInFront == null) {
        return -1;
      }
      return Utility.dist(nextEnemyInFront, _this);
    }

    /**
     * The container is queried with the opposite of the facing direction, the same key used by
     * removeEnemy and switchStack.
     */
    Enemy getNextEnemyBeforePlayer() {
      return container.getPreviousEnemy(_this, _this.dir.opposite());
    }

    void moveInRangeThenAttack() {
      _this.setX(getTargetXRangeToAttack());
      startAttacking();
    }

    /**
     * Places the enemy one unit inside its attack range, in front of the player. With the target
     * at 200, range 28 and facing right, the result is 173, a distance of 27.
     */
    private float getTargetXRangeToAttack() {
      return target.getX() - _this.dir.v * (getAttackRange() - 1);
    }

    void setStateAndView(EnemyState state) {
      this.state = state;
      setView(state);
    }

    public void setView(EnemyState state) {
      _this.viewActor.changeAnimation(state);
    }

    /**
     * Both action sequences use the scaled delta, as act() passes it. With the defaults, the
     * spawned callback fires at 0.08. The drop ends at 0.12, and running starts after the 0.28
     * landing delay, at 0.4.
     */
    void startSpawning(final Runnable onSpawned) {
      if (!startingState(EnemyState.SPAWNING)) {
        return;
      }
      final EnemyController controller = this;
      // The callback is wrapped so that the enemy also marks itself as inside the container when
      // it fires.
      final Runnable task = Utility.wrap(onSpawned, () -> controller.insideContainer = true);

      _this.viewActor.changeAnimation(EnemyState.SPAWNING);
      float finalY = _this.getY();
      // The enemy starts at Y 220 and drops to its original Y.
      _this.setY(220);
      CompletionBarrierAction landingActions = new CompletionBarrierAction(1);
      // The lock waits on landingActions, which ends the second sequence. Running and onGround
      // therefore happen only after the landing delay.
      _this.spawnAction = Actions.sequence(
          Actions.delay(_this.getSpawningDuration() * 0.2f, Actions.run(task)),
          landingActions.lock(),
          Actions.run(() -> {
            controller.startRunning();
            controller._this.viewActor.onGround();
          }));
      _this.addAction(_this.spawnAction);

      _this.addAction(Actions.sequence(
          CustomActions.moveToYAction(finalY, _this.getSpawningDuration() - LANDING_DURATION, Interpolation.exp10In),
          Actions.run(() -> controller._this.audioController.onEvent("LAND")),
          Actions.run(() -> controller._this.viewActor.startLanding()),
          Actions.delay(_this.getLandingDuration()),
          landingActions));
    }

    /**
     * The base version sets the state and always accepts. Every start method returns early on
     * false.
     */
    protected boolean startingState(final EnemyState state) {
      this.state = state;
      return true;
    }

    public void startIdle() {
      final EnemyState newState = EnemyState.IDLE;
      if (!startingState(newState)) {
        return;
      }

      checkNotDead(newState);
      _this.viewActor.changeAnimation(EnemyState.IDLE);
    }

    void startBackToIdle() {
      final EnemyState newState = EnemyState.BACK_TO_IDLE;
      if (!startingState(newState)) {
        return;
      }

      checkNotDead(newState);
      _this.viewActor.changeAnimation(EnemyState.BACK_TO_IDLE);
    }

    public void startRunning() {
      final EnemyState newState = EnemyState.RUNNING;
      if (!startingState(newState)) {
        return;
      }

      checkNotDead(newState);
      _this.viewActor.changeAnimation(state);
    }

    /**
     * startAttackingNoChangeAnimationForShield sets the state again and clears hasAttacked, so a
     * new strike can resolve.
     */
    void startAttacking() {
      if (!startingState(EnemyState.ATTACKING)) {
        return;
      }

      startAttackingNoChangeAnimationForShield();
      _this.viewActor.changeAnimation(state);
    }

    void startAttackingNoChangeAnimationForShield() {
      final EnemyState newState = EnemyState.ATTACKING;
      if (!startingState(newState)) {
        return;
      }

      checkNotDead(newState);
      hasAttacked = false;
    }

    /**
     * Moved to the front, both the view and the group, so the dash draws over the other actors.
     */
    void startSwitchingSide() {
      if (!startingState(EnemyState.DASHING)) {
        return;
      }

      _this.viewActor.changeAnimation(state);
      _this.viewActor.toFront();
      _this.toFront();
      _this.audioController.onEvent("SWITCH_SIDE");
    }

    /**
     * Clearing actions stops any pending spawn sequence. The enemy is then removed from its
     * container stack and drawn behind the others.
     */
    void startDying() {
      if (!startingState(EnemyState.DYING)) {
        return;
      }

      _this.audioController.onEvent("DEATH");

      _this.clearActions();
      notifyDying();
      container.removeEnemy(_this, _this.dir.opposite());
      this.insideContainer = false;

      _this.viewActor.changeAnimation(state);
      _this.lifeActor.setVisible(false);
      _this.toBack();
    }

    /**
     * Attackers are informed as on death, but no kill is reported to visitors or the challenge
     * manager.
     */
    public void startLeave() {
      if (!startingState(EnemyState.LEAVING)) {
        return;
      }
      removeFromSpawner();
      _this.clearActions();
      container.removeEnemy(_this, _this.dir.opposite());
      this.insideContainer = false;

      _this.viewActor.changeAnimation(EnemyState.LEAVING.name());
      _this.lifeActor.setVisible(false);
      _this.toBack();
    }

    /**
     * Attackers are informed first, then each combat visitor, then the challenge manager with the
     * distance to the player.
     */
    void notifyDying() {
      removeFromSpawner();
      for (final EnemyCombatVisitor visitor : _this.observers) {
        _this.visitEnemyDead(visitor);
      }
      float dist = Utility.dist(getTarget().getX(), _this.getX());
      _this.challengeManager.onEnemyKilled(_this.getMessageType(), dist);
    }

    void removeFromSpawner() {
      for (EnemyAttackObserver controller : _this.attackers) {
        controller.onEnemyDying(_this);
      }
    }

    /**
     * Throws when the current state is DYING.
     */
    private void checkNotDead(EnemyState newState) {
      if (state == EnemyState.DYING) {
        throw new IllegalStateException(
            "Can not switch to state = " + newState + " while being = " + state);
      }
    }

    void startStaggered(EnemyAttackObserver observer) {
      startStaggered(STAGGER_DURATION, observer, false);
    }

    /**
     * Shows a slide effect 21 units behind the enemy and 15 up, added to the enemy's parent and
     * drawn behind it. The parent must not be null.
     */
    void startStaggered(float staggerDuration, EnemyAttackObserver observer,
                        boolean breakThrough) {
      if (!startingState(EnemyState.STAGGERED)) {
        return;
      }

      if (breakThrough) {
        onBreakThroughStagger();
      }
      this.staggerDuration = staggerDuration;
      _this.viewActor.changeAnimation(state);

      final AnimationActor hitAnimationActor =
          FXFactory.createSlideFX(_this.getX() + _this.dir.opposite().v * 21,
                                  _this.getY() + 15, _this.dir.opposite(), _this.skin);
      _this.getParent().addActor(hitAnimationActor);
      hitAnimationActor.toBack();
    }

    /**
     * The shake, break-through, fire-behind and block-interval hooks default to doing nothing,
     * false and MIN_INTERVAL.
     */
    protected void createHitShake() {
    }

    protected void onBreakThroughStagger() {
    }

    boolean canFireBehindEnemy() {
      return false;
    }

    float intervalToBlockNextEnemy() {
      return MIN_INTERVAL;
    }

    boolean isTargetInRange() {
      return isTargetInRange(0);
    }

    /**
     * Adds an optional margin to the attack range. At range 28, a distance of 30 misses with
     * margin 0 but hits with margin 2.
     */
    boolean isTargetInRange(float margin) {
      return Math.abs(target.getX() - _this.getX()) <= getAttackRange() + margin;
    }

    /**
     * The dead check uses the argument, while the dying and reviving checks use this controller's
     * own target.
     */
    boolean isTargetAlive(Player target) {
      return !target.isDead() && !this.target.isDying() && !this.target.isReviving();
    }

    /**
     * @return Whether the enemy is killed
     */
    protected boolean takeDamage(EnemyAttackObserver hitter) {
      // The top HP takes the hit before any check. Reaching zero HPs, or already dying, reports a
      // kill.
      takeHitOnTopHP();

      if (_this.hp.size == 0 || state == EnemyState.DYING) {
        return true;
      }

      final HPDirection queue = _this.hp.get(0).queue;

      // BASH sides count as their plain side.
      final Direction hpDir = queue == HPDirection.RIGHT ||
          queue == HPDirection.BASH_RIGHT ? Direction.RIGHT : Direction.LEFT;

      // When the top HP's side differs from the facing, the enemy is staggered. When it matches,
      // the enemy jumps past the player and turns around.
      if (hpDir != _this.dir) {
        startStaggered(hitter);
        return false;
      }
      else {
        startSwitchingSide();

        // The jump distance is the attack range plus 20. Facing right at X 100 with range 28, the
        // enemy lands at 148 and then faces left.
        _this.setX(_this.getX() + _this.dir.v * (getAttackRange() + 20));
        // The container stack is switched while dir still holds the old facing, so the old key is
        // used before dir flips.
        container.switchStack(_this, _this.dir.opposite());
        _this.dir = _this.dir.opposite();
        _this.viewActor.notifySideChanged();

        // Re-adding to the parent draws this enemy on top.
        final Group parent = _this.getParent();
        if (parent != null) {
          parent.addActor(_this);
        }
        else {
          System.err.println(
              "PARENT OF " + this + "IS NULL !!! state: " + state + " removing.");
          return false;
        }
      }
      return false;
    }

    /**
     * Each hit lowers the top HP's block count. The HP is removed at zero or below, otherwise the
     * life display only shows a hit. With 2 blocks, the first hit leaves 1 and the second removes
     * the HP.
     */
    private void takeHitOnTopHP() {
      if (_this.hp.isEmpty()) {
        return;
      }
      final Enemy.HP hp = _this.hp.get(0);
      hp.blockNumber--;

      boolean loosingHP = hp.blockNumber <= 0;
      if (loosingHP) {
        looseTheTopHP();
      }
      else {
        _this.lifeObserver.onEnemyTopHPHit();
      }
    }

    private void looseTheTopHP() {
      _this.hp.removeIndex(0);
      _this.lifeObserver.onEnemyTopHPLost();
    }

    /**
     * The hp field is final, so the array is refilled in place with new HPs at the current
     * blockNumber.
     */
    public void regenerateHP(Array<HPDirection> directions) {
      final Array<HP> hps = createHPFromDirections(directions);
      _this.hp.clear();
      _this.hp.addAll(hps);
      _this.lifeObserver.onRegenerateHPs(hps);
    }

    private Array<HP> createHPFromDirections(Array<HPDirection> directions) {
      Array<HP> hps = new Array<>(true, directions.size);
      for (HPDirection direction : directions) {
        hps.add(new HP(direction, blockNumber));
      }
      return hps;
    }

    public void kill() {
      kill(0, false);
    }

    /**
     * Drains every HP, one notification each, before dying, so the life display empties.
     */
    void kill(final int speed, final boolean mustFly) {
      while (_this.getLife() > 0) {
        looseTheTopHP();
      }

      startDying();
    }

    void setBonusNumber(int bonusNumber) {
      this.bonusNumber = bonusNumber;
    }

    private boolean distanceTooCloseToNextEnemy(final float dist) {
      return dist <= MIN_INTERVAL;
    }

    public boolean canBeDamagedBy(EnemyAttackObserver enemyAttackObserver) {
      return true;
    }
  }


  /**
   * One life entry: the side it sits on and the hits still needed to remove it.
   */
  public static class HP {
    HPDirection queue;
    int blockNumber;

    public void setBlockNumber(int blockNumber) {
      this.blockNumber = blockNumber;
    }

    public void setQueue(HPDirection queue) {
      this.queue = queue;
    }

    public String toString() {
      return "Enemy.HP(queue=" + this.getQueue() + ", blockNumber=" + this.getBlockNumber() + ")";
    }

    public HP(HPDirection queue, int blockNumber) {
      this.queue = queue;
      this.blockNumber = blockNumber;
    }

    public HPDirection getQueue() {
      return this.queue;
    }

    public int getBlockNumber() {
      return this.blockNumber;
    }
  }

  /**
   * Only SPAWNING, IDLE, LEAVING, RUNNING, BACK_TO_IDLE, ATTACKING, DYING and STAGGERED have
   * behaviour in the base update.
   */
  public enum EnemyState {
    STAGGERED,
    RUNNING,
    ATTACKING,
    DYING,
    IDLE,
    DASHING,
    LEAVING,
    APPEARING,
    DISAPPEARING,
    JUMPING,
    FLY_UP,
    FLY_DOWN,
    FLY_LAND,
    JUMP_ENDED,
    SPAWNING,
    BACK_TO_IDLE,
    LANDING,
    RUN_BUFFER,
  }
}
