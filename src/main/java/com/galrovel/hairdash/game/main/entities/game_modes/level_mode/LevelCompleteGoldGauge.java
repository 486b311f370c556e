/*
 * Shows a star gauge on the level-complete screen that turns into a gold reward counter once three
 * stars are reached. Each incrementGauge call raises the gauge by one. On the third call,
 * swapVisuals slides the gauge out and slides the counter in. displayHint separately starts a
 * pulsing prompt over the gauge. The counter and the hint are both built transparent.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.level_mode;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ResourceCounter;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class LevelCompleteGoldGauge extends Table {
    private final ProgressBar gauge;
    private final Container<ResourceCounter> goldCounter;
    private final CustomLabel hint;
    private final Stack gaugeStack;
    /**
     * Counts incrementGauge calls, starting at 0. The gauge value is set from this count.
     */
    private int nbStars;

    LevelCompleteGoldGauge(ProgressBar gauge, int goldAmount) {
        HDSkin skin = ServiceProvider.get(HDSkin.class);

        this.gauge = gauge;

        Actor layers = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/xp_token"), 2);
        // The label is "+" followed by the amount, so 50 gives "+50".
        goldCounter = Layouts.container(new ResourceCounter("Hd/UI/Common/xp_token", "+" + goldAmount, UIS.ORANGE_GOLD_CURRENCIES_LABEL_COLOR, skin));
        hint = UIS.semiBoldText40("Get 3 stars to earn the reward!", UIS.GREYED_OUT_LABEL_COLOR);

        gaugeStack = new Stack();

        gaugeStack.add(gauge);

        // The negative right pad pushes the icon 50 units past the gauge's right edge.
        gaugeStack.add(Layouts.container(layers).right().padRight(-50));
        gaugeStack.add(Layouts.container(hint).top().padTop(-30));

        Stack evolutionStack = new Stack();

        evolutionStack.add(goldCounter);

        padLeft(400).padRight(400);

        // Both stacks fill the same cell, so the counter is drawn over the gauge area and becomes
        // visible only when faded in.
        stack(evolutionStack, gaugeStack).growX();

        goldCounter.getColor().a = 0;
        hint.getColor().a = 0;
    }

    void incrementGauge() {

        gauge.setDisabled(false);

        // Pre-increment gives gauge values 1, 2, 3 on successive calls.
        gauge.setValue(++nbStars);

        // Only an exact count of 3 triggers the swap, so a fourth call moves the gauge again but
        // does not repeat the swap.
        if (nbStars == 3) {
            swapVisuals();
        }
    }

    void displayHint() {
            // Loops forever: fade to alpha 1 over 1 s, then to 0.6 over 1 s. Starting from 0, the
            // first step fades the hint in.
            hint.addAction(Actions.forever(Actions.sequence(Actions.alpha(1, 1), Actions.alpha(0.6f, 1))));
    }

    private void swapVisuals() {

        // After a 0.25 s delay, the gauge fades out while moving 200 to the right. The counter is
        // shifted 200 to the left and then slides back to its own place while fading in. Both
        // moves take 0.15 s.
        addAction(Actions.delay(0.25f, Actions.run(() -> {
            gaugeStack.addAction(Actions.parallel(Actions.fadeOut(0.15f), Actions.moveBy(200, 0, 0.15f)));

            goldCounter.getColor().a = 0;

            goldCounter.moveBy(-200, 0);

            goldCounter.addAction(Actions.parallel(Actions.fadeIn(0.15f), Actions.moveBy(200, 0, 0.15f)));
        })));


    }
}
