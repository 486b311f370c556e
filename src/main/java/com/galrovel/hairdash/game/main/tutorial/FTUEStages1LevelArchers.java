/*
 * Builds the tutorial overlays for the knife-thrower levels 4, 5 and 6. Each static factory
 * creates an FTUEResizable layer and adds an ordered chain of BaseFTUESequence steps. These react
 * to onEnemyInRange, onKnifeLastChance, onEnemyHit and onEnemyKilled. The factory registers the
 * layer with the TutorialStage service and returns an FTUEController with the input HUD and
 * pre-event ceremony off. All steps share the layer's text box and the pauseEntities callback,
 * pausing while a message or highlight is shown and unpausing in hide. Steps advance through
 * nextSequence calls driven by hit or kill counts, or through skippedAfterOneClickOnScenario.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.game.main.TutorialStage;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;
import com.galrovel.hairdash.game.main.tutorial.layers.TextBox;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

final class FTUEStages1LevelArchers {

	private FTUEStages1LevelArchers() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}

	static FTUEController stage1Level4(Consumer<Boolean> pauseEntities) {
		FTUEResizable ftueLayer = new FTUEResizable(pauseEntities);
		TextBox textBox = ftueLayer.textBox;


		// knife thrower introduction
		ftueLayer.addSequence(new BaseFTUESequence(false) {
			@Override
			public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance) {
				// The distance is scaled by 4 before the comparison, so the introduction fires
				// only once distance is 155 or less: 155 * 4 = 620 passes, while 156 * 4 = 624
				// returns early.
				if (distance * 4 > 620) return;
				ftueLayer.showTools();
				pauseEntities.accept(true);
				textBox.setTextAndBounce("Meet the knife thrower! \n[GOLD]She attacks from afar.");
				// On a 1280-wide layer this is 640 + 576 - 100 - 120 + 170 = 1166, the x passed to
				// selectZone. The zone uses y 390 and a 240 by 320 red area.
				float knifeThrowerX =
						(ftueLayer.getWidth() / 2f) +
								576f -
								100f -
								120f +
								170f;
				ftueLayer.selectZone(knifeThrowerX, 390f, 240f, 320f, Color.RED);
				skippedAfterOneClickOnScenario(true);
			}

			@Override
			void hide() {
				ftueLayer.hideInfo();
				pauseEntities.accept(false);
			}
		});

		// last chance sequence with knife
		ftueLayer.addSequence(new BaseFTUESequence(false) {

			@Override
			public void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile knife) {
				ftueLayer.showInfo();
				ftueLayer.background.hide();
				pauseEntities.accept(true);
				textBox.setText("You need to move to dodge the knife.\n[GOLD]Move by attacking the enemy.");
				textBox.setXAnchor(20f);

				// Both actors are added to this step before Layouts.center aligns the label on the
				// tap zone. prepareBouncyGrow then sets the label up for the
				// bouncy-grow-and-squeeze action with 1.2 and 1 that follows.
				BitmapFontWrap outlineFont = FontManager.getInstance().get("changa_bold_outline_140.fnt");
				ScalableLabel tapInfoLeft = new ScalableLabel("TAP!",
						outlineFont, outlineFont.getSize()).color(ColorConstants.FONT_YELLOW_1);
				Actor tap = ftueLayer.rightZoneTransition();
				addActor(tap);
				addActor(tapInfoLeft);
				Layouts.center(tapInfoLeft, tap);
				ActionBuilders.prepareBouncyGrow(tapInfoLeft);
				tapInfoLeft.addAction(ActionBuilders.bouncyGrowAndPeriodicSqueeze(1.2f, 1f));

			}


			@Override
			void hide() {
				pauseEntities.accept(false);
			}

			@Override
			public void onEnemyHit(Enemy enemy, boolean killed) {
				// Any hit counts, killed or not. The step moves on first and then hides the red
				// selection left from the introduction step.
				ftueLayer.nextSequence();
				ftueLayer.hideSelectionAction();
			}
		});

		ftueLayer.addSequence(new BaseFTUESequence() {
			@Override
			public void show() {
				// The 0.1 second delay runs on the layer, not on this step, and the pause and
				// message happen only when it expires.
				ftueLayer.addAction(Actions.delay(0.1f, Actions.run(() -> {
					pauseEntities.accept(true);
					textBox.setTextAndBounce("Congratulations! Try to finish the level.");
				})));
			}
		});

		ftueLayer.addSequence(new BaseFTUESequence() {
			@Override
			public void show() {
				textBox.setTextAndBounce("Remember to [GOLD]dodge the knives.");
			}

			@Override
			void hide() {
				ftueLayer.hideTools();
				pauseEntities.accept(false);
			}
		});

		ServiceProvider.get(TutorialStage.class).addResizable(ftueLayer);

		FTUEController ftueController = new FTUEController(ftueLayer.getCurrentSequenceAdapter(), ftueLayer);
		ftueController.setShowPlayerInputHUD(false);
		ftueController.setShowPreEventCeremony(false);
		return ftueController;
	}

    /**
     * Level 5 adds no sequences. The layer is only registered and wrapped in a controller with the
     * same HUD and ceremony settings as levels 4 and 6.
     */
    static FTUEController stage1Level5(Consumer<Boolean> pauseEntities) {
		FTUEResizable ftueLayer = new FTUEResizable(pauseEntities);
		ServiceProvider.get(TutorialStage.class).addResizable(ftueLayer);

		FTUEController ftueController = new FTUEController(ftueLayer.getCurrentSequenceAdapter(), ftueLayer);
		ftueController.setShowPlayerInputHUD(false);
		ftueController.setShowPreEventCeremony(false);
		return ftueController;
	}

	static FTUEController stage1Level6(Consumer<Boolean> pauseEntities) {
		FTUEResizable ftueLayer = new FTUEResizable(pauseEntities);
		TextBox textBox = ftueLayer.textBox;

		ftueLayer.addSequence(new BaseFTUESequence(false) {
			@Override
			public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance) {
				// With the distance scaled by 4, this message appears once distance is 144 or
				// less. The next step uses 456, which means 114 or less, so the barrel highlight
				// waits until enemies are closer.
				if (distance * 4 > 576) return;
				ftueLayer.showTools();
				pauseEntities.accept(true);
				textBox.setTextAndBounce("Knive throwers are deadly when [GOLD]combined with other enemies.");
				skippedAfterOneClickOnScenario(true);
			}

			@Override
			void hide() {
				pauseEntities.accept(false);
			}
		});

		ftueLayer.addSequence(new BaseFTUESequence(false) {
			@Override
			public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance) {
				if (distance * 4 > 456) return;
				pauseEntities.accept(true);
				textBox.setTextAndBounce("Barrels don't recoil when you attack them." +
						"\n[GOLD]They are very dangerous combined with knife throwers.");
				// This is the same offset as the level 4 highlight without the final +170. On a
				// 1280-wide layer it gives 996.
				float sorcererX =
						(ftueLayer.getWidth() / 2f) +
								576f -
								100f -
								120f;
				float barrelX = sorcererX;
				// The zone's y is 360 + 40 = 400, ten above the level 4 highlight, with the same
				// 240 by 320 size.
				ftueLayer.selectZone(barrelX, 360f + 40f, 240f, 320f, Color.RED);
				skippedAfterOneClickOnScenario(true);
			}

			@Override
			void hide() {
				ftueLayer.hideInfo();
				ftueLayer.hideSelectionAction();
				pauseEntities.accept(false);
			}
		});

		ftueLayer.addSequence(new BaseFTUESequence(false) {
			// Guards onKnifeLastChance so the message, counter label and tap zone are built only
			// for the first knife that reaches its last chance.
			private boolean shown;
			// Hits left to show over the tap zone. Each onEnemyHit lowers it, clamped at 0, so it
			// goes 4, 3, 2, 1, 0 and further hits leave it at 0.
			private int nbHit = 4;
			// Only ARCHER or SHIELD kills count down from 2. The step advances on the second such
			// kill, and other enemy types leave it unchanged.
			private int enemyKilled = 2;

			@Override
			public void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile knife) {
				if (shown) return;
				ftueLayer.showTools();
				ftueLayer.background.hide();
				textBox.setText("Now is the time!\n[GOLD]Attack the barrel as fast as possible and defeat the knife thrower!");
				textBox.setXAnchor(20f);
				shown = true;

				pauseEntities.accept(true);
				Actor rightZone = ftueLayer.rightZoneTransition(
						() -> pauseEntities.accept(false));
				Label hitLeftInfo = UIS.boldOutlineText140("" + nbHit, Color.WHITE);

				// The forever action refreshes the label from nbHit and recentres it on the tap
				// zone each time it runs, so the number follows hits without an extra call from
				// onEnemyHit.
				hitLeftInfo.addAction(Actions.forever(Actions.run(() -> {
					hitLeftInfo.setText("" + nbHit);
					Layouts.center(hitLeftInfo, rightZone);
				})));
				addActor(hitLeftInfo);
				addActor(rightZone);
			}

			@Override
			public void onEnemyHit(Enemy enemy, boolean killed) {
				ftueLayer.textBox.hide();
				nbHit = Math.max(0, nbHit - 1);
			}

			@Override
			public void onEnemyKilled(Quest.EnemyMessage message, float distanceToPlayer) {

				if (message == Quest.EnemyMessage.ARCHER || message == Quest.EnemyMessage.SHIELD) {
					enemyKilled--;
					if (enemyKilled == 0) {
						ftueLayer.hideSelectionAction();
						ftueLayer.hideInfo();
						ftueLayer.nextSequence();
					}
				}
			}
		});

		ftueLayer.addSequence(new BaseFTUESequence(false) {

			@Override
			void show() {
				pauseEntities.accept(true);
				ftueLayer.showTools();
				ftueLayer.background.hide();
				// Restores the default text anchor after the previous step moved it to x 20.
				ftueLayer.setTextBoxToDefaultAnchor();
				textBox.setTextAndBounce("Congratulations!\nRemember, [GOLD]movement is key against knife throwers.");
				textBox.addAction(
						Actions.delay(.3f, Actions.run(() -> skippedAfterOneClickOnScenario(true))));
			}

			@Override
			void hide() {
				ftueLayer.hideInfo();
				pauseEntities.accept(false);
			}
		});


		ftueLayer.addSequence(new BaseFTUESequence(false) {
			private int counter;

			@Override
			void show() {
				ftueLayer.hideTools();
			}

			@Override
			public void onEnemyKilled(Quest.EnemyMessage message, float distanceToPlayer) {
				counter++;
				// Advances after 4 * 2 = 8 kills of any type. Using >= keeps the test true at 9
				// and beyond.
				if (counter >= 4 * 2) {
					ftueLayer.nextSequence();
				}
			}
		});

		ftueLayer.addSequence(new BaseFTUESequence(false) {
			@Override
			void show() {
				ftueLayer.showTools();
				ftueLayer.hideInfo();
				// Info is hidden at once. After 1 second it is shown again, entities pause and the
				// message appears, with the skip call delayed a further 0.3 seconds on the text
				// box.
				ftueLayer.addAction(Actions.delay(1f, Actions.run(() -> {
					ftueLayer.showInfo();
					pauseEntities.accept(true);
					textBox.setTextAndBounce("This situation is tougher! Try to beat them!\nRemember " +
							"to [GOLD]use enemies to move and dodge knives.");
					textBox.addAction(Actions.delay(.3f, Actions.run(() -> skippedAfterOneClickOnScenario(true))));
				})));

			}

			@Override
			void hide() {
				ftueLayer.hideTools();
				pauseEntities.accept(false);
			}
		});

		ServiceProvider.get(TutorialStage.class).addResizable(ftueLayer);

		FTUEController ftueController = new FTUEController(ftueLayer.getCurrentSequenceAdapter(), ftueLayer);
		ftueController.setShowPlayerInputHUD(false);
		ftueController.setShowPreEventCeremony(false);
		return ftueController;
	}
}
