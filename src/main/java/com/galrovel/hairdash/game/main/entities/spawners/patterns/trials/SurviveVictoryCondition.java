/*
 * Victory condition met by lasting until the pattern ends. Ending the pattern marks it both ended
 * and completed, so the base cycle check reports a win, and the flag only chooses between the
 * survive view and a plain empty one.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.views.SurviveVictoryConditionView;
import com.galrovel.hairdash.utilities.Supplier;

public class SurviveVictoryCondition extends VictoryCondition {

    private final boolean showView;

    SurviveVictoryCondition(boolean showView, Supplier<Hint> hint) {
        super(hint);
        this.showView = showView;
    }

    @Override
    public void notifyPatternEnded() {
        super.notifyPatternEnded();
        completed = true;
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return showView ? new SurviveVictoryConditionView() : new VictoryConditionView();
    }

    @Override
    public void onBarrelBossKilled() {
    }




}
