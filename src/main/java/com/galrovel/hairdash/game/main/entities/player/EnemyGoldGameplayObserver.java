/*
 * Declares the callbacks through which gold-related gameplay events are reported: enemy hits,
 * parrot, bomb and swift kills, boat dodges, critical gold and the start-mechanic arrow kill.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.Projectile;
import com.galrovel.hairdash.game.quests.Quest;

public interface EnemyGoldGameplayObserver {
    void updateLastEnemyHit(Quest.EnemyMessage enemyMessageType, boolean isLethal);

    void parrotKilled(Projectile projectile);

    void bombKilled(Enemy bomb);

    void swiftSlap(Enemy enemy);

    void boatDodge(Enemy boat, int totalGold);

    void onStartGoldMechanicArrowKilled();

    void onCriticalGoldHit(int goldAmount);
}
