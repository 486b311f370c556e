/*
 * Defines an archer enemy that launches three knives per attack. The static factory turns a facing
 * Direction into a one-element HPDirection array and builds the enemy with the tripleKnife
 * projectile factory. The constructor wires in a controller that extends the archer controller
 * with a widened range and a ProjectileLauncherEnemyComponent, then links that controller back to
 * the enemy. The nested animation class derives attack frame timings from a speed value.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.ArcherEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.audio.AudioControllers;

public class TripleArcherEnemy extends Enemy {

    /**
     * This is the base archer range; the controller below multiplies it by 1.6, giving an attack
     * range of 160.
     */
    private static final int ARCHER_ATTACK_RANGE = 100;
    private static final float HEIGHT = 59;
    public static final float ATTACK_SPEED = .24f;

    public static TripleArcherEnemy createTripleArcherEnemy(Vector2 position, Direction direction, Player player, Skin skin,
                                                            EntitiesContainer entitiesContainer, EntitiesSpeedManager entitiesSpeedManager, EnemyAnimation animation,
                                                            int spawningHeightPadding, EntitiesLayer entitiesLayer,
                                                            Consumer<Actor> deathSpiritAdder, int directionRandomNumber) {
        Array<HPDirection> hpDirection = new Array<>(1);
        {
            // Any direction other than RIGHT maps to HPDirection.LEFT.
            hpDirection.add(direction == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
        }
        return new TripleArcherEnemy(position, hpDirection, player, skin, entitiesContainer, entitiesLayer,
                entitiesSpeedManager, animation, deathSpiritAdder, spawningHeightPadding, directionRandomNumber,
                ProjectileLauncherEnemyComponent.tripleKnife());
    }

    /**
     * Package-private so a subclass can pass a different projectile factory; the public factory
     * always passes tripleKnife.
     */
    TripleArcherEnemy(Vector2 position, Array<HPDirection> hpDirection, Player player, Skin skin,
                      EntitiesContainer entitiesContainer, EntitiesLayer entitiesLayer,
                      EntitiesSpeedManager entitiesSpeedManager, EnemyAnimation animation,
                      Consumer<Actor> deathSpiritAdder, int spawningHeightPadding, int directionRandomNumber,
                      ProjectileLauncherEnemyComponent.ProjectileFactory projectileFactory) {
        // The controller is built before this enemy exists, so its back-reference can only be set
        // after super returns.
        super(position, hpDirection, HEIGHT, new TripleArcherEnemyController(entitiesContainer, player, entitiesLayer,
                        skin, directionRandomNumber, projectileFactory, spawningHeightPadding),
                animation, skin, entitiesSpeedManager,
                AudioControllers.getINSTANCE().get(ArcherEnemyAudioController.class), 1, Shadow.ShadowType.SMALL,
                deathSpiritAdder);
        // Links the controller to its enemy; this must follow the super call because the enemy is
        // not usable as an argument inside it.
        controller.set_this(this);
        // Raises the actor by 7 along y after the base constructor has placed it at the given
        // position.
        moveBy(0f, 7f);
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.TRIPLE_ARCHER;
    }

    @Override
    public boolean doesFlashDuringAttack() {
        return false;
    }

    private static class TripleArcherEnemyController extends ArcherEnemy.ArcherEnemyController {

        TripleArcherEnemyController(EntitiesContainer entitiesContainer, Player player, EntitiesLayer entitiesLayer,
                                    Skin skin, int directionRandomNumber,
                                    ProjectileLauncherEnemyComponent.ProjectileFactory projectileFactory, int spawningHeightPadding) {
            // The range passed is 100 * 1.6 = 160. The lambda builds the launcher component from
            // the controller c it receives, passing the given projectile factory and a value of
            // 160.
            super(entitiesContainer, player, ARCHER_ATTACK_RANGE * 1.6f, entitiesLayer,
                    c -> new ProjectileLauncherEnemyComponent(player, c, entitiesLayer, projectileFactory,
                            160, skin), directionRandomNumber, spawningHeightPadding);
        }
    }

    public static class TripleArcherAnimation extends EnemyAnimations {

        public TripleArcherAnimation(String animationFolder, Skin skin, float speed) {
            super(animationFolder, skin);
            // The multiply and divide by 1 leave attackFrameDuration equal to speed.
            float attackFrameDuration = (1 * speed) / 1;
            // The five normal frames share 3 * speed minus one attack frame. For speed 0.24,
            // attackFrameDuration = 0.24 and frameDuration = (0.72 - 0.24) / 5 = 0.096, so the
            // seven attack frames last 2 * 0.24 + 5 * 0.096 = 0.96 in total.
            float frameDuration = (3 * speed - (1 * attackFrameDuration)) / 5;
            register("ATTACKING", createAnimationCouple(
                    new float[]{attackFrameDuration, attackFrameDuration, frameDuration, frameDuration, frameDuration,
                            frameDuration, frameDuration}, skin::getRegion, 7,
                    animationFolder, "attack"));
            // Landing uses a fixed 0.04 per frame over 15 frames, 0.6 in all, whatever the speed.
            register("LANDING", createAnimationCouple(.04f, skin::getRegion, 15, animationFolder, "land"));
        }
    }
}
