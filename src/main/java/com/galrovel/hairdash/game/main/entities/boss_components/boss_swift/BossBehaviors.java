/*
 * Builds the registry that maps boss behavior types to BossBehavior instances, all bound to one
 * controller. Types that take arguments register a template whose with() returns a new configured
 * behavior, so the registered entry holds no per-use state; the other types are used as
 * registered. Jumps advance with nextBehavior() from onJumpEnded, HP regeneration advances right
 * after start, and idle advances when its timeout runs out. LEAVE and DEAD instead start the
 * controller's leave and kill actions.
 */
package com.galrovel.hairdash.game.main.entities.boss_components.boss_swift;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.BossEnemy;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.utilities.Consumer;

import java.util.EnumMap;

public class BossBehaviors
{

    /**
     * The argument count is how many values the type's with() reads from its Array: JUMP_TO_ENEMY
     * reads three and JUMP_BACK_X reads one. givesHP is true only for the three regeneration
     * types, and animation is false for those and for the four X-distance jumps.
     */
    public enum BossBehaviorType {
        OS_REGENERATE_SAME_HP(1,true,false),
        OS_REGENERATE_RANDOM_HP(1,true,false),
        OS_REGENERATE_INTERLACED_HP(1,true, false),
        IDLE(1,true),
        RUN(0,true),

        RUN_BACKWARD(0,true),
        RUN_FAST_BACKWARD(0,true),
        RUN_SLOWLY_BACKWARD(0, true),
        RUN_INCREMENTALLY_BACKWARD(0, true),

        LAUNCH_ARROW(0, true),
        VOIDABLE_LEAVE(1, true),
        LEAVE(0,true),
        DEAD(0,true),

        JUMP_BACK_X(1,false), // x
        JUMP_FORWARD_X(1,false), // x
        JUMP_BACK_X_THROUGH(1,false), // x
        JUMP_FORWARD_X_THROUGH(1,false), // x
        JUMP_TO_ENEMY(3,false), //x, back? through?
        JUMP_BACK1(0,true),
        JUMP_BACK2(0,true),
        JUMP_BACK3(0,true),
        JUMP_BACK4(0, true),
        JUMP_FORWARD(0, true),
        ;

        private final int argument;
        private final boolean givesHP;
        private final boolean animation;

        public int getArgument() {
            return argument;
        }
        public boolean isGivesHP() {
            return givesHP;
        }
        public boolean isAnimation() {
            return animation;
        }

        BossBehaviorType(int argument, boolean animation) {
            this(argument, false, animation);
        }

        BossBehaviorType(int argument, boolean givesHP, boolean animation) {
            this.argument = argument;
            this.givesHP = givesHP;
            this.animation = animation;
        }
    }

