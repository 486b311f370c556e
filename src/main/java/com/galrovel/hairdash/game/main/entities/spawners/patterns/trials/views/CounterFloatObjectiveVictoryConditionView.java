/*
 * Displays progress toward a fractional objective as one centered label near the top of this view.
 * observe() registers an observer on the condition. Its init callback stores the target and shows
 * 0, and its increase callback rewrites the text with the new value. resize() reruns layout() to
 * place the label.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.views;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.CounterFloatObjectiveVictoryCondition;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.TranslationManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

import java.util.Locale;

public class CounterFloatObjectiveVictoryConditionView extends VictoryCondition.VictoryConditionView {

	private final String localizationKey;
	/**
	 * Stays 0 until the observer's init callback sets it, so text written before then shows a
	 * target of 0.
	 */
	private float valueTargeted;
	private final I18NBundle bundle = TranslationManager.getTranslationBundle();
	private final ScalableLabel label =
			new ScalableLabel(FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"), 32);

	public CounterFloatObjectiveVictoryConditionView(String localizationKey) {
		this.localizationKey = localizationKey;
		rewriteLabel(0);
		addActor(label);
	}

	public void observe(CounterFloatObjectiveVictoryCondition victoryCondition) {
		victoryCondition.setObserver(new CounterFloatObjectiveVictoryCondition.CounterFloatObjectiveVictoryConditionObserver() {
			@Override
			public void init(float valueTargeted) {
				CounterFloatObjectiveVictoryConditionView.this.valueTargeted = valueTargeted;
				rewriteLabel(0);
			}

			@Override
			public void currentValueIncreased(float currentValue) {
				rewriteLabel(currentValue);
			}
		});
	}

	@Override
	public void resize(float w, float h) {
		super.resize(w, h);
		layout();
	}

	private void layout() {
		label.setAlignment(Align.center);
		Layouts.centerX(label, this);
		// Y is the label's bottom edge, so its top sits 40 units under the view's top: height 600
		// with a 50-high label gives y = 510.
		label.setY(getHeight() - label.getHeight() - 40f);
	}

	private void rewriteLabel(float currentValue) {
		// Locale.US forces a dot as the decimal separator and one decimal is kept, so 2.46 shows
		// as "2.5"; the target goes in unformatted.
		label.setText(bundle.format(localizationKey, String.format(Locale.US, "%.1f", currentValue), valueTargeted));
		Layouts.centerXInParent(label, this);
	}
}
