/*
 * Harder variant of the triple archer that reuses the parent's construction but swaps in the
 * tripleKnifeFast projectile factory and attaches an angry action to its view actor. It overrides
 * the timing hooks to shorten landing and spawning and to set a run speed of 240. It reports
 * TRIPLE_ARCHER_HARD as its quest message instead of TRIPLE_ARCHER.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;

public class TripleArcherHardEnemy extends TripleArcherEnemy {

    /**
     * Hides the parent's static ATTACK_SPEED of 0.24 with 0.09, so
     * TripleArcherHardEnemy.ATTACK_SPEED and TripleArcherEnemy.ATTACK_SPEED give different values.
     */
    public static final float ATTACK_SPEED = .09f;

    public static TripleArcherHardEnemy createTripleArcherHard(Vector2 position, Direction direction, Player player, Skin skin,
                                                               EntitiesContainer entitiesContainer, EntitiesSpeedManager entitiesSpeedManager,
                                                               EnemyAnimation animation, int spawningHeightPadding, EntitiesLayer entitiesLayer,
                                                               Consumer<Actor> deathSpiritAdder, int directionRandomNumber) {
        Array<HPDirection> hpDirection = new Array<>(1);
        {
            // Any direction other than RIGHT maps to HPDirection.LEFT, the same as in the parent
            // factory.
            hpDirection.add(direction == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
        }
        return new TripleArcherHardEnemy(position, hpDirection, player, skin, entitiesContainer, entitiesLayer,
                entitiesSpeedManager, animation, deathSpiritAdder, spawningHeightPadding, directionRandomNumber);
    }

    /**
     * Private, so instances come only from createTripleArcherHard.
     */
    private TripleArcherHardEnemy(Vector2 position, Array<HPDirection> hpDirection, Player player, Skin skin, EntitiesContainer entitiesContainer, EntitiesLayer entitiesLayer, EntitiesSpeedManager entitiesSpeedManager, EnemyAnimation animation, Consumer<Actor> deathSpiritAdder, int spawningHeightPadding, int directionRandomNumber) {
        super(position, hpDirection, player, skin, entitiesContainer, entitiesLayer, entitiesSpeedManager, animation,
                deathSpiritAdder, spawningHeightPadding, directionRandomNumber, ProjectileLauncherEnemyComponent.tripleKnifeFast());
        // Runs after the parent constructor has built viewActor and linked the controller, so the
        // action attaches to a fully set-up enemy.
        EnemyViewActor.addAngryAction(viewActor, this);
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.TRIPLE_ARCHER_HARD;
    }

    @Override
    protected float getLandingDuration() {
        // Replaces the base landing duration with 0.112.
        return 0.112000f;
    }

    @Override
    protected float getSpawningDuration() {
        // Replaces the base spawning duration with 0.3.
        return 0.3f;
    }

    @Override
    protected float getRunSpeed() {
        // Replaces the base run speed with 240.
        return 240f;
    }
}
