/*
 * Builds and drives a multi-phase boss enemy whose fights are described by configured behaviors.
 * createBoss turns the HP directions and per-phase behavior data into a factory that
 * BossController runs on itself, producing a stack of behaviors that ends in a DEAD behavior.
 * BossController pops one behavior at a time and hands most state updates to it, falling back to
 * the base EnemyController when the behavior does not handle them. When a phase's HP queue is
 * emptied, takeDamage moves to the next behavior instead of killing the boss, until the stack is
 * empty. Low jumps are scene2d action sequences that the controller steps itself while the
 * container re-sorts the boss.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.SwiftEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.boss_components.boss_swift.BossBehavior;
import com.galrovel.hairdash.game.main.entities.boss_components.boss_swift.BossBehaviors;
import com.galrovel.hairdash.game.main.entities.boss_components.boss_swift.EnemyPassiveController;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.HPBossBehaviorArgumentsData;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;

import java.util.EnumMap;
import java.util.Iterator;

public class BossEnemy extends Enemy {
    public static final float ATTACK_SPEED = 0.2f;
    private static final float HEIGHT = 54;
    private static final int MELEE_ATTACK_FRAME = 14;
    private static final int PROJECTILE_ATTACK_FRAME = 7;
    static final float PROJECTILE_ATTACK_SPEED = 0.15f;

    /**
     * lastHP must hold at least one direction, since only its first element is read to choose the
     * opening HP.
     */
    public static BossEnemy createBoss(Vector2 initialPosition,
                                       Array<Direction> lastHP,
                                       Array<HPBossBehaviorArgumentsData> hpBossBehaviorArguments,
                                       Player player,
                                       Skin skin,
                                       EntitiesContainer entitiesContainer,
                                       EntitiesSpeedManager speedManager,
                                       final EnemyAnimation enemyAnimation,
                                       final EnemyPassiveController.EnemyPassiveControllerFactory enemyPassiveControllerFactory,
                                       CameraShakeManager cameraShakeManager,
                                       Consumer<Actor> addEnemyDecorator,
                                       EntitiesLayer enemyLayer,
                                       int hitPoints,
                                       int shield) {
        Array<HPDirection> firstHP = new Array<>();
        // The boss starts with a single HP facing away from the first configured direction, e.g.
        // lastHP [RIGHT, ...] gives firstHP [LEFT].
        firstHP.add(lastHP.get(0) == Direction.RIGHT ? HPDirection.LEFT : HPDirection.RIGHT);
        // This is only a factory: BossController applies it to itself in its constructor, so the
        // behaviors are created against the finished controller instance.
        Function<BossController, Array<BossBehavior>> behaviors = bossController -> {
            EnumMap<BossBehaviors.BossBehaviorType, BossBehavior> possibleBehaviors = BossBehaviors.createBehaviors(bossController);
            // A phase with no arguments is given a single -1 as its argument list.
            Array<Float> negativeOneArray = new Array<>(new Float[]{-1f});
            Array<BossBehavior> toReturn = new Array<>(hpBossBehaviorArguments.size);
            for (HPBossBehaviorArgumentsData hpBehaviorArgumentsData : hpBossBehaviorArguments) {
                // possibleBehaviors is keyed by behavior type, so two phases configured with the
                // same type look up the same BossBehavior instance.
                BossBehavior behavior = possibleBehaviors.get(hpBehaviorArgumentsData.getBehavior());
                Array<Float> arguments = hpBehaviorArgumentsData.getArguments();
                if (arguments.size <= 0)
                    toReturn.add(behavior.with(negativeOneArray));
                else
                    toReturn.add(behavior.with(arguments));
                behavior.with(hpBehaviorArgumentsData.getAnimation());
            }
            // DEAD is always appended last, e.g. configured [A, B] becomes [A, B, DEAD], reversed
            // to [DEAD, B, A], so pop() yields A, then B, then DEAD.
            toReturn.add(possibleBehaviors.get(BossBehaviors.BossBehaviorType.DEAD));
            // Reversed so that pop() yields the behaviors in their configured order
            toReturn.reverse();
            return toReturn;
        };

        // The view creator defers building the view actor until the Enemy base class supplies the
        // enemy instance.
        return new BossEnemy(initialPosition, firstHP, behaviors, player, skin, entitiesContainer, speedManager, cameraShakeManager,
                enemyLayer, enemyPassiveControllerFactory, enemy -> BossViewActor.createSwiftBossEnemyViewActor(enemyAnimation, enemy, addEnemyDecorator),
                hitPoints, shield);

    }

    private BossEnemy(Vector2 initialPosition,
                      Array<HPDirection> initialHPs,
                      Function<BossController, Array<BossBehavior>> bossBehaviors,
                      Player player,
                      Skin skin,
                      EntitiesContainer entitiesContainer,
                      EntitiesSpeedManager speedManager,
                      CameraShakeManager cameraShakeManager,
                      EntitiesLayer enemyLayer,
                      EnemyPassiveController.EnemyPassiveControllerFactory passiveControllerFactory,
                      ViewCreator viewCreator,
                      int hitPoints,
                      int shield) {
        // The controller is built before this enemy exists; its passive controller is given the
        // skin and the layer's addFX method as its FX sink.
        super(initialPosition, initialHPs, HEIGHT,
                new BossController(entitiesContainer, bossBehaviors, bossController ->
                        passiveControllerFactory.create(bossController, skin, enemyLayer::addFX), player, cameraShakeManager, enemyLayer, skin, shield, hitPoints),
                viewCreator,
                skin,
                speedManager,
                AudioControllers.getINSTANCE().get(SwiftEnemyAudioController.class),
                MELEE_ATTACK_FRAME, Shadow.ShadowType.SMALL
        );
        // Linking the controller to this enemy has to wait until super returns, because set_this
        // starts the first behavior, and that reads this enemy's HP list.
        controller.set_this(this);
        moveBy(0, 7);

    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.SWIFT_BOSS;
    }

    /**
     * Holds the remaining behavior stack and the current behavior. Lifecycle, damage and movement
     * callbacks are routed to the current behavior before the base EnemyController sees them.
     */
    public static class BossController extends EnemyController implements ProjectileLauncherEnemyComponent.ProjectileLauncherEnemyController {
        /**
         * Stays null until set_this calls nextBehavior, so the delegating overrides below rely on
         * set_this having run.
         */
        private BossBehavior currentBehavior;
        /**
         * Jump actions are stepped manually by updateModelFlyActions and are not added to the
         * actor's own action list, so they can be paused while the target is dead.
         */
        private final Array<Action> modelFlyActions = new Array<>();
        /**
         * Used as a stack: pop() takes the last element, so the next behavior to run sits at the
         * end.
         */
        private final Array<BossBehavior> behaviorController;
        private final EnemyPassiveController passiveController;

        public final ProjectileLauncherEnemyComponent knifeComponent;

        public void setCurrentBehavior(BossBehavior currentBehavior) {
            this.currentBehavior = currentBehavior;
        }

        BossController(EntitiesContainer entitiesContainer, Function<BossController, Array<BossBehavior>> bossBehaviors, Function<BossController, EnemyPassiveController> passiveController, Player player, CameraShakeManager cameraShakeManager, EntitiesLayer enemyLayer, Skin skin, int hitPoints, int shield) {
            super(entitiesContainer, player, cameraShakeManager, hitPoints, shield);
            // The behavior factory receives this controller before the passive controller and the
            // knife component are assigned.
            behaviorController = bossBehaviors.apply(this);
            this.passiveController = passiveController.apply(this);
            // Knives are thrown at a range 10 units short of the player's range.
            knifeComponent = new ProjectileLauncherEnemyComponent(player, this, enemyLayer, ProjectileLauncherEnemyComponent.normalKnife(), player.getRange() - 10, skin);
        }

        /**
         * Pops and starts behaviors until one leaves the boss with at least one HP or the boss is
         * dying. The stack must still hold a behavior at each pop, because libGDX Array.pop throws
         * on an empty array.
         */
        public void nextBehavior() {
            boolean canChange;
            do {
                currentBehavior = behaviorController.pop();
                currentBehavior.start();
                canChange = _this.hp.size > 0 || state == EnemyState.DYING;
            } while (!canChange);
        }

        /**
         * Replaces every remaining queued behavior. Because the next one is popped from the end,
         * startBehavior(A, B) starts B first and then A.
         */
        public void startBehavior(BossBehavior... behavior) {
            behaviorController.clear();
            behaviorController.addAll(behavior);
            nextBehavior();
        }

        @Override
        void set_this(Enemy _this) {
            super.set_this(_this);
            knifeComponent.setEnemy(this._this);
            // This starts the first configured behavior, which is why BossEnemy calls set_this
            // only after its constructor's super call.
            nextBehavior();
        }

        /**
         * The passive controller is notified of every hit, even non-lethal ones. When the base
         * class reports death, the boss dies only if the stack is empty. Otherwise the next
         * behavior starts and the hit is reported as non-lethal.
         */
        @Override
        protected boolean takeDamage(EnemyAttackObserver attack) {
            passiveController.onDamage();
            boolean died = super.takeDamage(attack);
            if (!died)
                return false;
            if (behaviorController.size == 0)
                return true;
            nextBehavior();
            return false;
        }

        /**
         * Index 0 is always added without a null check, then indices 1, 2, ... are added until the
         * generator returns null. With the generators below, queueSize 3 gives three HPs, and
         * queueSize 0 or 1 still gives one.
         */
        public Array<HPDirection> createNewHPsList(Function<Integer, HPDirection> hpsGenerator) {

            Array<HPDirection> arrayToReturn = new Array<>();
            arrayToReturn.add(hpsGenerator.apply(0));
            for (int index = 1; ; index++) {
                HPDirection generatedDirection = hpsGenerator.apply(index);
                if (generatedDirection == null)
                    break;
                arrayToReturn.add(generatedDirection);
            }
            return arrayToReturn;

        }

        /**
         * Damageability depends only on the current behavior. The attack itself is ignored.
         */
        @Override
        public boolean canBeDamagedBy(EnemyAttackObserver attack) {
            return currentBehavior.canBeDamaged();
        }

        /**
         * The first HP always faces opposite the boss, e.g. boss facing LEFT gives RIGHT. Later
         * HPs are random. The boss's facing is read at each call to index 0, not when the
         * generator is created.
         */
        public Function<Integer, HPDirection> randomHPGeneratorOnTheCurrentQueue(int queueSize) {
            return generatedHPDir -> {
                if (generatedHPDir == 0)
                    return _this.dir == Direction.LEFT ? HPDirection.RIGHT : HPDirection.LEFT;
                else if (generatedHPDir >= queueSize)
                    return null;
                else {
                    return MathUtils.randomBoolean() ? HPDirection.LEFT : HPDirection.RIGHT;
                }
            };
        }

        /**
         * Both directions are fixed when the generator is created. For a boss facing LEFT with
         * queueSize 4, it yields RIGHT, LEFT, RIGHT, LEFT.
         */
        public Function<Integer, HPDirection> interlacedHPGeneratorOnTheCurrentQueue(int queueSize) {
            final HPDirection firstHPDir = _this.dir == Direction.LEFT ? HPDirection.RIGHT : HPDirection.LEFT;
            final HPDirection secondHPDir = firstHPDir == HPDirection.LEFT ? HPDirection.RIGHT : HPDirection.LEFT;
            return generatedHPDir -> {
                if (generatedHPDir == 0)
                    return firstHPDir;
                else if (generatedHPDir >= queueSize)
                    return null;
                else {
                    return generatedHPDir % 2 != 0 ? secondHPDir : firstHPDir;
                }
            };
        }

        /**
         * Every HP takes the direction opposite the boss's facing, read at each call.
         */
        public Function<Integer, HPDirection> sameHPOnTheCurrentQueue(int queueSize) {
            return next -> {
                HPDirection sameDir = _this.dir == Direction.LEFT ? HPDirection.RIGHT : HPDirection.LEFT;
                return next >= queueSize ? null : sameDir;
            };
        }


        @Override
        protected boolean update(float delta, float playerSpeed) {
            // Jump actions advance before the base update and regardless of its result, so a jump
            // keeps moving even on frames where the behavior is not updated.
            updateModelFlyActions(delta);

            if (!(super.update(delta, playerSpeed)))
                return false;

            Direction directionBehindEnemy = _this.dir.opposite();
            // While flying, the boss is re-sorted by the target's X position each frame: among
            // sorted enemies behind it if it stayed in the container, otherwise in the unsorted
            // queue.
            if (state == EnemyState.FLY_UP) {
                if (insideContainer)
                    container.sortEnemy(_this, directionBehindEnemy, target.getX());
                else
                    container.changeUnsortedEnemyQueue(_this, target.getX());
                return true;
            }

            // A boss pulled out of sorted order by a jump is reinserted once, and the flag
            // prevents a second insertion on later frames.
            if (state == EnemyState.JUMP_ENDED) {
                if (!insideContainer) {
                    container.insertBackUnsortedEnemy(_this, target.getX());
                    insideContainer = true;
                }
                currentBehavior.onJumpEnded();
                return true;
            }

            // All other states are handed to the current behavior along with the state itself.
            currentBehavior.update(state, delta, playerSpeed);
            return true;
        }

        private void updateModelFlyActions(float delta) {
            Iterator<Action> it = modelFlyActions.iterator();
            while (it.hasNext()) {
                Action action = it.next();
                // Delta 0 freezes the jump while the target is dead. Finished actions are detached
                // from the actor and removed through the iterator.
                if (action.act(isTargetAlive(target) ? delta : 0)) {
                    action.setActor(null);
                    it.remove();
                }
            }
        }

        /**
         * Selects the enemy at the given index in the container on the side in front of the boss,
         * or behind it when jumpReversed is set. The jump distance is measured to that enemy's
         * minimal-distance position.
         */
        public void startLowJumpOf(int jumpTowardsSameSideEnemyOf, boolean jumpReversed, boolean realignLeftEnemy, boolean sortBehindEnemy) {
            Direction watchersSide = _this.dir.opposite();
            Direction jumpTowards = jumpReversed ? watchersSide : watchersSide.opposite();
            Enemy enemyToJumpOver = container.getEnemy(jumpTowardsSameSideEnemyOf, jumpTowards);
            // When no enemy is at that index, the jump ends at once without any movement, so the
            // behavior still receives onJumpEnded.
            if (enemyToJumpOver == null) {
                setStateAndView(EnemyState.JUMP_ENDED);
                return;
            }

            float enemyHorizontalPosition = getMinimalDistanceX(enemyToJumpOver, realignLeftEnemy);
            float deltaX = enemyHorizontalPosition - _this.getX();


            startLowJumpOf(deltaX, jumpReversed, sortBehindEnemy);

        }

        public void startLowJumpOf(float deltaX, boolean jumpReversed, boolean sortBehindEnemy) {
            setStateAndView(EnemyState.FLY_UP);

            // Only the magnitude of deltaX is used; the chosen direction's v supplies the sign, so
            // a negative deltaX does not reverse the jump.
            final float direction = Math.abs(deltaX) * (jumpReversed ? _this.getDir().opposite() : _this.getDir()).v;

            // Taking the boss out of the container's sorted order makes update re-sort it during
            // FLY_UP and reinsert it at JUMP_ENDED.
            if (sortBehindEnemy) {
                insideContainer = false;
                container.setUnsortedEnemy(_this, _this.getDir().opposite());
            }


            // The horizontal move and the 2-unit hop both last 0.15 s: up over 0.1125 s, down over
            // 0.0375 s. They end together at the starting height, and only then is JUMP_ENDED set.
            SequenceAction sequenceAction = Actions.sequence(
                    Actions.parallel(
                            Actions.moveBy(direction, 0, 0.15f, Interpolation.pow4Out),
                            Actions.sequence(
                                    Actions.moveBy(0, 2f, 0.15f * 0.75f, Interpolation.linear),
                                    Actions.moveBy(0, -2f, 0.15f * .25f, Interpolation.exp5Out)
                            )
                    ),
                    Actions.run(() -> setStateAndView(EnemyState.JUMP_ENDED))
            );
            sequenceAction.setActor(_this);
            modelFlyActions.add(sequenceAction);

        }

        /**
         * Same arc as the float overload, except that the boss is always taken out of sorted
         * order.
         */
        public void startOldLowJumpOf(float deltaX, boolean jumpReversed) {
            setStateAndView(EnemyState.FLY_UP);

            final float direction = Math.abs(deltaX) * (jumpReversed ? _this.getDir().opposite() : _this.getDir()).v;


            insideContainer = false;
            container.setUnsortedEnemy(_this, _this.getDir().opposite());

            SequenceAction sequenceAction = Actions.sequence(
                    Actions.parallel(
                            Actions.moveBy(direction, 0, 0.15f, Interpolation.pow4Out),
                            Actions.sequence(
                                    Actions.moveBy(0, 2, 0.15f * 0.75f, Interpolation.linear),
                                    Actions.moveBy(0, -2, 0.15f * .25f, Interpolation.exp5Out)
                            )
                    ),
                    Actions.run(() -> setStateAndView(EnemyState.JUMP_ENDED))
            );
            sequenceAction.setActor(_this);
            modelFlyActions.add(sequenceAction);
        }

        @Override
        void startAttacking() {
            // The attack frame is shared with projectile attacks, so the melee frame is set here
            // before every melee attack.
            attackFrame(BossEnemy.MELEE_ATTACK_FRAME);
            super.startAttacking();
        }

        @Override
        public void updateRunning(float delta) {
            // The current behavior gets first chance at this callback, and the base handling runs
            // only if the behavior returns false; the overrides below follow the same rule.
            boolean handled = currentBehavior.updateRunning(delta);
            if (!handled)
                super.updateRunning(delta);
        }

        @Override
        protected boolean startingState(EnemyState nextState) {
            // When the behavior handles the transition, false is returned without consulting the
            // base class.
            boolean handled = currentBehavior.startingState(nextState);
            if (!handled)
                return super.startingState(nextState);
            else
                return false;
        }

        @Override
        void updateAttacking(float delta) {
            boolean handled = currentBehavior.updateAttacking(delta);
            if (!handled) {
                super.updateAttacking(delta);
            }
        }


        @Override
        void updateIdle(float delta) {
            boolean handled = currentBehavior.updateIdle(delta);
            if (!handled) {
                super.updateIdle(delta);
            }
        }


        @Override
        void onEndOfStagger() {
            boolean handled = currentBehavior.onEndOfStagger();
            if (!handled)
                super.onEndOfStagger();
        }

        @Override
        public void startRunning() {
            boolean handled = currentBehavior.startRunning();
            if (!handled)
                super.startRunning();
        }

        @Override
        public void startProjectileAttack() {
            // The base startAttacking is called directly so that this class's override does not
            // replace the projectile frame with the melee frame. The knife launch animation is
            // then set over the attack animation.
            attackFrame(PROJECTILE_ATTACK_FRAME);
            super.startAttacking();
            _this.viewActor.setCurrentAnimationAndBlankAnimation("KNIFE_LAUNCH");
        }


        private void attackFrame(int attackFrame) {
            _this.setAttackFrame(attackFrame);
        }

        @Override
        boolean canFireBehindEnemy() {
            return true;
        }

        @Override
        public EnemyController getController() {
            // Lets the projectile component reach this same controller through its interface.
            return this;
        }
    }

    public static class BossViewActor extends EnemyViewActor {

        static EnemyViewActor createSwiftBossEnemyViewActor(EnemyAnimation enemyAnimation, Enemy _this, Consumer<Actor> addEnemyDecorator) {
            // The view is sized from the untrimmed atlas size of the first IDLE frame, so that
            // frame must be an AtlasRegion.
            TextureAtlas.AtlasRegion frame = (TextureAtlas.AtlasRegion) enemyAnimation.get("IDLE").getAnimation1().getKeyFrame(0);
            return new BossViewActor(0, 0, frame.originalWidth, frame.originalHeight, enemyAnimation, _this, addEnemyDecorator);
        }

        BossViewActor(float x, float y, float width, float height, EnemyAnimation enemyAnimation, Enemy _this, Consumer<Actor> addEnemyDecorator) {
            super(x, y, width, height, enemyAnimation, _this, addEnemyDecorator);
        }

    }


}
