/*
 * Defines a faster variant of the swift enemy. Its factory builds a per-hit direction list whose
 * sides alternate. The private constructor hands everything to SwiftEnemy and then attaches the
 * angry action to the view actor. The overrides tune landing, running and spawning, report
 * SWIFT_FAST to quests and turn on the attack flash. Instances can only be made through
 * createSwiftFastEnemy.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;

public class SwiftFastEnemy extends SwiftEnemy {
    private static final int ATTACK_FRAME = 14;
    private static final float HEIGHT = 54;
    public static final float ATTACK_SPEED = 0.15f;

    private SwiftFastEnemy(Vector2 position, Array<HPDirection> directions, Player player, Skin skin,
                           EntitiesContainer entitiesContainer, EntitiesSpeedManager speedManager,
                           EnemyAnimation animations, CameraShakeManager shakeManager, Bonuses.BonusCreator bonusCreator,
                           Consumer<Actor> addFx, int enemyKilledToAdd, int pointsToAdd) {
        super(position, directions, player, skin, entitiesContainer, speedManager, animations, shakeManager, bonusCreator,
                addFx, enemyKilledToAdd, pointsToAdd);
        // Runs after the superclass constructor returns, so the inherited viewActor field is read
        // only once the base setup has finished.
        EnemyViewActor.addAngryAction(this.viewActor, this);
    }

    public static SwiftFastEnemy createSwiftFastEnemy(Vector2 position, Direction directionOfFirstHP, int HP, Player player, Skin skin,
                                                      EntitiesContainer entitiesContainer, EntitiesSpeedManager speedManager,
                                                      Bonuses.BonusCreator bonusCreator, EnemyAnimation animations,
                                                      int enemyKilledToAdd, CameraShakeManager shakeManager, Consumer<Actor> addFx,
                                                      int pointsToAdd) {
        // This is an ordered array with capacity HP. The first entry is added before the loop, so
        // an HP of 0 or 1 still yields exactly one entry.
        Array<HPDirection> directions = new Array<>(true, HP);
        Direction previousDirection = directionOfFirstHP;
        // Any direction other than Direction.RIGHT maps to HPDirection.LEFT for the first hit.
        directions.add(directionOfFirstHP == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
        // Each following HP alternates direction, starting opposite to the first one
        for (int i = 1; i < HP; ++i) {
            // Example: a first HP of RIGHT with HP 3 gives RIGHT, LEFT, RIGHT, since
            // previousDirection is flipped after each add.
            directions.add(previousDirection == Direction.RIGHT ? HPDirection.LEFT : HPDirection.RIGHT);
            previousDirection = previousDirection.opposite();
        }
        return new SwiftFastEnemy(position, directions, player, skin, entitiesContainer, speedManager, animations,
                shakeManager, bonusCreator, addFx, enemyKilledToAdd, pointsToAdd);
    }

    @Override
    protected float getLandingDuration() {
        // The landing, run-speed and spawning values here are the same as those TankGoldEnemy
        // overrides with.
        return 0.112f;
    }

    @Override
    protected float getRunSpeed() {
        return 240f;
    }

    @Override
    protected float getSpawningDuration() {
        return 0.3f;
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.SWIFT_FAST;
    }

    @Override
    public boolean doesFlashDuringAttack() {
        // This is the opposite of TankEnemy, which returns false here.
        return true;
    }
}
