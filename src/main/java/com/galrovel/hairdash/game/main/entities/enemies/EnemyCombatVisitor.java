/*
 * Callbacks for combat events: an attack miss, one kill hook per enemy or boss kind, and generic
 * hooks for kills, blocks, hits, landed arrows and projectile kills that carry a distance, an
 * angle or a message.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.quests.Quest;

public interface EnemyCombatVisitor {

	void onEnemyAttackMissed();

	void onStandardEnemyKilled();

	void onTankEnemyKilled();

	void onMageEnemyKilled();

	void onHardMageEnemyKilled();

	void onBombEnemyKilled();

	void onShieldEnemyKilled();

	void onArcherEnemyKilled();

	void onDwarfGunnerEnemyKilled();

	void onTripleArcherEnemyKilled();

	void onSwiftEnemyKilled();

	void onBarrelBossKilled();

	void onSwiftBossKilled();

	void onHardSwiftEnemyKilled();

	void onProjectileEnemyKilled(float angleToPlayer);

	void onArrowLanded(float distanceToPlayer);

	void onEnemyKilled(Quest.EnemyMessage enemyMessage, float distanceToPlayer);

	void onEnemyBlocked(Quest.EnemyMessage enemyMessage);

	void onEnemyHit(Enemy target, boolean isDead);
}
