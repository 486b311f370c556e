/*
 * Builds a fog enemy that differs from FogEnemy only in its fog factory: opaqueFog draws every fog
 * at full opacity instead of raising it with each throw. Its behaviour, speed and message type are
 * those of FogEnemy.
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

public class HardFogEnemy extends FogEnemy {


    /**
     * Gives one hit direction matching the spawn side, then wires in the opaque fog factory.
     */
    public static HardFogEnemy createHardFogEnemy(Vector2 startPos, Direction dir,
                                           Player player, Skin skin, EntitiesContainer container, EntitiesSpeedManager speedManager, EnemyAnimation enemyAnimation, int lane,
                                           EntitiesLayer entitiesLayer, Consumer<Actor> playReaction, int rand) {

        Array<HPDirection> possibleDirections = new Array<>(1);
        possibleDirections.add(dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);

        return new HardFogEnemy(
                startPos, possibleDirections, player, skin, container, entitiesLayer, speedManager, enemyAnimation, playReaction, lane,
                rand,
                FogThrowerEnemyComponent.opaqueFog()
        );
    }

    /**
     * Private, so instances come only from createHardFogEnemy.
     */
    private HardFogEnemy(Vector2 startPos,
             Array<HPDirection> possibleDirections,
             Player player, Skin skin, EntitiesContainer container, EntitiesLayer entitiesLayer,
             EntitiesSpeedManager speedManager,
             EnemyAnimation enemyAnimation, Consumer<Actor> playReaction, int lane, int rand,
             FogThrowerEnemyComponent.FogFactory fogFactory) {
        super(startPos, possibleDirections, player, skin, container, entitiesLayer, speedManager, enemyAnimation, playReaction, lane, rand, fogFactory);
    }

    /**
     * Returns the same message type as FogEnemy, so quests count it as an ordinary fog enemy.
     */
    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.FOG;
    }
}
