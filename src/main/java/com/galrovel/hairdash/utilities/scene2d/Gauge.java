/*
 * Shows a progress bar. A background fills the group, and a coloured bar inside is inset by a
 * one-unit border. update sets a target width. Each act eases the bar's width toward that target
 * and recolours it by how full it is, unless a fixed colour overrides the colour levels.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Builders;

public class Gauge extends BaseGroup {
    /**
     * The group is the bar size plus this border on each side, so a width of 100 gives a group 102
     * wide.
     */
    private final static int BORDER = 1;

    private final static Color LEVEL3_COLOR = new Color(0.4627451f, 0.9882353f, 0.30588236f, 1f);
    private final static Color LEVEL2_COLOR = new Color(0.9882353f, 0.9098039f, 0.30588236f, 1f);
    private final static Color LEVEL1_COLOR = new Color(1, 32 / 255f, 21 / 255f, 1);
    protected final TextureActor gauge;
    private final int width;
    private boolean overrideColor;
    private Color color;
    /**
     * Holds the last value passed to update.
     */
    private float percentCompletion = 0f;
    /**
     * Target bar width in units: the inner width times the completion fraction.
     */
    protected float currentWidthGoal;

    public Gauge(int width, int height, Builders.Builder<TextureActor> gaugeSupplier, boolean overrideColor, Color overrideColorValue, Skin atlas, Color background) {
        super(0, 0, width + BORDER * 2, height + BORDER * 2, Touchable.disabled, false);
        this.width = width;
        this.overrideColor = overrideColor;
        this.color = overrideColorValue;

        gauge = gaugeSupplier.create();
        TextureActor bg = new TextureActor(atlas.getRegion("UI/Transitions/white_background"));
        gauge.setColor(!overrideColor ? LEVEL3_COLOR : overrideColorValue);
        bg.setColor(background);

        // The bar starts empty, at zero width, inside the border.
        gauge.setBounds(BORDER, BORDER, 0, height);
        bg.setSize(this.getWidth(), this.getHeight());

        this.addActor(bg);

        this.addActor(gauge);
    }

    public float getPercentCompletion() {
        return this.percentCompletion;
    }

    public Gauge(int width, int height, Skin atlas) {
        this(width, height, () ->
                        new TextureActor(atlas.getRegion("UI/Transitions/white_background")),
                atlas);
    }

    public Gauge(int width, int height, Builders.Builder<TextureActor> gaugeSupplier, Skin atlas) {
        this(width, height, gaugeSupplier, false, Color.WHITE, atlas, new Color(0.15f, 0.15f, 0.15f, 1));
    }

    public void update(float completionPercent) {
        // The value is stored before the negative check, so a rejected call still changes
        // getPercentCompletion. Values above 1 are not rejected and give a target wider than the
        // inner width.
        this.percentCompletion = completionPercent;
        if (completionPercent < 0) throw new IllegalArgumentException("Step can not be < 0.");

        // Clearing the bar's actions leaves act as the only thing changing its width.
        gauge.clearActions();
        currentWidthGoal = this.width * completionPercent;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        float currentWidth = gauge.getWidth();
        if (this.currentWidthGoal == currentWidth) return;

        // Each act closes 20 * delta of the remaining gap. At delta 0.016 that is 32%, so going
        // from 0 toward 100 gives 32, then about 53.8.
        float nextStep = currentWidth + (currentWidthGoal - currentWidth) * 20 * delta;
        gauge.setWidth(nextStep);

        // Colour follows the share of the inner width now filled: up to 0.2 uses level 1, up to
        // 0.7 level 2, and above that level 3.
        float size = nextStep / this.width;
        if (size <= 0.2f) {
            gauge.setColor(overrideColor ? color : LEVEL1_COLOR);
        } else if (size <= 0.7f) {
            gauge.setColor(overrideColor ? color : LEVEL2_COLOR);
        } else {
            gauge.setColor(overrideColor ? color : LEVEL3_COLOR);
        }
    }

    public void setGaugeColor(Color color) {
        // Once set, the override stays on, so act no longer switches between the level colours.
        this.overrideColor = true;
        this.color = color;
        this.gauge.setColor(color);
    }
}
