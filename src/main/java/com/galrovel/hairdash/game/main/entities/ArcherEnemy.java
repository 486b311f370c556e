/*
 * An enemy that attacks from range by launching projectiles, with its running and attacking
 * updates handed to a ProjectileLauncherEnemyComponent. The factory method picks the
 * health-particle side. The constructor builds an ArcherEnemyController whose component is made by
 * a factory that is given the controller itself, and set_this then links the finished enemy to
 * both. ArcherAnimation registers the attack and landing frame timings for this enemy.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.ArcherEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.audio.AudioControllers;

public class ArcherEnemy extends Enemy {


    static final int ATTACK_FRAME = 1;
    public static final int ARCHER_ATTACK_RANGE = 90;
    public static final float ATTACK_SPEED = 0.18f;
    private static final float HEIGHT = 59f;

    /**
     * Health particles go right only when the spawn direction is RIGHT; any other direction gives
     * LEFT.
     */
    public static ArcherEnemy createArcherEnemy(Vector2 position, Direction spawnDirection, Player player, Skin skin, EntitiesContainer container,
                                                EntitiesSpeedManager speedManager, EnemyAnimation animationType, int lane, EntitiesLayer layer,
												Consumer<Actor> grave, int index) {
        Array<HPDirection> allowedHealthParticleDirection = new Array<>(1);
        allowedHealthParticleDirection.add( (spawnDirection == Direction.RIGHT) ? HPDirection.RIGHT : HPDirection.LEFT);
        return new ArcherEnemy(position, allowedHealthParticleDirection, player, skin, container, layer,
                speedManager, animationType, grave, lane, index, ProjectileLauncherEnemyComponent.normalKnife());
    }


	ArcherEnemy(Vector2 position, Array<HPDirection> allowedHealthParticleDirection, Player player,
				Skin skin, EntitiesContainer container, EntitiesLayer layer, EntitiesSpeedManager speedManager,
				EnemyAnimation animationType, Consumer<Actor> grave, int lane, int enemyIndex,
				ProjectileLauncherEnemyComponent.ProjectileFactory projectileFactory) {
		// The range 155 goes to both the controller and the projectile component. The component is
		// built through the lambda, inside the controller's own constructor.
		super(position, allowedHealthParticleDirection, HEIGHT,
			  new ArcherEnemyController(container, player, 155f, layer,
					  (c) -> new ProjectileLauncherEnemyComponent(player, c, layer, projectileFactory, 155, skin), enemyIndex, lane),
			  animationType, skin, speedManager, AudioControllers.getINSTANCE().get(ArcherEnemyAudioController.class), 1, Shadow.ShadowType.SMALL, grave);
		// This has to run after super, because the controller and its projectile component were
		// created before this enemy existed and still need a reference to it.
		controller.set_this(this);
		// Raises the archer 7 units above the given spawn position.
		moveBy(0, 7);
	}


	@Override
	public Quest.EnemyMessage getMessageType() {
		return Quest.EnemyMessage.ARCHER;
	}

	@Override
	public boolean doesFlashDuringAttack() {
		return false;
	}

	@Override
	protected float getRunSpeed() {
		return 165;
	}



	public static class ArcherEnemyController extends EnemyController implements ProjectileLauncherEnemyComponent.ProjectileLauncherEnemyController{

		private ProjectileLauncherEnemyComponent projectileComponent;

		public void setProjectileComponent(ProjectileLauncherEnemyComponent projectileComponent) {
			this.projectileComponent = projectileComponent;
		}

		ArcherEnemyController(EntitiesContainer entitiesContainer, Player player, float attackRange, EntitiesLayer shakeManager, Function<ProjectileLauncherEnemyComponent.ProjectileLauncherEnemyController, ProjectileLauncherEnemyComponent> projectileComponentFactory, int enemyIndex, int lane) {
			super(entitiesContainer, player, shakeManager.getShakeManager(), attackRange, enemyIndex, lane);
			// The component has no enemy yet at this point; set_this supplies it later.
			projectileComponent = projectileComponentFactory.apply(this);
		}

		@Override
		void set_this(Enemy enemy) {
			super.set_this(enemy);
			// Passes the same enemy on to the component, which was created without one.
			projectileComponent.setEnemy(enemy);
		}


		@Override
		void updateRunning(float delta) {
			// Running and attacking logic both go to the component, and the attacking update does
			// not pass delta on.
			projectileComponent.updateRunning(delta);
		}

		@Override
		void updateAttacking(float delta) {
			projectileComponent.updateAttacking();
		}


		@Override
		public void startProjectileAttack() {
			// Enters the attacking state, then queues a delayed flash on the view with the given
			// timing values.
			startAttacking();
			_this.viewActor.addDelayedFlash(0.05f, 0.05f, 0.9f);
		}

		@Override
		boolean canFireBehindEnemy() {
			return true;
		}

		@Override
		public EnemyController getController() {
			// Meets the launcher interface, so the component can reach this controller.
			return this;
		}
	}

	public static class ArcherAnimation extends EnemyAnimations {
		public ArcherAnimation(String enemyName, Skin skin, float runDuration) {
			super(enemyName, skin);
//      ANIMATIONS
			float attackDuration = runDuration * ATTACK_FRAME / 1f * 0.8f;
			float landingDuration = (runDuration * 3f - attackDuration * ATTACK_FRAME) / 5;

			register("ATTACKING", createAnimationCouple(new float[] {attackDuration, attackDuration, landingDuration, landingDuration, landingDuration, landingDuration, landingDuration}, skin::getRegion, 7, enemyName, "attack"));
			// Ten landing frames at 0.04 each.
			register("LANDING", createAnimationCouple(0.04F, skin::getRegion, 10, enemyName, "land"));
		}
	}

}
