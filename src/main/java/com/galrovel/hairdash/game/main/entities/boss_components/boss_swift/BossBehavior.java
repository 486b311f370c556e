/*
 * Base type for one step of a boss's scripted routine, bound to a shared BossEnemy.BossController.
 * By default a behavior starts the boss running, can be damaged, returns false from every boolean
 * hook, and ignores the configuration passed to with(). Subclasses in BossBehaviors override only
 * the hooks they act on.
 */
package com.galrovel.hairdash.game.main.entities.boss_components.boss_swift;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.BossEnemy;
import com.galrovel.hairdash.game.main.entities.Enemy;

public abstract class BossBehavior
{
    private final BossEnemy.BossController controller;

    private final String name;

    BossBehavior(BossEnemy.BossController controller, String name) {
        this.controller = controller;
        this.name = name;
    }

    public void start() {
        controller.startRunning();
    }

    void nextBehavior() {
        controller.nextBehavior();
    }

    public void onJumpEnded() {
        // if we are no more jumping, start running
        start();
    }

    @Override
    public String toString() {
        return name;
    }

    public boolean canBeDamaged() {
        return true;
    }

    public boolean onEndOfStagger() {
        return false;
    }

    public boolean startRunning() {
        return false;
    }
    public boolean startingState(Enemy.EnemyState newState) {
        return false;
    }
    public void update(Enemy.EnemyState state, float delta, float time) {
    }
    public boolean updateAttacking(float delta) {
        return false;
    }
    public boolean updateIdle(float delta) {
        return false;
    }
    public boolean updateRunning(float delta) {
        return false;
    }
    /**
     * Returning this lets a behavior that takes no arguments be used straight from the registry,
     * while configurable behaviors override this to return a fresh instance.
     */
    public BossBehavior with(Array<Float> arg) {
        return this;
    }
    public BossBehavior with(String arg) {
        return this;
    }
}
