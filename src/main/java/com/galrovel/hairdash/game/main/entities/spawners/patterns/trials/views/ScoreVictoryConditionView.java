/*
 * Shows score progress as "current / target" in a centered label, adding a SUCCESS line once the
 * condition reports success. The label stays empty until the observer registered by observe() gets
 * its first newValue call.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.views;

import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.ScoreVictoryCondition;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

public class ScoreVictoryConditionView extends VictoryCondition.VictoryConditionView {

	private final ScalableLabel label = new ScalableLabel(FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"), 32);

	public ScoreVictoryConditionView() {
		addActor(label);
	}

	@Override
	public void resize(float w, float h) {
		super.resize(w, h);
		layout();
	}

	/**
	 * For example newValue(7, 9, false) shows "7 / 9"; with true, "SUCCESS!" follows on a second
	 * line.
	 */
	public void observe(ScoreVictoryCondition victoryCondition) {
		victoryCondition.setObserver(new ScoreVictoryCondition.ScoreVictoryConditionObserver() {
			@Override
			public void newValue(int currentScore, int targetScore, boolean isSuccess) {
				// TODO i18n
				label.setText(currentScore + " / " + targetScore + (isSuccess ? "\nSUCCESS!" :""));
				// Layout runs again after each text change because the vertical position depends
				// on the label height, which grows when the SUCCESS line appears.
				layout();
			}
		});
	}

	private void layout() {
		label.setAlignment(Align.center);
		Layouts.centerX(label, this);
		label.setY(getHeight() - label.getHeight() - 14f);
	}
}
