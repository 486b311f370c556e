/*
 * Shows a fixed "SURVIVE!" label centered near the top of this view; it observes no condition, so
 * only resize() repositions it.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.views;

import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

public class SurviveVictoryConditionView extends VictoryCondition.VictoryConditionView {

	private final ScalableLabel label = new ScalableLabel("SURVIVE!", // TODO i18n
														  FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"),
														  32);

	public SurviveVictoryConditionView() {
		addActor(label);
	}

	@Override
	public void resize(float w, float h) {
		super.resize(w, h);
		layout();
	}

	private void layout() {
		label.setAlignment(Align.center);
		Layouts.centerX(label, this);
		// Keeps the label's top 40 units below the view's top, recomputed on each resize since it
		// depends on the view height.
		label.setY(getHeight() - label.getHeight() - 40f);
	}
}