    public static EnumMap<BossBehaviorType, BossBehavior> createBehaviors(final BossEnemy.BossController controller) {
        EnumMap<BossBehaviorType, BossBehavior> behaviors = new EnumMap<>(BossBehaviorType.class);

        // Each regeneration variant builds a new HP list from a different generator over the
        // current queue, seeded with the single configured value, and passes that list to
        // regenerateHP.
        behaviors.put(BossBehaviorType.OS_REGENERATE_SAME_HP, hpBehavior(controller, hp -> controller.regenerateHP(controller.createNewHPsList(controller.sameHPOnTheCurrentQueue(hp))),BossBehaviorType.OS_REGENERATE_SAME_HP.name()));
        behaviors.put(BossBehaviorType.OS_REGENERATE_RANDOM_HP, hpBehavior(controller, hp -> controller.regenerateHP(controller.createNewHPsList(controller.randomHPGeneratorOnTheCurrentQueue(hp))),BossBehaviorType.OS_REGENERATE_RANDOM_HP.name()));
        behaviors.put(BossBehaviorType.OS_REGENERATE_INTERLACED_HP, hpBehavior(controller, hp -> controller.regenerateHP(controller.createNewHPsList(controller.interlacedHPGeneratorOnTheCurrentQueue(hp))),BossBehaviorType.OS_REGENERATE_INTERLACED_HP.name()));


        // Fixed-length jumps: the four backward ones grow from 40 to 100 in steps of 20, and
        // JUMP_FORWARD uses 120 going forward.
        oldLowJump(controller, behaviors, BossBehaviorType.JUMP_BACK1, 40, true);
        oldLowJump(controller, behaviors, BossBehaviorType.JUMP_BACK2, 60, true);
        oldLowJump(controller, behaviors, BossBehaviorType.JUMP_BACK3, 80, true);
        oldLowJump(controller, behaviors, BossBehaviorType.JUMP_BACK4, 100, true);
        oldLowJump(controller, behaviors, BossBehaviorType.JUMP_FORWARD, 120, false);

        // X-distance jumps take their distance from with(); the two flags set the direction and
        // the through option passed to the controller.
        lowJump(controller, behaviors, BossBehaviorType.JUMP_BACK_X, true, false);
        lowJump(controller, behaviors, BossBehaviorType.JUMP_FORWARD_X, false, false);
        lowJump(controller, behaviors, BossBehaviorType.JUMP_BACK_X_THROUGH, true, true);
        lowJump(controller, behaviors, BossBehaviorType.JUMP_FORWARD_X_THROUGH, false, true);
        lowJumpEnemy(controller, behaviors, BossBehaviorType.JUMP_TO_ENEMY);

        behaviors.put(BossBehaviorType.RUN, new BossBehavior(controller, BossBehaviorType.RUN.name()) {
            @Override public void start() { controller.startRunning();}
            // After a stagger, RUN restarts running and returns true, where the base behavior
            // returns false.
            @Override public boolean onEndOfStagger() { controller.startRunning(); return true; }
        });
        // The three backward runs differ only in the speed passed to runEscapeTarget, from 5 up to
        // 400.
        runBackward(controller, behaviors, BossBehaviorType.RUN_BACKWARD, 200);
        runBackward(controller, behaviors, BossBehaviorType.RUN_FAST_BACKWARD, 400);
        runBackward(controller, behaviors, BossBehaviorType.RUN_SLOWLY_BACKWARD, 5);
        {
            Runnable next = controller::nextBehavior;
            behaviors.put(BossBehaviorType.IDLE, computeIDLEThenCompletionOnTimeOut(controller, next, BossBehaviorType.IDLE));
        }
        {
            // The lambda looks up LEAVE only when it runs, so it finds that entry even though
            // LEAVE is put into the map further down.
            Runnable next = () -> controller.startBehavior(behaviors.get(BossBehaviorType.LEAVE));
            behaviors.put(BossBehaviorType.VOIDABLE_LEAVE,  computeIDLEThenCompletionOnTimeOut(controller, next, BossBehaviorType.VOIDABLE_LEAVE));
        }
        behaviors.put(BossBehaviorType.LEAVE, new BossBehavior(controller, BossBehaviorType.LEAVE.name()) {
            @Override public void start() { controller.startLeave(); }});
        behaviors.put(BossBehaviorType.DEAD, new BossBehavior(controller, BossBehaviorType.DEAD.name()) {
            @Override public void start() { controller.kill(); }});

        // Arrow launching hands both running and attacking updates to the controller's knife
        // component and returns true from both.
        behaviors.put(BossBehaviorType.LAUNCH_ARROW, new BossBehavior(controller, BossBehaviorType.LAUNCH_ARROW.name()) {
            @Override public boolean updateRunning(float delta) { controller.knifeComponent.updateRunning(delta); return true; }
            @Override public boolean updateAttacking(float delta) { controller.knifeComponent.updateAttacking(); return true; }
        });
        return behaviors;
    }

    /**
     * Idle template: its with() reads a timeout from the first value and returns an idle behavior
     * that runs completed once the timeout is used up. A value of -1 turns the timeout off, so
     * updateIdle then always returns false.
     */
    private static BossBehavior computeIDLEThenCompletionOnTimeOut(BossEnemy.BossController controller,Runnable completed, BossBehaviorType stateKey) {
        return new BossBehavior(controller,stateKey.name()) {
            @Override
            public BossBehavior with(Array<Float> arg) {
                float finalDelay = arg.get(0);
                return new BossBehavior(controller,stateKey.name()) {
                    float delay = finalDelay;
                    boolean hasTimeOut = (finalDelay != -1);
                    @Override public boolean updateIdle(float delta) {
                        if(!hasTimeOut) return false;
                        // For example, with a delay of 1.0 and a delta of 0.25 on each update, the
                        // fourth update brings delay to 0, runs completed and returns true.
                        delay -= delta;
                        if(delay <= 0) {
                            completed.run();
                            return true;

                        }
                        return false;
                    }
                    @Override public void start() { controller.startIdle();  }
                    // Returns true for any new state except IDLE, BACK_TO_IDLE, STAGGERED and
                    // SPAWNING.
                    @Override public boolean startingState(Enemy.EnemyState newState) {
                        return newState != Enemy.EnemyState.IDLE && newState != Enemy.EnemyState.BACK_TO_IDLE &&
                                newState != Enemy.EnemyState.STAGGERED && newState != Enemy.EnemyState.SPAWNING;
                    }
                    // Appends the remaining delay to the name, for example IDLE (0.75).
                    @Override public String toString() { return super.toString() + " (" + delay + ")"; }
                };
            }
        };
    }

