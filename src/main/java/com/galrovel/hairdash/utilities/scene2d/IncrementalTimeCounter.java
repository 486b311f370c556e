/*
 * Animates a decimal number from startValue to endValue over duration seconds, printed with at
 * most two decimals plus a suffix and centred horizontally in the group. After the setters and
 * start, each act advances the elapsed time and recomputes the text until duration is reached, and
 * finish jumps to the end. When the computed value equals endValue, the label pulses from the
 * highlight colour and a larger scale back to the given colour at scale 1 over 0.2 seconds.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class IncrementalTimeCounter extends Group {

    private static final float LABEL_SCALE = 1.3f;

    private final ScalableLabel label;
    private float counter;
    private boolean started;
    private float duration;
    private float startValue;
    private float endValue;
    private final Color color;
    private final Color highlightColor;
    private float previousValue;
    private String suffix;

    public IncrementalTimeCounter(BitmapFontWrap font, String suffix, float value, Color color, Color highlightColor) {
        this.suffix = suffix;
        this.color = color;
        this.highlightColor = highlightColor;
        label = new ScalableLabel(font, font.getSize()).setText("");
        label.setTransform(true);
        // The centre origin keeps the scale pulse centred on the text.
        label.setOrigin(Align.center);
        addActor(label);
        setSize(label.getWidth(), label.getHeight());
    }

    public IncrementalTimeCounter setStartValue(float startValue) {
        this.startValue = startValue;
        return this;
    }

    public IncrementalTimeCounter setEndValue(float endValue) {
        this.endValue = endValue;
        return this;
    }

    public IncrementalTimeCounter setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        started = true;
        counter = 0;
    }

    public void finish() {
        started = false;
        counter = duration;
        recomputeLabel();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!started) {
            return;
        }
        counter += delta;
        recomputeLabel();
        if (counter >= duration) {
            counter = duration;
            started = false;
        }
    }

    private void recomputeLabel() {
        float percentage = counter * 100 / duration;
        percentage = percentage > 100 ? 100 : percentage;
        float transition = (percentage * (endValue - startValue) / 100);
        float value = startValue + transition;

        // The pattern 0.## prints at least one integer digit and up to two decimals without
        // trailing zeros, using the default locale's decimal separator; for example, 1.456 becomes
        // 1.46 and 2.0 becomes 2.
        DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance());

        label.setText(df.format(value) + suffix);
        // The label is re-centred on every update because the text width changes with the value.
        Layouts.centerXInParent(label, this);

        if (value == endValue) {
            label.clearActions();
            label.setScale(LABEL_SCALE);
            label.setColor(highlightColor);
            label.addAction(Actions.parallel(Actions.scaleTo(1, 1, .2f), Actions.color(color, .2f)));
        }
        previousValue = value;
    }
}
