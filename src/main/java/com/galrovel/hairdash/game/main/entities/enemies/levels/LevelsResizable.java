/*
 * Wraps one stage's level table in a full-size resizable layer and drives its transitions. A tap
 * on a level first passes an energy check, which either shows the out-of-energy message or
 * forwards the level and stage to the caller. The completion methods disable input while a step
 * animates. The prepare methods put steps into their state from before the animation and focus the
 * table on them without scrolling. Removing the layer also removes the table and unsubscribes the
 * top bar's currencies.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.badlogic.gdx.scenes.scene2d.Touchable.childrenOnly;
import static com.badlogic.gdx.scenes.scene2d.Touchable.disabled;
import static com.badlogic.gdx.scenes.scene2d.Touchable.enabled;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.utilities.Utility.nullRunnable;

class LevelsResizable extends Layer.Resizable {
	/**
	 * Passed to the table's home animation each time the layer is shown.
	 */
	private Runnable levelUpAnimation = nullRunnable();
	private final CurrencyTopBarResizable topBar;
	private final int levelStage;
	private final LevelsManager levelsManager;
	private final LevelsTable levelsTable;

	LevelsResizable(int levelStage, LevelsManager levelsManager, PlayerStats stats,
					BiConsumer<Integer, Integer> onLevelSelected, CurrencyTopBarResizable topBar) {
		setTouchable(enabled);
		this.topBar = topBar;

		this.levelStage = levelStage;
		this.levelsManager = levelsManager;

		this.levelsTable = LevelsTable.createLevelTable(levelStage, levelsManager,
				(level, stage) -> {
					LevelsEnergyManager energyManager = levelsManager.getEnergyManager();
					if (energyManager.noEnergy()) {
						Layer.Resizable resizable = LevelsNoMoreEnergyMessage.createLevelsNoMoreEnergyMessage(energyManager, stats, true);
						ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(resizable);
						return false;
					} else {
						onLevelSelected.accept(level, stage);
						return true;
					}
				});

		this.addActor(levelsTable);
	}

	@Override
	public boolean remove() {
		levelsTable.remove();
		topBar.removeAndUnsubscribeCurrencies();
		return super.remove();
	}

	/**
	 * Input is disabled at once. The layer then fades for 0.1 s and removes itself, which runs
	 * remove() and its cleanup. onCloseAction is called immediately, not after the fade.
	 */
	void closeAction(Runnable onCloseAction) {
		Actions.hide();
		setTouchable(disabled);
		addAction(sequence(
				fadeOut(0.1f),
				Actions.removeActor()
		));
		onCloseAction.run();
	}

	/**
	 * The next step's selection starts only from the completed step's callback. It receives the
	 * scroll focus, the runnable that re-enables input for children only, and the unlock notice
	 * for the table.
	 */
	void levelCompletedAnimation(int completedLevel, int nextLevel) {
		setTouchable(disabled);
		LevelView completedLevelStep = levelsTable.getStep(completedLevel);
		LevelView nextLevelStep = levelsTable.getStep(nextLevel);

		Runnable touchableChildrenOnly = () -> setTouchable(childrenOnly);

		completedLevelStep.levelCompletedAction(() -> {
			Runnable onNextLevelUnlocked = () -> this.levelsTable.onEntryUnlocked(nextLevel);
			nextLevelStep.selectedAction(levelsTable::focusScroll, touchableChildrenOnly, onNextLevelUnlocked);
		});
	}

	/**
	 * Input is disabled here and not re-enabled; onAnimationOver runs through the step's
	 * completion callback.
	 */
	void stageCompletedAnimation(int stageCompleted, Runnable onAnimationOver) {
		setTouchable(disabled);
		levelsTable.getStep(stageCompleted).levelCompletedAction(onAnimationOver);
	}

	/**
	 * Puts the steps back to how they looked before the level-up: the next level locked and the
	 * current one selected, with the table focused on it instantly.
	 */
	void prepareLevelUpAnimation(int level, int nextLevel) {
		LevelView levelStep = levelsTable.getStep(level);
		LevelView nextLevelStep = levelsTable.getStep(nextLevel);

		nextLevelStep.locked();
		levelStep.selected();

		levelsTable.focusInstant(levelStep);
		levelsTable.prepareLevelUpAnimation(level);
	}

	void prepareStageCompletedAnimation(int lastLevelOfStep) {
		LevelView levelStep = levelsTable.getStep(lastLevelOfStep);

		levelStep.selected();

		levelsTable.focusInstant(levelStep);
		levelsTable.prepareLevelUpAnimation(lastLevelOfStep);
	}

	@Override
	public void resize(float maxWidth, float maxHeight) {
		setSize(maxWidth, maxHeight);
	}

	@Override
	public void show() {
		// The current level is focused only when this is the current stage; any other stage opens
		// on level 1. For example, viewing stage 2 while on stage 3 focuses level 1.
		int currentLevel = levelStage == levelsManager.getCurrentStage() ? levelsManager.getCurrentLevel() : 1;

		levelsTable.focusInstant(levelsTable.getStep(currentLevel));
		levelsTable.prepareHomeAnimation(currentLevel);

		homeAnimation(currentLevel);
	}

	private void homeAnimation(int currentLevel) {
		levelsTable.showHomeAnimation(currentLevel, this.levelUpAnimation);
	}
}
