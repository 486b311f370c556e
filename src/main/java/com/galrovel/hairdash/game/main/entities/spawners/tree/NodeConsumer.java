package com.galrovel.hairdash.game.main.entities.spawners.tree;

import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses.BonusMessage;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.Builder;

/**
 * Adds builders to a tree root or a node. Each add returns the new child node so further adds can
 * be chained beneath it. Implementations set the builder's bonus message and reject a null
 * builder.
 */
public interface NodeConsumer {
    /**
     * Add at of the tree at the left of the level.
     *
     * @param builder The enemy to spawn.
     * @return The Node corresponding to this enemy. Chain all those methods to make an enemy spawn after an other.
     */
    Node addToLeftQueue(final Builder builder);

    /**
     * Add a bonus that spawn a bonus on the left side of the level.
     *
     * @param bonusMessage The bonus.
     * @return The Node corresponding to this enemy. Chain all those methods to make an enemy spawn after an other.
     */
    Node addToLeftQueue(final Builder builder, BonusMessage bonusMessage);

    /**
     * Add at of the tree at the right of the level.
     *
     * @param builder The enemy to spawn.
     * @return The Node corresponding to this enemy. Chain all those methods to make an enemy spawn after an other.
     */
    Node addToRightQueue(final Builder builder);

    /**
     * Add a bonus that spawn a bonus on the right side of the level.
     *
     * @param bonusMessage The bonus.
     * @return The Node corresponding to this enemy. Chain all those methods to make an enemy spawn after an other.
     */
    Node addToRightQueue(final Builder builder, BonusMessage bonusMessage);
}
