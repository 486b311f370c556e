/*
 * Builds one quest row with a description, a progress gauge showing the current count, a reward
 * actor, a checkmark and a refresh icon. The constructor lays the row out and then checks whether
 * it is already complete. setToValue moves the gauge and label, then after a short delay re-checks
 * completion. Completion hides the gauge, count, rewards and icon, shows a "completed!" label, and
 * tells the description to go inactive.
 */
package com.galrovel.hairdash.game.main.entities.quests;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;

class QuestEntry extends Table {
    private final ProgressBar gauge;
    private final Actor refreshIcon;
    private final CustomLabel currentValue;
    private final TextureActor checkmark;
    private final Actor rewards;
    private final QuestDescription questDescription;
    private final CustomLabel completed;
    /**
     * Target count; a current value at or above it marks the row complete.
     */
    private final int goal;

    QuestEntry(QuestDescription description, int value, int goal, Actor rewards, HDSkin skin) {
        this.goal = goal;
        this.rewards = rewards;
        questDescription = description;
        // Gauge range is 0 to goal, starting at 0.
        gauge = UIS.orangeThinBar(0, goal, 0, Interpolation.exp5Out);
        refreshIcon = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Icons/btnIconReset"), 1.2f);
        currentValue = UIS.semiBoldText30(String.valueOf(value), Color.WHITE);
        checkmark = Layouts.actor(skin, "Hd/UI/Common/item_select_check");
        completed = UIS.semiBoldText40("completed!", UIS.GREYED_OUT_LABEL_COLOR);

        gauge.setHeight(40);
        refreshIcon.setColor(UIS.GREYED_OUT_LABEL_COLOR);
        VerticalGroup vg = new VerticalGroup();
        vg.left().grow().space(10);
        vg.grow();
        vg.addActor(questDescription.asActor());
        vg.addActor(new Stack(gauge, Layouts.container(currentValue), Layouts.container(completed).left()));
        bottom();
        defaults().bottom();
        add(vg).growX().padBottom(20);
        add(new Stack(Layouts.container(rewards), Layouts.container(Layouts.scaleSize(checkmark, 1.5f)))).right().padLeft(100);
        add(Layouts.container(refreshIcon)).right().padLeft(50);

        // Setting the value before the animate duration means the initial value is shown at once
        // rather than animated from 0.
        gauge.setValue(value);
        gauge.setAnimateDuration(0.5f);
        checkmark.setVisible(false);
        completed.setVisible(false);
        // A row built with value >= goal, such as 15 of 15, is shown as completed straight away.
        updateVisual();
    }

    private void updateVisual()
    {
        // Reads the current count back from the label text, so the label must always hold the
        // latest value as a decimal integer.
        int currentValue = Integer.parseInt(this.currentValue.getText().toString());
        // This branch only hides and greys; nothing here shows the gauge or rewards again.
        if(currentValue >= goal)
        {
            rewards.setVisible(false);
            refreshIcon.setVisible(false);
            questDescription.setInactive();
            gauge.setVisible(false);
            this.currentValue.setVisible(false);
            this.completed.setVisible(true);

        }
    }

    void setToValue(int value)
    {
        gauge.setValue(value);
        // The 0.6 s delay outlasts the 0.5 s gauge animation, so the completed state appears after
        // the bar has filled. The label text set below is in place before this runs.
        gauge.addAction(Actions.delay(0.6f, Actions.run(this::updateVisual)));
        currentValue.setText(String.valueOf(value));
    }

}
