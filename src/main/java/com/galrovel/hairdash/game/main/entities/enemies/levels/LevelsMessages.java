/*
 * Builds the scene2d panels shown on an army level-up. Each nested Table stacks centered text rows
 * above an animated preview of one or more running enemies. The previews come from the shared
 * static helpers at the end: they fetch an enemy's running animation from the service provider,
 * copy it, slow it and attach a life bar that follows the enemy. Two panels loop their previews
 * forever with scene2d actions, hitting the enemy's life bar every 0.2 seconds, and one of them
 * also pops points on each hit.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.LifeActor;
import com.galrovel.hairdash.game.main.entities.enemies.StarType;
import com.galrovel.hairdash.game.main.entities.enemies.StarsActor;
import com.galrovel.hairdash.game.main.entities.points.PointsComponent;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.actor;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.centerXInParent;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.getCenterX;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.textPad;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.tracked;

/**
 * Holder for the message tables and helpers; the private constructor throws, so the class is never
 * instantiated.
 */
final class LevelsMessages {
	private LevelsMessages() {
		throw new IllegalStateException("Don't instanciate this class.");
	}

	/**
	 * Panel explaining that veterans take armyLevel hits per HP, with a looping demonstration on a
	 * shield enemy.
	 */
	static class LevelUpMessage extends Table {
		private final int armyLevel;

		LevelUpMessage(int armyLevel, Skin skin) {
			// Assigned before the rows are built, because createShieldVeteran reads it for the
			// star count and the hit loop.
			this.armyLevel = armyLevel;

			top();
			pad(10);
			defaults().center();
			add(textPad("ARMY LEVEL UP", 26)).padBottom(2).row();

			add(textPad("Lv." + armyLevel, 26)).padBottom(20).row();

			add(textPad("Veterans take " + armyLevel + " HITS per HPs", 22)).padBottom(30).row();

			add(createShieldVeteran(skin)).padBottom(5).row();

			add(textPad("Level up to kill them faster", 16)).row();
		}

		/**
		 * Builds a shield enemy running in place, with armyLevel golden stars above it and an
		 * armyLevel-HP life bar below it, then loops hits on that bar.
		 */
		private BaseGroup createShieldVeteran(Skin skin) {
			BaseGroup group = new BaseGroup();

			EnemyAnimation animated = ServiceProvider.get(SpawnerScenarii.Animations.class)
					.get(Spawner.EnemySpawnerEnum.SHIELD_ENEMY);
			CustomDurationAnimation customDurationAnimation = animated.get("RUNNING").getAnimation1();
			CustomDurationAnimation runningAnimation = new CustomDurationAnimation(customDurationAnimation);
			// The copy leaves the shared animation untouched while this preview runs 1.4 times
			// slower, so a 0.1 s frame becomes 0.14 s.
			runningAnimation.setFrameDuration(customDurationAnimation.getFrameDuration() * 1.4f);

			TextureActor shadowActor = actor(skin, "Entities/Shadows/shadow_normal");
			CustomDurationAnimationActor enemyActor = new CustomDurationAnimationActor(runningAnimation, true, false, false,
					0, false);
			// act is overridden so the stars are re-centered above the enemy's top on every frame,
			// not only once.
			StarsActor starsActor = new StarsActor(tracked(enemyActor), 0, armyLevel, StarType.GOLDEN, skin) {
				@Override
				public void act(float delta) {
					super.act(delta);
					setPosition(getCenterX(this, enemyActor), enemyActor.getTop() - 2);
				}
			};

			// The enemy is lifted 18 px and its shadow 14 px, so the shadow sits 4 px below the
			// enemy and both clear y 0, where createHP pins the life bar.
			enemyActor.moveBy(0, 18);
			shadowActor.moveBy(0, 14);

			group.setSize(enemyActor.getWidth(), starsActor.getTop() - 30);
			// Centering uses the group's width, so it must come after setSize.
			centerXInParent(shadowActor, group);

			// A one-element array lets the runnables below swap in a new life bar while they
			// capture only an effectively final variable.
			final LifeActor[] lifeActor = {createHP(armyLevel, skin, enemyActor)};

			// scene2d draws children in the order they are added: the shadow goes behind the
			// enemy, the stars and life bar go over it, and the points layer goes on top.
			group.addActor(shadowActor);
			group.addActor(enemyActor);
			group.addActor(starsActor);
			group.addActor(lifeActor[0]);

			PointsComponent pointsComponent = new PointsComponent();
			group.addActor(pointsComponent.getPointsLayer());

			// Each cycle hits the bar armyLevel * 4 times, 0.2 s apart. The counting runnable is
			// created once, so nb keeps counting across cycles. Because the cycle length is a
			// multiple of armyLevel, the bar is rebuilt after every armyLevel hits in each cycle.
			// With armyLevel 3 there are 12 hits per cycle, and a fresh bar appears after hits 3,
			// 6, 9 and 12.
			Action forever = Actions.forever(
					sequence(
							repeat(armyLevel * 4,
									sequence(
											run(() -> lifeActor[0].onEnemyTopHPHit()),
											delay(0.2f),
											run(new Runnable() {
												int nb = 0;

												@Override
												public void run() {
													nb++;
													if (nb % armyLevel == 0) {
														lifeActor[0].remove();
														lifeActor[0] = createHP(armyLevel, skin, enemyActor);
														group.addActor(lifeActor[0]);
													}
												}
											})
									)
							)
					)
			);
			group.addAction(forever);

			return group;
		}
	}

