/*
 * Builds the tutorial overlays for two gold levels, one for tank enemies and one for parrots. Each
 * static factory creates an FTUEResizable layer and has firstTank or firstParrot add an ordered
 * chain of BaseFTUESequence steps. It then registers the layer with the TutorialStage service and
 * wraps it in an FTUEController. The steps share the layer's text box and the pauseEntities
 * callback: a message step pauses entities, a later hide call unpauses them, and a final step
 * advances by itself after 0.4 seconds.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.game.main.TutorialStage;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.tutorial.layers.TextBox;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

final class FTUEStages1Level8TankAndParrotGold {

	private FTUEStages1Level8TankAndParrotGold() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}

	static FTUEController stage1Level8TankGold(Consumer<Boolean> pauseEntities) {
		FTUEResizable ftueLayer = new FTUEResizable(pauseEntities);
		firstTank(ftueLayer, pauseEntities);
		ServiceProvider.get(TutorialStage.class).addResizable(ftueLayer);
		FTUEController ftueController = new FTUEController(ftueLayer.getCurrentSequenceAdapter(),ftueLayer);
		ftueController.setShowPlayerInputHUD(false);
		ftueController.setShowPreEventCeremony(false);
		return ftueController;
	}

	/**
	 * Unlike stage1Level8TankGold, this leaves the controller's input HUD and pre-event ceremony
	 * settings at their FTUEController defaults.
	 */
	static FTUEController stage1Level9ParrotGold(Consumer<Boolean> pauseEntities) {
		FTUEResizable ftueLayer = new FTUEResizable(pauseEntities);
		firstParrot(ftueLayer, pauseEntities);
		ServiceProvider.get(TutorialStage.class).addResizable(ftueLayer);
		return new FTUEController(ftueLayer.getCurrentSequenceAdapter(), ftueLayer);
	}

	private static void firstTank(FTUEResizable ftueLayer, Consumer<Boolean> pauseEntities) {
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
				// Only the tank message hides the background's bot part; the parrot steps leave it
				// as it is.
				ftueLayer.background.hideBot();
				pauseEntities.accept(true);
				textBox.setTextAndBounce("And now [GOLD]the boat dodge!");
				skippedAfterOneClickOnScenario(true);
			}

			// Releases the pause and tools set up in notifyPatternStarted when this step is left,
			// so play resumes before the delay step.
			@Override
			void hide() {
				pauseEntities.accept(false);
				ftueLayer.hideTools();
			}
		});

		ftueLayer.addSequence(new BaseFTUESequence(false) {
			@Override
			void show() {
				// A step with no text that moves on after 0.4 seconds.
				this.addAction(Actions.delay(0.4f, Actions.run(ftueLayer::nextSequence)));
			}
		});

	}

	private static void firstParrot(FTUEResizable ftueLayer, Consumer<Boolean> pauseEntities) {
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
				textBox.setTextAndBounce("Finally,\nthe [GOLD]parrot pop!");
				skippedAfterOneClickOnScenario(true);
			}
		});

		// The second parrot message step. Its hide is where the pause and tools from the first
		// parrot step are released, since that step overrides no hide.
		ftueLayer.addSequence(new BaseFTUESequence() {
			@Override
			void show() {
				textBox.setTextAndBounce("When you see a parrot, [GOLD]make him travel as far as possible!");
			}

			@Override
			void hide() {
				ftueLayer.hideTools();
				pauseEntities.accept(false);
			}
		});

		ftueLayer.addSequence(new BaseFTUESequence(false) {
			@Override
			void show() {
				this.addAction(Actions.delay(0.4f, Actions.run(ftueLayer::nextSequence)));
			}
		});

	}

}