    /**
     * Registers a jump of fixed length. The boss cannot be damaged during the jump, and landing
     * advances to the next behavior instead of the base behavior's restart of running.
     */
    private static void oldLowJump(final BossEnemy.BossController controller, EnumMap<BossBehaviorType, BossBehavior> behaviors, BossBehaviorType stateKey, final int lenJump, final boolean backward) {
        behaviors.put(stateKey, new BossBehavior(controller,stateKey.name()) {
            @Override public void start() { controller.startOldLowJumpOf(lenJump,backward);  }
            @Override public void onJumpEnded() { nextBehavior(); }
            @Override public boolean canBeDamaged() { return false; }
        });
    }

    private static void lowJump(final BossEnemy.BossController controller, EnumMap<BossBehaviorType, BossBehavior> behaviors, BossBehaviorType stateKey, final boolean backward, final boolean through) {
        behaviors.put(stateKey, new BossBehavior(controller,stateKey.name()) {
            @Override public BossBehavior with(final Array<Float> xDist) {
                return new BossBehavior(controller,stateKey.name()) {
                    @Override public void start() { controller.startLowJumpOf(xDist.get(0),backward,through);  }
                    @Override public void onJumpEnded() { nextBehavior(); }
                    @Override public boolean canBeDamaged() { return false; }
                };
            }
        });
    }

    private static void lowJumpEnemy(final BossEnemy.BossController controller, EnumMap<BossBehaviorType, BossBehavior> behaviors, BossBehaviorType stateKey) {
        behaviors.put(stateKey, new BossBehavior(controller,stateKey.name()) {
            @Override public BossBehavior with(final Array<Float> conf) {
                return new BossBehavior(controller,stateKey.name()) {
                    @Override public void start() {
                        // The three values arrive as floats and are truncated to int. For the two
                        // flags, 1 means true and any other value means false, so [150, 1, 0]
                        // jumps 150 backward without the through flag.
                        int xDist = conf.get(0).intValue();
                        boolean backward = conf.get(1).intValue() == 1;
                        boolean through = conf.get(2).intValue() == 1;

                        // The trailing true selects the controller's four-argument overload, which
                        // the X-distance jumps do not use.
                        controller.startLowJumpOf(xDist,backward,through, true);
                    }
                    @Override public void onJumpEnded() { nextBehavior(); }
                    @Override public boolean canBeDamaged() { return false; }
                };
            }
        });
    }

    /**
     * In startingState, STAGGERED is the only state this behavior returns true for. After the
     * stagger it restarts running, so updateRunning goes on calling runEscapeTarget at the fixed
     * speed.
     */
    private static void runBackward(final BossEnemy.BossController controller, EnumMap<BossBehaviorType, BossBehavior> behaviors, BossBehaviorType type, final int speed) {
        behaviors.put(type, new BossBehavior(controller, type.name()) {
            @Override public void start() { controller.startRunning(); }
            @Override public boolean updateRunning(float delta) { controller.runEscapeTarget(delta, speed); return true; }
            @Override public boolean startingState(Enemy.EnemyState newState) { return newState == Enemy.EnemyState.STAGGERED; }
            @Override public boolean onEndOfStagger() { controller.startRunning(); return true; }
        });
    }

    private static BossBehavior hpBehavior(final BossEnemy.BossController controller, final Consumer<Integer> regenerateHP, final String name) {
        return new BossBehavior(controller, name) {
            @Override public BossBehavior with(final Array<Float> hp) {
                return new BossBehavior(controller,name) {
                    // Regeneration is immediate: the HP value is truncated to int and applied, and
                    // the routine moves on within the same start call.
                    @Override public void start() { regenerateHP.accept(hp.get(0).intValue()); nextBehavior(); }
                    @Override public String toString() { return super.toString() + " (" + hp + ")"; }
                };
            }
        };
    }
}