	/**
	 * Panel explaining that each hit gives armyLevel more points, looping a demonstration on a
	 * shield enemy with one HP.
	 */
	static class MorePointsMessage extends Table {
		private final int armyLevel;

		MorePointsMessage(int armyLevel, Skin skin) {
			// Set before the rows are built, since createShieldVeteran reads it for the hit loop
			// and the points value.
			this.armyLevel = armyLevel;

			top();
			pad(10);
			defaults().center();
			add(textPad("ARMY LEVEL UP", 26)).padBottom(2).row();

			add(textPad("Lv." + armyLevel, 26)).padBottom(20).row();

			add(textPad("- Enemies give +" + armyLevel + " POINTS per hit", 22)).padBottom(20).row();

			add(createShieldVeteran(skin)).padBottom(5).row();

			add(textPad("", 16)).row();
		}

		private BaseGroup createShieldVeteran(Skin skin) {
			BaseGroup group = new BaseGroup();

			EnemyAnimation animated = ServiceProvider.get(SpawnerScenarii.Animations.class)
					.get(Spawner.EnemySpawnerEnum.SHIELD_ENEMY);
			CustomDurationAnimation customDurationAnimation = animated.get("RUNNING").getAnimation1();
			CustomDurationAnimation runningAnimation = new CustomDurationAnimation(customDurationAnimation);
			runningAnimation.setFrameDuration(customDurationAnimation.getFrameDuration() * 1.4f);

			TextureActor shadowActor = actor(skin, "Entities/Shadows/shadow_normal");
			CustomDurationAnimationActor enemyActor = new CustomDurationAnimationActor(runningAnimation, true, false, false,
					0, false);
			// These are the same tracking stars as in the other panel, shifted 8 px left. They are
			// hidden below, so they only feed the group's height.
			StarsActor starsActor = new StarsActor(tracked(enemyActor), 0, armyLevel, StarType.GOLDEN, skin) {
				@Override
				public void act(float delta) {
					super.act(delta);
					setPosition(getCenterX(this, enemyActor) - 8, enemyActor.getTop() - 2);
				}
			};

			// The bar always has 1 HP here; the loop rebuilds it before each hit, so every hit
			// lands on a newly built bar.
			final LifeActor[] lifeActor = {createHP(1, skin, enemyActor)};

			enemyActor.moveBy(0, 18);
			shadowActor.moveBy(0, 14);
			starsActor.setVisible(false);

			group.setSize(enemyActor.getWidth(), starsActor.getTop() - 30);
			centerXInParent(shadowActor, group);

			group.addActor(shadowActor);
			group.addActor(enemyActor);
			group.addActor(starsActor);
			group.addActor(lifeActor[0]);

			PointsComponent pointsComponent = new PointsComponent();
			group.addActor(pointsComponent.getPointsLayer());

			// Each hit rebuilds the bar, pops armyLevel points 16 px right of the enemy's left
			// edge at its top, hits the bar and then waits 0.2 s. After armyLevel * 4 hits the
			// loop waits 0.4 s, resets the points component and re-attaches its layer to the group
			// before the next cycle. With armyLevel 2 that is 8 hits, about 1.6 s plus the pause.
			Action forever = Actions.forever(
					sequence(
							repeat(armyLevel * 4,
									sequence(
											run(() -> {
												lifeActor[0].remove();
												lifeActor[0] = createHP(1, skin, enemyActor);
												group.addActor(lifeActor[0]);
											}),
											run(() -> pointsComponent.onHit(enemyActor.getX() + 8 * 2, enemyActor.getTop(),
													Direction.LEFT, armyLevel)),
											run(() -> lifeActor[0].onEnemyTopHPHit()),
											delay(0.2f)
									)
							),
							delay(0.4f),
							run(() -> {
								pointsComponent.reset();
								group.addActor(pointsComponent.getPointsLayer());
							})
					)
			);
			group.addAction(forever);

			return group;
		}
	}

