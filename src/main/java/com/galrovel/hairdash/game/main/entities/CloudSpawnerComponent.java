/*
 * Runs an enemy's running and attacking states for a cloud attack. It moves toward the target,
 * attacks on a cooldown, and spawns one cloud on the attack frame. setEnemy must be called before
 * either update method, since both read the enemy.
 */
package com.galrovel.hairdash.game.main.entities;

import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.utilities.Consumer;

public class CloudSpawnerComponent {
    private static final float DELAY_BETWEEN_ATTACKS = 1.2f;
    private final Player target;
    private final Consumer<Float> spawnCloud;
    private final Enemy.EnemyController controller;
    private final int attackRange;
    interface CloudSpawnerEnemyController {
        Enemy.EnemyController getController();
        void startCloudAttack();
    }
    private Enemy enemy;
    /**
     * The cooldown counts down while running. Starting at -1 makes the first running update attack
     * at once, whatever the distance.
     */
    private float lastAttack = -1f;
    private final CloudSpawnerEnemyController cloudSpawnerController;

    CloudSpawnerComponent(Player target, CloudSpawnerEnemyController cloudSpawnerController, final Consumer<Float> spawnCloud, int attackRange){
        this.target = target;
        this.cloudSpawnerController = cloudSpawnerController;
        this.spawnCloud = spawnCloud;
        this.controller = cloudSpawnerController.getController();
        this.attackRange = attackRange;
    }

    public void setEnemy(Enemy _this) {
        this.enemy = _this;
    }

    /**
     * Runs only while the boss is far and the cooldown is not below zero. Once the cooldown is
     * below zero, an attack starts even when the target is beyond attackRange.
     */
    public void updateRunning(float delta) {
        lastAttack -= delta;
        if (Math.abs(enemy.getX() - target.getX()) > attackRange && lastAttack >= 0) {
            controller.runTowardsTarget(delta);
        } else {
            controllerStartAttacking();
        }
    }

    public void updateAttacking(){
        enemy.controller.moveBackToMinimalDistanceIfNeeded();
        // The hasAttacked flag keeps the cloud from spawning again while the attack frame stays on
        // screen. The cloud appears 160 units to the left when facing LEFT, otherwise 130 to the
        // right.
        if(enemy.viewActor.getCurrentFrameNumber() == enemy.getAttackFrame() && !controller.hasAttacked){
            controller.hasAttacked = true;
            spawnCloud.accept(enemy.getX() + (enemy.dir == Direction.LEFT ? -160:130));
        }

        if (enemy.viewActor.isAnimationFinished()) {
            lastAttack = CloudSpawnerComponent.DELAY_BETWEEN_ATTACKS;
            controller.startRunning();
        }
    }

    private void controllerStartAttacking() {
        // Inside range during cooldown, e.g. with lastAttack at 0.5, the enemy idles and backs off
        // instead of attacking.
        if(lastAttack >0){
            controller.startIdle();
            enemy.controller.moveBackToMinimalDistanceIfNeeded();
        }else{
            cloudSpawnerController.startCloudAttack();
        }
    }

}
