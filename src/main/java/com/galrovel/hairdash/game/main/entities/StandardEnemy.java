/*
 * Defines the basic one-hit enemy, built on the base EnemyController with no state overrides. The
 * factory gives it a single hit point facing its spawn direction. The constructor binds the
 * controller back to the enemy before shifting the enemy up. StandardHardEnemy extends this class
 * and reuses its constructor, so its argument order matters to that subclass.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.StandardEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;

public class StandardEnemy extends Enemy {
    private static final int ATTACK_FRAME = 12;
    private static final float HEIGHT = 59;
    public static final float ATTACK_SPEED = 0.15f;

    public static StandardEnemy createStandardEnemy(Vector2 pos, Direction dir, Player player, Skin skin,
                                                    EntitiesContainer entitiesContainer, Bonuses.BonusCreator bonusCreator,
                                                    EntitiesSpeedManager entitiesSpeedManager, EnemyAnimation animations, int points,
                                                    CameraShakeManager shakeManager, Consumer<Actor> pointLayer, int shadowScale) {
        Array<HPDirection> hpDirections = new Array<>(1);
        // Exactly one entry: RIGHT when spawned facing right, LEFT for any other direction.
        hpDirections.add(dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
        return new StandardEnemy(pos, hpDirections, player, skin, entitiesContainer, entitiesSpeedManager, animations, shakeManager, bonusCreator, pointLayer, points, shadowScale);
    }

    StandardEnemy(Vector2 pos, Array<HPDirection> hpDirections, Player player, Skin skin, EntitiesContainer entitiesContainer,
                  EntitiesSpeedManager entitiesSpeedManager, EnemyAnimation animations,
                  CameraShakeManager shakeManager, Bonuses.BonusCreator bonusCreator,
                  Consumer<Actor> pointLayer, int points, int shadowScale) {
        super(pos, hpDirections, HEIGHT, new EnemyController(entitiesContainer, player, shakeManager,
                        shadowScale, points), animations, skin, entitiesSpeedManager
                , AudioControllers.getINSTANCE().get(StandardEnemyAudioController.class)
                , ATTACK_FRAME, Shadow.ShadowType.SMALL, pointLayer);
        // The controller is made before the enemy exists, so its back-reference can only be set
        // after super returns.
        controller.set_this(this);
        // Raises the enemy by 7 units after construction, the same shift SwiftEnemy applies.
        moveBy(0, 7);
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.STANDARD;
    }

    @Override
    public boolean doesFlashDuringAttack() {
        return false;
    }
}
