/*
 * The gold mage is built exactly like MageEnemy and differs only by setting givesGold, which makes
 * the shared controller spawn gold projectiles, and by reporting the MAGE_GOLD quest message.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;

public class MageGoldEnemy extends MageEnemy {

    /**
     * Same steps as MageEnemy.createMageEnemy, but declared to return MageEnemy, so callers see
     * the base type.
     */
    public static MageEnemy createMageGoldEnemy(Vector2 position, Direction direction,
                                                Player target, Skin skin, EntitiesContainer enemiesContainer,
                                                Bonuses.BonusCreator bonusCreator, EntitiesLayer entitiesLayer, EnemyAnimation enemyAnimation,
                                                int bonusHealth,
                                                Consumer<Actor> loseAttackListener, int level) {
        Array<HPDirection> hpDirections = computeHP(direction);
        return new MageGoldEnemy(position, hpDirections, target, skin,
                enemiesContainer, entitiesLayer, enemyAnimation, bonusCreator,
                loseAttackListener, bonusHealth, level
        );
    }

    private MageGoldEnemy(Vector2 position, Array<HPDirection> hpDirections, Player target, Skin skin, EntitiesContainer enemiesContainer,
                          EntitiesLayer entitiesLayer, EnemyAnimation enemyAnimation, Bonuses.BonusCreator bonusCreator,
                          Consumer<Actor> loseAttackListener, int bonusHealth,
                          int level) {
        super(position, hpDirections, target, skin, enemiesContainer, entitiesLayer, enemyAnimation, bonusCreator, loseAttackListener, bonusHealth, level);
        // Set after super returns; the controller reads givesGold only when it creates a
        // projectile during the attack, so the late assignment is in place by then.
        givesGold = true;
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.MAGE_GOLD;
    }
}
