/*
 * Displays progress toward a whole-number objective as one centered label near the top of this
 * view. The text comes from a translation key filled with the current count, the target and an
 * extra string fixed at construction. observe() registers an observer whose init callback stores
 * the target and shows 0, and whose increase callback rewrites the text. resize() reruns layout()
 * to place the label.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.views;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.CounterObjectiveVictoryCondition;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.TranslationManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

public class CounterObjectiveVictoryConditionView extends VictoryCondition.VictoryConditionView {

	private final String localizationKey;
	private final String extraLocalizationData;

	private int valueTargeted;

	private final I18NBundle bundle = TranslationManager.getTranslationBundle();
	private final ScalableLabel label =
			new ScalableLabel(FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"), 32);

	public CounterObjectiveVictoryConditionView(String localizationKey, String extraLocalizationData) {
		this.localizationKey = localizationKey;
		this.extraLocalizationData = extraLocalizationData;
		// Writes text with current and target both 0 before any observer exists, so the label has
		// content from the start.
		rewriteLabel(0);
		addActor(label);
	}

	public void observe(CounterObjectiveVictoryCondition victoryCondition) {
		victoryCondition.setObserver(new CounterObjectiveVictoryCondition.CounterObjectiveVictoryConditionObserver() {
			@Override
			public void init(int valueTargeted) {
				CounterObjectiveVictoryConditionView.this.valueTargeted = valueTargeted;
				rewriteLabel(0);
			}

			@Override
			public void currentValueIncreased(int currentValue) {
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
		label.setY(getHeight() - label.getHeight() - 40f);
	}

	private void rewriteLabel(int currentValue) {
		// Arguments fill the pattern's placeholders in order: current count, then target, then the
		// extra data string.
		label.setText(bundle.format(localizationKey, currentValue, valueTargeted, extraLocalizationData));
		Layouts.centerXInParent(label, this);
	}
}
