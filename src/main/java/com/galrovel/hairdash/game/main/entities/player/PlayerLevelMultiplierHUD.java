/*
 * A panel that shows the score-multiplier level as a LVL header above the level number, beside a
 * lime gauge labelled with the current multiplier and a fixed "MAX 3" text. The constructor fills
 * the gauge from the multiplier's current-level completion fraction. Later, updateGauge moves the
 * fill, rewrites both labels, and can flash the level number.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.constants.FontConstants;
import com.galrovel.hairdash.utilities.scene2d.Gauge;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.container;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.text;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.textPad;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.whiteSquare;

public class PlayerLevelMultiplierHUD extends Stack {

    /**
     * Kept as fields because updateGauge rewrites both labels and the gauge fill after
     * construction.
     */
    private final Container<ScalableLabel> levelValueLabel;
    private final Gauge gauge;
    private final Container<ScalableLabel> multiplierLabel;

    public PlayerLevelMultiplierHUD(PlayerScoreMultiplier scoreMultiplier, Skin skin) {
        final TextureActor bgPanel = whiteSquare(skin, ColorConstants.FOREGROUND_PANEL);
        final Table table = new Table(skin);
        final VerticalGroup vg = new VerticalGroup();
        final Container<ScalableLabel> levelHeaderLabel = textPad(text("LVL", 52, FontConstants.SUB_PANEL_HEADER2));
        final int level = scoreMultiplier.getLevel();
        levelValueLabel = textPad(text("" + level, 60, FontConstants.SUB_PANEL_HEADER2));
        gauge = new Gauge(392, 64, () -> whiteSquare(skin), false, ColorConstants.WHITE_2, skin, ColorConstants.BACKGROUND_BLACK);
        gauge.setGaugeColor(Color.LIME);
        multiplierLabel = textPad(text("SCORE x" + level, 56, ColorConstants.WHITE_4));

        final Stack scoreMultiplierGauge = createGaugeStack(scoreMultiplier.currentLevelPercentCompletionXP(), gauge, multiplierLabel);

        vg.addActor(levelHeaderLabel);
        vg.addActor(levelValueLabel);

        table.setFillParent(true);
        table.top().left();
        table.pad(20);
        table.add(vg).padRight(24);
        table.add(scoreMultiplierGauge);


        // The background panel is added first, so the table draws over it; pack then gives the
        // stack its preferred size.
        add(bgPanel);
        add(table);
        pack();
    }

    /**
     * Overlays the multiplier label at the left and "MAX 3" at the right of the gauge, packs the
     * stack, and only then applies the fill fraction.
     */
    private static Stack createGaugeStack(float levelPercentFilled, Gauge gauge, Container<ScalableLabel> multiplierLabel) {
        final Stack scoreMultiplierGauge = new Stack();
        final Container<ScalableLabel> maxLevelLabel = textPad(text("MAX 3", 48, ColorConstants.WHITE_2));

        scoreMultiplierGauge.add(gauge);
        scoreMultiplierGauge.add(container(multiplierLabel).left().padLeft(24));
        scoreMultiplierGauge.add(container(maxLevelLabel).right().padRight(24));

        scoreMultiplierGauge.pack();
        gauge.update(levelPercentFilled);
        return scoreMultiplierGauge;
    }

    /**
     * The random parameter is the fill fraction and goes straight to the gauge. When
     * animateLevelUp is true, the level number turns lime at once and fades back over one second.
     * The colour is copied first because getColor returns the live object that the colour actions
     * modify.
     */
    void updateGauge(float random, int level, boolean animateLevelUp) {
        gauge.update(random);
        levelValueLabel.getActor().setText("" + level);
        multiplierLabel.getActor().setText("SCORE x" + level);
        if (animateLevelUp) {
            final Color originalColor = levelValueLabel.getColor().cpy();
            levelValueLabel.addAction(sequence(color(Color.LIME), color(originalColor, 1f)));
        }
        // The label text can change length, so the layout is asked to recompute sizes up the
        // hierarchy.
        levelValueLabel.invalidateHierarchy();
    }
}
