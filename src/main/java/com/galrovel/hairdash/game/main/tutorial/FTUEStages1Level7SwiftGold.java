/*
 * Builds the tutorial overlay for the level that introduces gold from swift enemies. The static
 * factory creates an FTUEResizable layer and has firstSwifts fill it with an ordered chain of
 * BaseFTUESequence steps. It then registers the layer with the TutorialStage service and wraps it
 * in an FTUEController with the input HUD and pre-event ceremony turned off. The steps share the
 * layer's text box and the pauseEntities callback, pausing entities while a message is up and
 * releasing them when play resumes. Progress moves on through the pattern-start callback, a count
 * of kills and short timed delays.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.game.main.TutorialStage;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.tutorial.layers.TextBox;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

final class FTUEStages1Level7SwiftGold {

	private FTUEStages1Level7SwiftGold() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}

	static FTUEController stage1Level7SwiftGold(Consumer<Boolean> pauseEntities) {
		FTUEResizable ftueLayer = new FTUEResizable(pauseEntities);
		firstSwifts(ftueLayer, pauseEntities);
		ServiceProvider.get(TutorialStage.class).addResizable(ftueLayer);
		FTUEController ftueController = new FTUEController(ftueLayer.getCurrentSequenceAdapter(),ftueLayer);
		ftueController.setShowPlayerInputHUD(false);
		ftueController.setShowPreEventCeremony(false);
		return ftueController;
	}

	private static void firstSwifts(FTUEResizable ftueLayer, Consumer<Boolean> pauseEntities) {
		TextBox textBox = ftueLayer.textBox;

		ftueLayer.addSequence(new BaseFTUESequence(false) {
			@Override
			void show() {
				ftueLayer.showLayer();
			}

			@Override
			public void notifyPatternStarted(String previousPatternName, VictoryCondition victoryCondition,
					BiConsumer<RoadObjectManager, Actor> preEventCeremony, boolean showPlayerInputHUD, int cycleNumber,
					Difficulty difficulty) {
				ftueLayer.showTools();
				pauseEntities.accept(true);
				textBox.setTextAndBounce("Some pirates give gold after a [GOLD]special movement");
				skippedAfterOneClickOnScenario(true);
			}
		});

		ftueLayer.addSequence(new BaseFTUESequence() {
			@Override
			public void show() {
				textBox.setTextAndBounce("Let's try one of these [GOLD]special move");
			}
		});

		ftueLayer.addSequence(new BaseFTUESequence() {
			@Override
			public void show() {
				textBox.setTextAndBounce("[GOLD]SLAP TIME");
			}
		});

		ftueLayer.addSequence(new BaseFTUESequence() {
			// Counts down on every onEnemyKilled, whatever the enemy type, so the step advances on
			// the fifth kill: 5, 4, 3, 2, 1, 0. The == test triggers nextSequence at that one
			// value only.
			private int killedNB = 5;

			@Override
			public void show() {
				// Releases the pause and hides the tools left by the earlier message steps so the
				// player can fight during this step.
				pauseEntities.accept(false);
				ftueLayer.hideTools();
			}

			@Override
			public void onEnemyKilled(Quest.EnemyMessage message, float distanceToPlayer) {
				killedNB--;
				if (killedNB == 0) {
					ftueLayer.nextSequence();
				}
			}
		});

		ftueLayer.addSequence(new BaseFTUESequence(false) {
			@Override
			void show() {
				// A step with no text that advances itself after 0.4 seconds, putting a short gap
				// between the kill goal and the next message.
				this.addAction(Actions.delay(0.4f, Actions.run(ftueLayer::nextSequence)));
			}
		});

		ftueLayer.addSequence(new BaseFTUESequence(false) {

			@Override
			public void show() {
				ftueLayer.showTools();
				pauseEntities.accept(true);
				textBox.setTextAndBounce("You can loose the slap combo. Try to [GOLD]Slap them in a row!");
				// Defers skippedAfterOneClickOnScenario(true) by 0.5 seconds after the text
				// appears, whereas the first step calls it at once.
				this.addAction(Actions.delay(.5f, Actions.run(() -> skippedAfterOneClickOnScenario(true))));

			}

			@Override
			void hide() {
				// Undoes both the pause and the tools from show, so the following delay step runs
				// with entities moving.
				pauseEntities.accept(false);
				ftueLayer.hideTools();
			}
		});

		ftueLayer.addSequence(new BaseFTUESequence(false) {
			@Override
			void show() {
				this.addAction(Actions.delay(.4f, Actions.run(ftueLayer::nextSequence)));
			}
		});

	}

}
