/*
 * Drives a ranged enemy that throws knives at the player: while running it closes in until the
 * horizontal gap fits the attack range, then records the player's X and starts an attack. On the
 * animation's attack frame it spawns knives through a ProjectileFactory strategy, and when the
 * animation ends it goes back to running. The static factories build a single knife, a fast knife,
 * or a spread of three. Each of these adds the knife's visuals to the entities layer and registers
 * the knife as a free projectile in the controller's container.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.ArcherEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.enemies.FlyingProjectile;
import com.galrovel.hairdash.game.main.entities.free_projectiles.KnifeFactory;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class ProjectileLauncherEnemyComponent {

    private static final float GOING_UP_SPEED = 0.1f;
    private static final float ROTATE_SPEED = 0.225f;
    private static final int ARROW_Y_DEST = 120;
    private static final float DELAY_BEFORE_FALLING_DOWN_IF_TARGET_IN_BOUNDS = 0.05f;
    private static final float MOVE_DOWN_SPEED = 0.06f;


    /**
     * Horizontal distance between the centre knife's target and each side knife's target in a
     * triple throw.
     */
    private static final int OFFSET_FROM_MIDDLE_ARROW = 46;


    private final Player target;
    private final ProjectileLauncherEnemyController projectileController;
    private final Enemy.EnemyController controller;
    private final EntitiesLayer layer;
    private final ProjectileFactory projectileFactory;
    private final int attackRange;
    private final Skin skin;
    private Enemy enemy;
    private float targetPositionX;

    /**
     * The enemy is not set here, so setEnemy must run before any update or factory call, because
     * those read enemy fields.
     */
    ProjectileLauncherEnemyComponent(Player target, ProjectileLauncherEnemyController projectileController,
                                     EntitiesLayer layer, ProjectileFactory projectileFactory, int attackRange, Skin skin) {
        this.target = target;
        this.projectileController = projectileController;
        this.controller = projectileController.getController();
        this.layer = layer;
        this.projectileFactory = projectileFactory;
        this.attackRange = attackRange;
        this.skin = skin;
    }

    public void setEnemy(Enemy enemy) {
        this.enemy = enemy;
    }

    /**
     * The player's X is snapshotted when the attack starts, so knives land where the player stood
     * then, not where they are on the attack frame.
     */
    public void updateRunning(float delta) {
        if (Math.abs(enemy.getX() - target.getX()) <= attackRange) controllerStartAttacking();
        else controller.runTowardsTarget(delta);
    }

    public void updateAttacking() {
        enemy.controller.moveBackToMinimalDistanceIfNeeded();

        // The attack frame can span several updates; the hasAttacked flag makes this spawn run
        // once, and later updates on the same frame skip it.
        if (enemy.viewActor.getCurrentFrameNumber() == enemy.getAttackFrame() && !controller.hasAttacked) {
            controller.hasAttacked = true;

            // Offsets the spawn by 15 times dir.v, then subtracts 20 when facing left or 4
            // otherwise; for example x=100 and v=1 while not facing left gives 111.
            float spawnX = enemy.getDir() ==
                    Direction.LEFT ? enemy.getX() + enemy.dir.v * 15 - 20 : enemy.getX() + enemy.dir.v * 15 - 4;
            float spawnY = enemy.getTop() - 24;

            float targetPositionX = this.targetPositionX;
            AudioControllers.getINSTANCE().get(ArcherEnemyAudioController.class).fire();
            projectileFactory.spawnProjectile(this, spawnX, spawnY, targetPositionX, layer);
        }

        // Once the attack animation completes, control returns to the running state, where the
        // range check can start the next attack.
        if (enemy.viewActor.isAnimationFinished())
            controller.startRunning();
    }


    private void controllerStartAttacking() {
        projectileController.startProjectileAttack();
        targetPositionX = target.getX();
    }

    /**
     * Uses the base speed, rotation, delay and descent values, so it matches createNormalKnife.
     */
    static ProjectileFactory normalKnife() {
        return (component, spawnX, spawnY, targetX, layer)
                -> knifeSetup(component, layer,
                createKnife(spawnX, spawnY, targetX, component.target, component.enemy, component.controller,
                        component.skin, component.enemy.speedManager, GOING_UP_SPEED, ROTATE_SPEED,
                        DELAY_BEFORE_FALLING_DOWN_IF_TARGET_IN_BOUNDS, MOVE_DOWN_SPEED));
    }

    /**
     * The smoke and line go to the lines layer before the knife itself, and the sign is added
     * after it.
     */
    private static void knifeSetup(ProjectileLauncherEnemyComponent component,
                                   EntitiesLayer layer, KnifeProjectile projectile) {
        layer.addLinesLayer(projectile.getSmoke());
        layer.addLinesLayer(projectile.getLine());
        layer.addProjectile(projectile);
        layer.addLinesLayer(projectile.getSign());
        component.controller.container.addFreeProjectile(projectile);
    }

    static ProjectileFactory fastKnife() {
        return (component, spawnX, spawnY, targetX, layer)
                -> knifeSetup(component, layer,
                createFastKnife(spawnX, spawnY, targetX, component));
    }

    /**
     * Halves the going-up speed, delay and move-down speed and uses a rotate speed of 0.15, giving
     * 0.05, 0.025 and 0.03.
     */
    private static KnifeProjectile createFastKnife(float spawnX, float spawnY, float targetX, ProjectileLauncherEnemyComponent component) {
        return createKnife(spawnX, spawnY, targetX, component.target, component.enemy, component.controller,
                component.skin, component.enemy.speedManager, GOING_UP_SPEED / 2, 0.15f, DELAY_BEFORE_FALLING_DOWN_IF_TARGET_IN_BOUNDS / 2, MOVE_DOWN_SPEED / 2);
    }

    private static KnifeProjectile createNormalKnife(float spawnX, float spawnY, float targetX, ProjectileLauncherEnemyComponent component) {
        return createKnife(spawnX, spawnY, targetX, component.target, component.enemy, component.controller,
                component.skin, component.enemy.speedManager, GOING_UP_SPEED, ROTATE_SPEED, DELAY_BEFORE_FALLING_DOWN_IF_TARGET_IN_BOUNDS, MOVE_DOWN_SPEED);
    }

    /**
     * Only the centre knife's smoke is added, and it goes through addProjectileFX instead of the
     * lines layer. Signs come after all three knives, with the centre one last.
     */
    private static void tripleKnifeSetup(KnifeProjectile knife1, KnifeProjectile knife2, KnifeProjectile knife3,
                                         ProjectileLauncherEnemyComponent component,
                                         EntitiesLayer layer) {
        EntitiesContainer container = component.controller.container;

        // Adding knives in layer, first back then front
        layer.addLinesLayer(knife1.getLine());
        layer.addLinesLayer(knife2.getLine());
        layer.addProjectileFX(knife3.getSmoke());
        layer.addLinesLayer(knife3.getLine());
        layer.addProjectile(knife1);
        layer.addProjectile(knife2);
        layer.addProjectile(knife3);
        layer.addLinesLayer(knife2.getSign());
        layer.addLinesLayer(knife1.getSign());
        layer.addLinesLayer(knife3.getSign());

        container.addFreeProjectile(knife1);
        container.addFreeProjectile(knife2);
        container.addFreeProjectile(knife3);
    }

    /**
     * All three share one spawn point; with targetX=500 they aim at 454, 546 and 500.
     */
    static ProjectileFactory tripleKnife() {
        return (component, spawnX, spawnY, targetX, layer)
                -> {
            KnifeProjectile knife1 = createNormalKnife(spawnX, spawnY, targetX - OFFSET_FROM_MIDDLE_ARROW, component);
            KnifeProjectile knife2 = createNormalKnife(spawnX, spawnY, targetX + OFFSET_FROM_MIDDLE_ARROW, component);
            KnifeProjectile knife3 = createNormalKnife(spawnX, spawnY, targetX, component);

            tripleKnifeSetup(knife1, knife2, knife3, component, layer);
        };
    }

    static ProjectileFactory tripleKnifeFast() {
        return (component, spawnX, spawnY, targetX, layer)
                -> {
            KnifeProjectile knife1 = createFastKnife(spawnX, spawnY, targetX - OFFSET_FROM_MIDDLE_ARROW, component);
            KnifeProjectile knife2 = createFastKnife(spawnX, spawnY, targetX + OFFSET_FROM_MIDDLE_ARROW, component);
            KnifeProjectile knife3 = createFastKnife(spawnX, spawnY, targetX, component);
            tripleKnifeSetup(knife1, knife2, knife3, component, layer);
        };
    }

    /**
     * Every knife aims at the fixed vertical destination ARROW_Y_DEST. On impact it triggers the
     * arrow camera shake. On its last-chance event it notifies the speed manager first, then the
     * player, passing that projectile.
     */
    private static KnifeProjectile createKnife(float spawnX, float spawnY, float targetX,
                                               Player target, Enemy enemy, Enemy.EnemyController controller,
                                               Skin skin, EntitiesSpeedManager speedManager,
                                               final float goingUpSpeed,
                                               final float rotateSpeed,
                                               float delayBeforeFalling,
                                               float moveDownSpeed) {
        return KnifeFactory.createArcherKnife(spawnX, spawnY, targetX,
                ARROW_Y_DEST, target, enemy.getDir(), enemy.observers, speedManager,
                () -> CameraShakeWrappers.arrowShake(controller.shakeManager), (projectile) -> {
                    speedManager.onKnifeLastChance();
                    target.onKnifeLastChance(projectile);
                }, controller.container, skin, goingUpSpeed, rotateSpeed, delayBeforeFalling, moveDownSpeed);
    }

    interface ProjectileLauncherEnemyController {
        Enemy.EnemyController getController();

        void startProjectileAttack();
    }

    /**
     * The component is passed in so the static factory lambdas can read its private target, enemy,
     * controller and skin.
     */
    interface ProjectileFactory {
        void spawnProjectile(ProjectileLauncherEnemyComponent component, float spawnX, float spawnY, float targetX, EntitiesLayer layer);
    }

    public abstract static class KnifeProjectile extends TextureActor implements EntitiesContainer.FreeProjectile, FlyingProjectile {
        public KnifeProjectile(TextureRegion region) {
            super(region);
        }

        public abstract void lineAppear();

        public abstract void setState(KnifeState state);

        public abstract void inGround();

        public abstract Actor getSmoke();

        @Override
        public void stagger() {
            // cant be staggered
        }

        public abstract Actor getLine();

        public abstract Actor getSign();
    }

    public enum KnifeState {
        ATTACKING_UP,
        WAITING_IN_THE_SKY,
        ATTACKING_DOWN,
        ARMLESS,
        DYING
    }
}
