/*
 * Drives a fog-throwing enemy through a cooldown held in lastAttack. While running it attacks when
 * the target is within attackRange or the cooldown has run out, and otherwise it runs toward the
 * target. While attacking it spawns one fog on the attack frame and restarts the cooldown when the
 * animation ends. How the fog is drawn comes from a FogFactory: normalFog raises opacity with each
 * throw, and opaqueFog always draws at full opacity. setEnemy must be called before any update.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;

public class FogThrowerEnemyComponent {

    private static final float DISTANCE_FOR_DELAY_RESET = 9_000;
    private static final float DELAY_BETWEEN_ATTACKS = 1.2f;
    private Enemy enemy;
    /**
     * Starts below zero, so the first updateRunning attacks at once whatever the distance.
     */
    private float lastAttack = -1f;
    private final Player target;
    private final FogThrowerEnemyController fogController;
    private final Enemy.EnemyController controller;
    private final EntitiesLayer layer;
    private final FogFactory fogFactory;
    private final int attackRange;
    /**
     * Counts the fogs spawned; normalFog uses it to raise the opacity.
     */
    private int nbAttacks = 0;
    private final Skin skin;

    FogThrowerEnemyComponent(Player target, FogThrowerEnemyController fogController,
                             EntitiesLayer layer, FogFactory fogFactory, int attackRange, Skin skin) {
        this.target = target;
        this.fogController = fogController;
        this.controller = fogController.getController();
        this.layer = layer;
        this.fogFactory = fogFactory;
        this.attackRange = attackRange;
        this.skin = skin;
    }

    public void setEnemy(Enemy enemy) {
        this.enemy = enemy;
    }

    public void updateRunning(float delta) {
        this.lastAttack -= delta;
        final float distance = Math.abs(this.enemy.getX() - this.target.getX());

        // After an attack, lastAttack is 1.2. If the target is out of range the enemy keeps
        // running toward it, and once 1.2 s have passed lastAttack drops below 0 and it attacks
        // from any distance.
        if(distance <= attackRange || lastAttack < 0f) {
            controllerStartAttacking();
        } else {
            controller.runTowardsTarget(delta);
        }
    }

    public void updateAttacking() {
        enemy.controller.moveBackToMinimalDistanceIfNeeded();
        // The attack frame lasts several updates; hasAttacked makes sure only one fog is spawned
        // per animation.
        if(enemy.viewActor.getCurrentFrameNumber() == enemy.getAttackFrame() && !controller.hasAttacked){
            controller.hasAttacked = true;
            // Opacity grows by 0.45 per throw up to 1: the first fog is 0.45, the second 0.9, and
            // every later one 1.0.
            fogFactory.spawnFog(this,enemy.getX(),enemy.getY(), Math.min(1f,0.45f*(nbAttacks+1)), layer);

            nbAttacks++;
        }

        if (enemy.viewActor.isAnimationFinished()) {
            // Resets the cooldown only when the animation ends, so the time spent attacking does
            // not count toward the 1.2 s.
            lastAttack = DELAY_BETWEEN_ATTACKS;
            controller.startRunning();
        }
    }

    private void controllerStartAttacking() {
        // In range while still cooling down: the enemy idles and backs off to its minimum distance
        // rather than attacking.
        if(lastAttack > 0f) {
            controller.startIdle();
            enemy.controller.moveBackToMinimalDistanceIfNeeded();
        } else {
            fogController.startFogAttack();
        }
    }

    private static final float FOG_DURATION = 1.5f;
    private static final float FOG_FADEOUT_DURATION = 0.5f;

    static FogFactory normalFog() {
        // The fog stays fully shown for 1.5 s, fades out over 0.5 s with circleIn, then removes
        // itself from the layer.
        return (((component, x, y, alpha, layer) -> {
            final CustomDurationAnimationActor fogFX = createFog(x, y, alpha, component.skin);

            layer.addFogFX(fogFX);

            fogFX.addAction(Actions.delay(
                    FOG_DURATION,
                    Actions.sequence(
                            Actions.fadeOut(FOG_FADEOUT_DURATION, Interpolation.circleIn),
                            Actions.removeActor()
                    ))
            );
        }));
    }

    static FogFactory opaqueFog() {
        return (((component, x, y, alpha, layer) -> {
            // Same lifetime as normalFog, but the passed alpha is ignored and the fog is always
            // drawn at 1.0.
            final CustomDurationAnimationActor fogFX = createFog(x, y, 1.0f, component.skin);

            layer.addFogFX(fogFX);

            fogFX.addAction(Actions.delay(
                    FOG_DURATION,
                    Actions.sequence(
                            Actions.fadeOut(FOG_FADEOUT_DURATION, Interpolation.circleIn),
                            Actions.removeActor()
                    ))
            );
        }));
    }

    /**
     * Six looping frames at 0.05 s each. The actor is centered on x by its own width, with its
     * bottom at y.
     */
    private static CustomDurationAnimationActor createFog(float x, float y, float alpha, Skin skin) {
        final CustomDurationAnimation fogAnimation = new CustomDurationAnimation(
                0.05f,
                new TextureRegion[]{
                        skin.getRegion("Entities/Enemies/Fog/attackIdle_FX_1"),
                        skin.getRegion("Entities/Enemies/Fog/attackIdle_FX_2"),
                        skin.getRegion("Entities/Enemies/Fog/attackIdle_FX_3"),
                        skin.getRegion("Entities/Enemies/Fog/attackIdle_FX_4"),
                        skin.getRegion("Entities/Enemies/Fog/attackIdle_FX_5"),
                        skin.getRegion("Entities/Enemies/Fog/attackIdle_FX_6")
                }
        );
        fogAnimation.setPlayMode(Animation.PlayMode.LOOP);

        final CustomDurationAnimationActor fogFX = new CustomDurationAnimationActor(fogAnimation);

        fogFX.setPosition(
                x - fogFX.getWidth() / 2,
                y);
        // The starting alpha goes on the actor's color, which the later fadeOut fades down from.
        fogFX.getColor().a = alpha;
        return fogFX;
    }

    interface FogThrowerEnemyController {
        void startFogAttack();
        Enemy.EnemyController getController();
    }

    /**
     * Called once per throw, with the component, the enemy's position, the alpha to use and the
     * layer that receives the effect.
     */
    interface FogFactory {
        void spawnFog(FogThrowerEnemyComponent component, float x, float y, float alpha, EntitiesLayer layer);
    }
}
