/*
 * Declares a swift enemy variant that differs from SwiftEnemy only in the quest message it
 * reports. The static factory turns the first-hit direction and the HP count into a direction list
 * through the inherited buildHP helper. It passes that list, with all other dependencies
 * unchanged, to the private constructor, which forwards to SwiftEnemy.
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

public class SwiftGoldEnemy extends SwiftEnemy {
    /**
     * Private, so createSwiftGoldEnemy is the only way to build one; every argument goes straight
     * to SwiftEnemy.
     */
    private SwiftGoldEnemy(Vector2 position, Array<HPDirection> directions, Player player, Skin skin,
                           EntitiesContainer entitiesContainer, EntitiesSpeedManager speedManager, EnemyAnimation animations,
                           CameraShakeManager shakeManager, Bonuses.BonusCreator bonusCreator, Consumer<Actor> addFx,
                           int enemyKilledToAdd, int pointsToAdd) {
        super(position, directions, player, skin, entitiesContainer, speedManager, animations,
                shakeManager, bonusCreator, addFx, enemyKilledToAdd, pointsToAdd);
    }

    public static SwiftGoldEnemy createSwiftGoldEnemy(Vector2 position, Direction directionOfFirstHP, int HP, Player player, Skin skin,
                                                      EntitiesContainer entitiesContainer, EntitiesSpeedManager speedManager,
                                                      Bonuses.BonusCreator bonusCreator, EnemyAnimation animations,
                                                      int enemyKilledToAdd, CameraShakeManager shakeManager, Consumer<Actor> addFx,
                                                      int pointsToAdd) {
        // SwiftFastEnemy's factory fills its list itself, whereas here the HP direction layout
        // comes from buildHP.
        Array<HPDirection> directions = buildHP(directionOfFirstHP, HP);
        return new SwiftGoldEnemy(position, directions, player, skin, entitiesContainer, speedManager, animations,
                shakeManager, bonusCreator,  addFx, enemyKilledToAdd,  pointsToAdd);
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        // Quest tracking tells this enemy apart from the plain swift enemy by this value.
        return Quest.EnemyMessage.SWIFT_GOLD_ENEMY;
    }

}
