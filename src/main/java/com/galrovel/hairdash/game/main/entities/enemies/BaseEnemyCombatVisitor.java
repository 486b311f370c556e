/*
 * Broadcasts each EnemyCombatVisitor event to a list of visitors in array order, passing the
 * arguments through unchanged. It keeps no state beyond the array reference given at construction,
 * so whoever holds that array decides who is notified. An empty array makes every call a no-op.
 * BaseEnemyCombatObserver wraps one of these for its own delegation.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.quests.Quest;

public class BaseEnemyCombatVisitor implements EnemyCombatVisitor {

	/**
	 * The array is held by reference, not copied, and the wildcard bars adding through this field.
	 */
	private final Array<? extends EnemyCombatVisitor> delegates;


	/**
	 * Because the reference is kept, later changes to observers are seen by the next broadcast.
	 */
	public BaseEnemyCombatVisitor(Array<? extends EnemyCombatVisitor> observers) {
		this.delegates = observers;
	}

	/**
	 * The empty array is private with no getter, so instances made this way notify nobody.
	 */
	public BaseEnemyCombatVisitor() {
		delegates = new Array<>();
	}

	@Override
	public void onEnemyAttackMissed() {
		// If one visitor throws, the remaining ones are not called for this event.
		for (EnemyCombatVisitor observer : delegates) {
			observer.onEnemyAttackMissed();
		}
	}

	@Override
	public void onStandardEnemyKilled() {
		for (EnemyCombatVisitor observer : delegates) {
			observer.onStandardEnemyKilled();
		}
	}

	@Override
	public void onTankEnemyKilled() {
		for (EnemyCombatVisitor observer : delegates) {
			observer.onTankEnemyKilled();
		}
	}

	@Override
	public void onMageEnemyKilled() {
		for (EnemyCombatVisitor observer : delegates) {
			observer.onMageEnemyKilled();
		}
	}

	@Override
	public void onHardMageEnemyKilled() {
		for (EnemyCombatVisitor observer : delegates) {
			observer.onHardMageEnemyKilled();
		}
	}

	@Override
	public void onBombEnemyKilled() {
		for (EnemyCombatVisitor observer : delegates) {
			observer.onBombEnemyKilled();
		}
	}

	@Override
	public void onShieldEnemyKilled() {
		for (EnemyCombatVisitor observer : delegates) {
			observer.onShieldEnemyKilled();
		}
	}

	@Override
	public void onArcherEnemyKilled() {
		for (EnemyCombatVisitor observer : delegates) {
			observer.onArcherEnemyKilled();
		}
	}

	@Override
	public void onDwarfGunnerEnemyKilled() {
		for (EnemyCombatVisitor observer : delegates) {
			observer.onDwarfGunnerEnemyKilled();
		}
	}

	@Override
	public void onTripleArcherEnemyKilled() {
		for (EnemyCombatVisitor observer : delegates) {
			observer.onTripleArcherEnemyKilled();
		}
	}

	@Override
	public void onSwiftEnemyKilled() {
		for (EnemyCombatVisitor observer : delegates) {
			observer.onSwiftEnemyKilled();
		}
	}

	@Override
	public void onBarrelBossKilled() {
		for (EnemyCombatVisitor observer : delegates) {
			observer.onBarrelBossKilled();
		}
	}

	@Override
	public void onSwiftBossKilled() {
		for (EnemyCombatVisitor observer : delegates) {
			observer.onSwiftBossKilled();
		}
	}

	@Override
	public void onHardSwiftEnemyKilled() {
		for (EnemyCombatVisitor observer : delegates) {
			observer.onHardSwiftEnemyKilled();
		}
	}

	@Override
	public void onProjectileEnemyKilled(float deltaFromEnemy) {
		// The same float value goes to every visitor.
		for (EnemyCombatVisitor observer : delegates) {
			observer.onProjectileEnemyKilled(deltaFromEnemy);
		}
	}

	@Override
	public void onArrowLanded(float distanceToPlayer) {
		for (EnemyCombatVisitor observer : delegates) {
			observer.onArrowLanded(distanceToPlayer);
		}
	}

	@Override
	public void onEnemyKilled(Quest.EnemyMessage message, float distanceToPlayer) {
		// Every visitor receives the same message instance, so if one changes it, the visitors
		// after it see the change.
		for (EnemyCombatVisitor observer : delegates) {
			observer.onEnemyKilled(message, distanceToPlayer);
		}
	}

	@Override
	public void onEnemyBlocked(Quest.EnemyMessage message) {
		for (EnemyCombatVisitor observer : delegates) {
			observer.onEnemyBlocked(message);
		}
	}

	@Override
	public void onEnemyHit(Enemy enemy, boolean isDead) {
		// isDead is passed through as given; this class does not check or filter by the enemy.
		for (EnemyCombatVisitor observer : delegates) {
			observer.onEnemyHit(enemy, isDead);
		}
	}
}
