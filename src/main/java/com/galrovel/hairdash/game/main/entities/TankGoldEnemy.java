/*
 * Defines a tougher tank variant that runs faster, lands and spawns quicker, flashes when
 * attacking and counts its missed attacks. Its factory gives every HP the same side and passes a
 * TankHardController to TankEnemy's injectable constructor, after which the angry action is added
 * to the view actor. Each missed attack raises the miss count and reports it, with this enemy, to
 * the player. TankHardAnimation builds an attack clip whose first frames pass faster than the
 * rest.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;

public class TankGoldEnemy extends TankEnemy {
    /**
     * Starts at 0 and only grows, once per missed attack.
     */
    private int missNB;
    /**
     * These hide the TankEnemy constants of the same names, with the same values of 0.25 and 84.
     */
    public static final float ATTACK_SPEED = 0.25f;
    static final float HEIGHT = 84;

    private TankGoldEnemy(Vector2 position, Array<HPDirection> directions, Player player, Skin skin,
                         EntitiesContainer entitiesContainer, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer,
                          Bonuses.BonusCreator bonusCreator, EnemyAnimation animations, CameraShakeManager shakeManager,
                          Consumer<Actor> addFx, int
            enemyKilledToAdd, int pointsToAdd) {
        // Uses the constructor that accepts a controller, so a TankHardController replaces the
        // default TankController. That constructor also sets the shadow offset and the
        // controller's back reference.
        super(position, directions, skin, new TankHardController(entitiesContainer, player, shakeManager, pointsToAdd, enemyKilledToAdd),
                speedManager, entitiesLayer, animations, addFx);
        // As in SwiftFastEnemy, this runs after super returns, so viewActor is read once the base
        // setup is done.
        EnemyViewActor.addAngryAction(this.viewActor, this);
    }

    public static TankGoldEnemy createTankGoldEnemy(Vector2 position, Direction directionOfFirstHP, int HP, Player player, Skin skin,
                                                    EntitiesContainer entitiesContainer, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer,
                                                    EnemyAnimation animations, Bonuses.BonusCreator bonusCreator, CameraShakeManager shakeManager,
                                                    Consumer<Actor> addFx, int enemyKilledToAdd, int pointsToAdd) {
        // Same layout as TankEnemy's factory: HP copies of one side, and none when HP is 0.
        Array<HPDirection> directions = new Array<>(HP);
        HPDirection direction = directionOfFirstHP == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT;
        for (int i = 0; i < HP; ++i)
            directions.add(direction);
        return new TankGoldEnemy(position, directions, player, skin, entitiesContainer, speedManager,
                entitiesLayer, bonusCreator, animations, shakeManager, addFx, enemyKilledToAdd, pointsToAdd);
    }

    @Override
    protected void onAttackMissed(Player player) {
        // The counter is pre-incremented, so the player receives 1 on the first miss and 2 on the
        // second.
        player.onTankMissedHisAttack(this, ++missNB);
    }

    @Override
    protected float getRunSpeed() {
        // The run, landing and spawning values match SwiftFastEnemy's.
        return 240f;
    }

    @Override
    protected float getLandingDuration() {
        return 0.112f;
    }

    @Override
    protected float getPushBackSpeed() {
        // A push-back speed of 108 replaces the inherited value.
        return 108f;
    }

    @Override
    protected float getSpawningDuration() {
        return 0.3f;
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.TANK_GOLD;
    }

    @Override
    public boolean doesFlashDuringAttack() {
        return true;
    }

    public static class TankHardAnimation extends EnemyAnimations {
        public TankHardAnimation(String enemyName, Skin skin, float speed) {
            super(enemyName, skin);
            // The per-frame base time keeps TankAnimation's 21-frame rate; with speed 0.25 it is
            // about 0.036.
            float attackSpeed = speed * 3 / 21;
            int nbFrames = 15;

            float[] frameDurations = new float[nbFrames];
            for (int i = 0; i < frameDurations.length; i++) {
                // Frames 0 to 2 get half the base time, about 0.018 at speed 0.25, so the opening
                // frames pass quicker.
                if (i < 3)
                    frameDurations[i] = 0.5f * attackSpeed;
                else if (i >= 18)
                    frameDurations[i] = 1.5f * attackSpeed;
                else
                    frameDurations[i] = attackSpeed;
            }
            // Uses the overload that takes an array of durations, which here has nbFrames entries,
            // one per frame.
            register("ATTACKING", createAnimationCouple(frameDurations, skin::getRegion, nbFrames, enemyName, "attack"));
            register("LANDING", createAnimationCouple(0.04f, skin::getRegion, 7, enemyName, "land"));
        }
    }

    private static class TankHardController extends TankController {


        TankHardController(EntitiesContainer entitiesContainer, Player player, CameraShakeManager
                shakeManager, int pointsToAdd, int enemyKilledToAdd) {
            // Forwards its arguments unchanged, so it keeps TankController's 52 attack range and
            // tank hit shake.
            super(entitiesContainer, player, shakeManager, pointsToAdd, enemyKilledToAdd);
        }
    }
}
