/*
 * Shows an integer between a text prefix and suffix that counts from startValue to endValue over
 * duration seconds. The number is centred horizontally in a group sized from the text shown at
 * construction. After start, act advances the elapsed time and recomputes the text, and finish
 * jumps to the end value. Only when the shown value equals endValue does the label pulse, going
 * from the highlight colour and a larger scale back to the regular colour at scale 1 over 0.2
 * seconds; the callback given to start runs at that point.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;

public class IncrementalCounterHd extends Group {

    private static final float LABEL_SCALE = 1.3f;

    private final ScalableLabel label;
    private float counter;
    private boolean started;
    private float duration;
    private int startValue;
    private int endValue;
    private final String suffix;
    private final Color regularColor;
    private final Color highlightColor;
    private String prefix;
    /**
     * This default means finish, or a recompute reached without start(Runnable), still has a
     * callback to call.
     */
    private Runnable onComplete = Utility.nullRunnable();

    public IncrementalCounterHd(BitmapFontWrap font, String prefix, String suffix, Color regularColor, Color highlightedColor) {
        this.prefix = prefix;
        this.suffix = suffix;
        this.regularColor = regularColor;
        this.highlightColor = highlightedColor;
        label = new ScalableLabel(font, font.getSize()).setText(prefix + "0" + suffix);
        label.setTransform(true);
        // The centre origin makes the scale pulse grow and shrink around the middle of the text.
        label.setOrigin(Align.center);
        label.setColor(regularColor);
        addActor(label);
        setSize(label.getWidth(), label.getHeight());
    }

    public IncrementalCounterHd setStartValue(int startValue) {
        this.startValue = startValue;
        return this;
    }

    public IncrementalCounterHd setEndValue(int endValue) {
        this.endValue = endValue;
        return this;
    }

    public IncrementalCounterHd setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        start(Utility.nullRunnable());
    }

    public void start(Runnable onComplete) {
        started = true;
        counter = 0;
        this.onComplete = onComplete;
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
        int transition = (int) (percentage * (endValue - startValue) / 100);
        int value = startValue + transition;
        label.setText(prefix + value + suffix);
        // Re-centring on each update keeps the number centred, because its width changes while the
        // group's width stays fixed.
        Layouts.centerXInParent(label,this);

        if (value == endValue) {
            onComplete.run();
            // The callback is replaced after it runs, so a later finish() pulses the label again
            // but does not call the start callback again.
            onComplete = Utility.nullRunnable();
            label.clearActions();
            label.setScale(LABEL_SCALE);
            label.setColor(highlightColor);
            label.addAction(Actions.parallel(Actions.scaleTo(1, 1, .2f), Actions.color(regularColor, .2f)));
        }
    }
}
