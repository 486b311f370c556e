package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.quests.Quest;

/**
 * Receives a notice each time an enemy comes within the player's range, together with the quest
 * message and the enemy's distance to the player.
 */
public interface PlayerRangeObserver {

    void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance);

    /**
     * Forwards each notice to every delegate, in array order.
     */
    class BasePlayerRangeObserver implements PlayerRangeObserver{

        private final Array<? extends PlayerRangeObserver> delegates;

        public BasePlayerRangeObserver(Array<? extends PlayerRangeObserver> delegates) {
            // The array is stored by reference, so observers added to it later are also notified.
            this.delegates = delegates;
        }

        public BasePlayerRangeObserver() {
            // With no delegates, each notice is a no-op.
            this.delegates = new Array<>();
        }

        @Override
        public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance) {
            for (PlayerRangeObserver observer : delegates) {
                observer.onEnemyInRange(enemy, enemyMessage, distance);
            }
        }
    }

}
