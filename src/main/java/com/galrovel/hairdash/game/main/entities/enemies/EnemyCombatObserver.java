/*
 * Extends the combat visitor events with one more, the last-chance event for a knife projectile.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;

public interface EnemyCombatObserver extends EnemyCombatVisitor {

	void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile knifeProjectile);

}
