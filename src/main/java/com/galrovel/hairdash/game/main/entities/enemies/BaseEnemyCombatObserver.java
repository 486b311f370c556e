/*
 * Fans combat events out to a list of observers. Every visitor callback is handed to an internal
 * BaseEnemyCombatVisitor built over the same array, which does the looping. onKnifeLastChance, the
 * one method the visitor interface lacks, is looped here directly. Both paths read one shared
 * array reference, so observers added to or removed from that array after construction receive
 * later events on either path.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;
import com.galrovel.hairdash.game.quests.Quest;

public class BaseEnemyCombatObserver implements EnemyCombatObserver {

	/**
	 * This is the same array object the visitor iterates; the wildcard type lets it hold any
	 * EnemyCombatObserver subtype but bars adding through this field.
	 */
	private final Array<? extends EnemyCombatObserver> delegates;
	/**
	 * Does the broadcasting for every event except onKnifeLastChance.
	 */
	private final EnemyCombatVisitor delegate;

	/**
	 * Starts with an empty private array that has no getter, so every event here reaches no one.
	 */
	public BaseEnemyCombatObserver() {
		this(new Array<EnemyCombatObserver>());
	}

	public BaseEnemyCombatObserver(Array<? extends EnemyCombatObserver> observers) {
		this.delegates = observers;
		delegate = new BaseEnemyCombatVisitor(observers);
	}

	@Override
	public void onEnemyAttackMissed() {
		delegate.onEnemyAttackMissed();
	}

	@Override
	public void onStandardEnemyKilled() {
		delegate.onStandardEnemyKilled();
	}

	@Override
	public void onTankEnemyKilled() {
		delegate.onTankEnemyKilled();
	}

	@Override
	public void onMageEnemyKilled() {
		delegate.onMageEnemyKilled();
	}

	@Override
	public void onHardMageEnemyKilled() {
		delegate.onHardMageEnemyKilled();
	}

	@Override
	public void onBombEnemyKilled() {
		delegate.onBombEnemyKilled();
	}

	@Override
	public void onShieldEnemyKilled() {
		delegate.onShieldEnemyKilled();
	}

	@Override
	public void onArcherEnemyKilled() {
		delegate.onArcherEnemyKilled();
	}

	@Override
	public void onDwarfGunnerEnemyKilled() {
		delegate.onDwarfGunnerEnemyKilled();
	}

	@Override
	public void onTripleArcherEnemyKilled() {
		delegate.onTripleArcherEnemyKilled();
	}

	@Override
	public void onSwiftEnemyKilled() {
		delegate.onSwiftEnemyKilled();
	}

	@Override
	public void onBarrelBossKilled() {
		delegate.onBarrelBossKilled();
	}

	@Override
	public void onSwiftBossKilled() {
		delegate.onSwiftBossKilled();
	}

	@Override
	public void onHardSwiftEnemyKilled() {
		delegate.onHardSwiftEnemyKilled();
	}

	@Override
	public void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile projectile) {
		// Each observer is called in array order with the same projectile; an exception from one
		// skips the ones after it.
		for (EnemyCombatObserver observer : delegates) {
			observer.onKnifeLastChance(projectile);
		}
	}

	@Override
	public void onProjectileEnemyKilled(float deltaFromEnemy) {
		delegate.onProjectileEnemyKilled(deltaFromEnemy);
	}

	@Override
	public void onArrowLanded(float distanceToPlayer) {
		delegate.onArrowLanded(distanceToPlayer);
	}

	@Override
	public void onEnemyKilled(Quest.EnemyMessage message, float distanceToPlayer) {
		delegate.onEnemyKilled(message, distanceToPlayer);
	}

	@Override
	public void onEnemyBlocked(Quest.EnemyMessage message) {
		delegate.onEnemyBlocked(message);
	}

	@Override
	public void onEnemyHit(Enemy enemy, boolean isDead) {
		delegate.onEnemyHit(enemy, isDead);
	}
}