	/**
	 * Panel announcing a new enemy type, previewed through createEnemyView.
	 */
	static class NewEnemyMessage extends Table {
		NewEnemyMessage(int armyLevel, Skin skin, Spawner.EnemySpawnerEnum enemySpawnerEnum) {
			top();
			pad(10);
			defaults().center();
			add(textPad("ARMY LEVEL UP", 26)).padBottom(2).row();

			add(textPad("Lv." + armyLevel, 26)).padBottom(20).row();

			add(textPad("A new enemy has appeared!", 22)).padBottom(60).row();

			add(createNewEnemyAnimation(skin, enemySpawnerEnum)).padBottom(5).row();
		}

		private BaseGroup createNewEnemyAnimation(Skin skin, Spawner.EnemySpawnerEnum enemySpawnerEnum) {
			return createEnemyView(skin, enemySpawnerEnum);
		}
	}

	/**
	 * Panel announcing reorganized assaults, previewing standard, archer and tank enemies in a
	 * row.
	 */
	static class NewPatternsMessage extends Table {
		NewPatternsMessage(int armyLevel, Skin skin) {
			top();
			pad(10);
			defaults().center();
			add(textPad("ARMY LEVEL UP", 26)).padBottom(2).row();

			add(textPad("Lv." + armyLevel, 26)).padBottom(20).row();

			add(textPad("The enemies have reorganized their assaults!", 22)).padBottom(60).row();

			add(createNewEnemyAnimation(skin)).padBottom(5).row();
		}

		private BaseGroup createNewEnemyAnimation(Skin skin) {
			BaseGroup standardEnemy = createEnemyView(skin, Spawner.EnemySpawnerEnum.STANDARD_ENEMY);
			BaseGroup archerEnemy = createEnemyView(skin, Spawner.EnemySpawnerEnum.ARCHER_ENEMY);
			BaseGroup tankEnemy = createEnemyView(skin, Spawner.EnemySpawnerEnum.TANK_ENEMY);

			// The offsets are relative: the tank moves by 40 plus the archer's x after the
			// archer's own shift. If both start at x 0, the archer sits at 55 and the tank at 95.
			archerEnemy.moveBy(55, 0);
			tankEnemy.moveBy(40 + archerEnemy.getX(), 0);

			BaseGroup baseGroup = new BaseGroup();
			baseGroup.addActor(standardEnemy);
			baseGroup.addActor(archerEnemy);
			baseGroup.addActor(tankEnemy);

			// The group is sized to the tank's right edge so the table cell reserves the whole row
			// width; the height comes from the tank alone.
			baseGroup.setSize(tankEnemy.getRight(), tankEnemy.getHeight());
			return baseGroup;
		}
	}

	/**
	 * Shared preview of one enemy type: a copy of its running animation slowed 1.4 times, a big
	 * shadow and a 1-HP life bar, with no looping action.
	 */
	static BaseGroup createEnemyView(Skin skin, Spawner.EnemySpawnerEnum enemySpawnerEnum) {
		BaseGroup group = new BaseGroup();

		EnemyAnimation animated = ServiceProvider.get(SpawnerScenarii.Animations.class)
				.get(enemySpawnerEnum);
		CustomDurationAnimation customDurationAnimation = animated.get("RUNNING").getAnimation1();
		CustomDurationAnimation runningAnimation = new CustomDurationAnimation(customDurationAnimation);
		runningAnimation.setFrameDuration(customDurationAnimation.getFrameDuration() * 1.4f);

		TextureActor shadowActor = actor(skin, "Entities/Shadows/shadow_big");
		CustomDurationAnimationActor enemyActor = new CustomDurationAnimationActor(runningAnimation, true, false, false, 0,
				false);
		LifeActor[] lifeActor = {createHP(1, skin, enemyActor)};

		enemyActor.moveBy(0, 18);
		shadowActor.moveBy(0, 14);

		// The height is the enemy's top after the 18 px lift, minus 30. It is set before the
		// shadow is centered, because centerXInParent needs the group width.
		group.setSize(enemyActor.getWidth(), enemyActor.getTop() - 30);
		centerXInParent(shadowActor, group);

		group.addActor(shadowActor);
		group.addActor(enemyActor);
		group.addActor(lifeActor[0]);
		return group;
	}

	/**
	 * Builds a life bar with a single left-side HP entry of hp points that tracks the given enemy
	 * actor.
	 */
	static LifeActor createHP(int hp, Skin skin, CustomDurationAnimationActor enemyActor) {
		return new LifeActor(tracked(enemyActor),
				new Array<>(new Enemy.HP[]{
						new Enemy.HP(Enemy.HPDirection.LEFT, hp),
				}), skin) {
			@Override
			public void act(float delta) {
				// This runs after the base act, so the bar's position is overwritten on every
				// frame: centered under the enemy, 2 px to the left, at y 0 of its parent.
				super.act(delta);
				setPosition(getCenterX(this, enemyActor) - 2, 0);
			}
		};
	}
}
