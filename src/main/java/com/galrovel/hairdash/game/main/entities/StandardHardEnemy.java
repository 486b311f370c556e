/*
 * Defines a harder variant of StandardEnemy with the same single hit point and base controller.
 * After the parent constructor finishes, it attaches the angry action to the view actor. Otherwise
 * it changes only timing and speed through overrides: a 0.3-second spawn, a 0.112-second landing,
 * a run speed of 240 and the attack flash turned on.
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

public class StandardHardEnemy extends StandardEnemy {
    /**
     * Hides StandardEnemy.ATTACK_SPEED with its own static constant of the same value; callers get
     * whichever class they name.
     */
    public static final float ATTACK_SPEED = 0.15f;

    public static StandardHardEnemy createStandardHardEnemy(Vector2 pos, Direction dir, Player player, Skin skin,
                                                            EntitiesContainer entitiesContainer, Bonuses.BonusCreator bonusCreator,
                                                            EntitiesSpeedManager entitiesSpeedManager, EnemyAnimation animations, int points,
                                                            CameraShakeManager shakeManager, Consumer<Actor> pointLayer, int shadowScale) {
        Array<HPDirection> hpDirections = new Array<>(1);
        hpDirections.add(dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
        return new StandardHardEnemy(pos, hpDirections, player, skin, entitiesContainer, entitiesSpeedManager, bonusCreator,
                animations, shakeManager, pointLayer, points, shadowScale);
    }

    private StandardHardEnemy(Vector2 pos, Array<HPDirection> hpDirections, Player player, Skin skin,
                              EntitiesContainer entitiesContainer, EntitiesSpeedManager entitiesSpeedManager,
                              Bonuses.BonusCreator bonusCreator, EnemyAnimation animations, CameraShakeManager shakeManager, Consumer<Actor> pointActorLayer, int points, int shadowScale) {
        super(pos, hpDirections, player, skin, entitiesContainer, entitiesSpeedManager,
                animations, shakeManager, bonusCreator, pointActorLayer, points, shadowScale);
        // Runs after the parent constructor, so viewActor already exists and the controller is
        // already bound to this enemy.
        EnemyViewActor.addAngryAction(viewActor, this);
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.STANDARD_HARD;
    }

    @Override
    public boolean doesFlashDuringAttack() {
        return true;
    }

    /**
     * These values are returned in place of the base class durations; the spawn lasts 0.3 seconds
     * and the landing 0.112 seconds.
     */
    @Override
    protected float getSpawningDuration() {
        return 0.3f;
    }

    @Override
    protected float getLandingDuration() {
        return 0.112f;
    }

    @Override
    protected float getRunSpeed() {
        return 240;
    }
}
