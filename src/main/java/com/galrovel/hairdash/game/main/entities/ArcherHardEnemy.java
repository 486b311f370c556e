/*
 * A faster archer that keeps the archer's controller and projectile setup but fires fastKnife
 * projectiles. It runs at 240 instead of 165, has its own spawning and landing durations and
 * reports itself as ARCHER_HARD. Its constructor is private, so createArcherHard is the way to
 * build one.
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

public class ArcherHardEnemy extends ArcherEnemy {

    /**
     * This hides ArcherEnemy.ATTACK_SPEED of 0.18, so the value read depends on the class named
     * where it is used.
     */
    public static final float ATTACK_SPEED = 0.09f;

    public static ArcherHardEnemy createArcherHard(Vector2 position, Direction spawnDirection, Player player, Skin skin, EntitiesContainer container,
                                EntitiesSpeedManager speedManager, EnemyAnimation animationType, int lane, EntitiesLayer layer,
												   Consumer<Actor> grave, int index) {
        Array<HPDirection> allowedHealthParticleDirection = new Array<>(1);
        // Same side rule as the base archer: RIGHT keeps RIGHT, and any other direction gives
        // LEFT.
        allowedHealthParticleDirection.add( (spawnDirection == Direction.RIGHT) ? HPDirection.RIGHT : HPDirection.LEFT);
		return new ArcherHardEnemy(position, allowedHealthParticleDirection, player, skin, container, layer,
                speedManager, animationType, grave, lane, index);
    }

	private ArcherHardEnemy(Vector2 position, Array<HPDirection> allowedHealthParticleDirection, Player player,
							Skin skin, EntitiesContainer container, EntitiesLayer layer, EntitiesSpeedManager speedManager,
							EnemyAnimation animationType, Consumer<Actor> grave, int lane, int enemyIndex) {
		super(position, allowedHealthParticleDirection, player, skin, container, layer,
				speedManager, animationType, grave, lane, enemyIndex, ProjectileLauncherEnemyComponent.fastKnife());

		// Gives this enemy's view the angry action on top of the regular archer setup.
		EnemyViewActor.addAngryAction(viewActor, this);

	}

	@Override
	public Quest.EnemyMessage getMessageType() {
		return Quest.EnemyMessage.ARCHER_HARD;
	}

	@Override
	protected float getRunSpeed() {
		return 240;
	}



	/**
	 * Spawning takes 0.3 seconds and landing 0.112, replacing the durations the base classes
	 * return.
	 */
	@Override
	protected float getSpawningDuration() {
		return 0.3f;
	}

	@Override
	protected float getLandingDuration() {
		return 0.112f;
	}
}
