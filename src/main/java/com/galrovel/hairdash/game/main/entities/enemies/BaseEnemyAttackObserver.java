/*
 * Implements EnemyAttackObserver with empty callbacks and a bomb check that answers false.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EnemyAttackObserver;
import com.galrovel.hairdash.utilities.Consumer;

public class BaseEnemyAttackObserver implements EnemyAttackObserver {

	/**
	 * The eight-argument variant does nothing here and does not forward to the shorter overload.
	 */
	@Override
	public void onEnemyHitByThisAttacker(boolean isLethal, Enemy enemy, boolean isCountered,
	                                     int damageDealt,
	                                     int attackerHP, boolean addPointsToScore,
	                                     Consumer<Integer> onPointsAdded, boolean
			                                     applyScoreX2ForAllAsEnemyType) {
	}

	/**
	 * The seven-argument hit callback is empty as well, so neither overload reaches the other.
	 */
	@Override
	public void onEnemyHitByThisAttacker(boolean isLethal, Enemy enemy, boolean isCountered,
	                                     int damageDealt,
	                                     int attackerHP, boolean addPointsToScore,
	                                     Consumer<Integer> onPointsAdded) {

	}

	/**
	 * Returning false declares that this observer cannot damage bomb enemies.
	 */
	@Override
	public boolean canDamageBombEnemy() {
		return false;
	}

	/**
	 * No action is taken when an enemy is dying.
	 */
	@Override
	public void onEnemyDying(Enemy enemy) {

	}
}
