/*
 * Declares a variant of SwiftHardEnemy that keeps its construction, controller and behaviour and
 * changes only the quest message it reports. Its factory converts the per-hit cooldown directions
 * through the inherited createHP, so each HP faces the opposite side. It then passes them to the
 * private constructor, which forwards everything to SwiftHardEnemy.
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

import java.util.List;

public class SwiftHardGoldEnemy extends SwiftHardEnemy {

    private SwiftHardGoldEnemy(Vector2 position, Array<HPDirection> HPDirections, Player player, Skin skin, EntitiesContainer entitiesContainer, EntitiesSpeedManager speedManager,
                               EnemyAnimation enemyAnimations, CameraShakeManager shakeManager, Bonuses.BonusCreator bonusCreator, Consumer<Actor> addFx, int enemyKilledToAdd, int pointsToAdd) {
        // Reaches the package-private SwiftHardEnemy constructor, so this enemy gets the same
        // controller, audio controller, small shadow and 7-unit lift.
        super(position, HPDirections, player, skin, entitiesContainer, speedManager, enemyAnimations, shakeManager,
                bonusCreator, addFx, enemyKilledToAdd, pointsToAdd);
    }

    public static SwiftHardGoldEnemy createSwiftHardGoldEnemy(Vector2 position, List<Direction> directionsOfHitCooldown, Player player, Skin skin,
                                                              EntitiesContainer entitiesContainer, Bonuses.BonusCreator bonusCreator, EntitiesSpeedManager speedManager,
                                                              EnemyAnimation animations, int enemyKilledToAdd, CameraShakeManager shakeManager, Consumer<Actor> addFx,
                                                              int pointsToAdd) {
        // Example: directions [LEFT, RIGHT, LEFT] give HP sides [RIGHT, LEFT, RIGHT].
        Array<HPDirection> HPDirections = createHP(directionsOfHitCooldown);
        return new SwiftHardGoldEnemy(position, HPDirections, player, skin, entitiesContainer, speedManager, animations,
                shakeManager, bonusCreator, addFx, enemyKilledToAdd, pointsToAdd);

    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        // Lets quests count this enemy separately from HARD_SWIFT.
        return Quest.EnemyMessage.SWIFT_HARD_GOLD_ENEMY;
    }
}
