/*
 * Shows an integer that counts from startValue to endValue over duration seconds, with a texture
 * actor placed just right of the number. Callers set the start value, end value and duration, then
 * call start. Each act adds delta to the elapsed time and recomputes the text until it reaches
 * duration, and finish jumps straight to the end value. Whenever the shown number changes, the
 * label pops to a larger scale in yellow and eases back to scale 1 and white in 0.1 seconds.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;

public class IncrementalCounter extends Group {

    private static final float LABEL_SCALE = 1.1f;

    private final ScalableLabel label;
    private float counter;
    private boolean started;
    private float duration;
    private int startValue;
    private int endValue;
    private TextureActor suffix;
    private int previousValue;
    private String prefix;

    public IncrementalCounter(BitmapFontWrap font, int fontSize, String prefix, TextureRegion suffix, boolean suffixVisible, int labelWidth, float suffixScale, int offsetY) {
        this.prefix = prefix;
        this.suffix = new TextureActor(suffix);
        Layouts.scaleSize(this.suffix, suffixScale);
        if (!suffixVisible) {
            this.suffix.setVisible(false);
        }
        label = new ScalableLabel(font, fontSize).setText("+" + labelWidth);
        label.setTransform(true);
        addActor(label);
        addActor(this.suffix);
        this.suffix.setY(offsetY);
        // The group's size comes from the label's initial text and is not updated when the text
        // changes later.
        setSize(label.getWidth(), label.getHeight());
    }

    public IncrementalCounter setStartValue(int startValue) {
        this.startValue = startValue;
        return this;
    }

    public IncrementalCounter setEndValue(int endValue) {
        this.endValue = endValue;
        return this;
    }

    public IncrementalCounter setDuration(float duration) {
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
        // Example: start 10, end 50, duration 2 and 0.5 s elapsed give 25 percent and a transition
        // of (int)(25 * 40 / 100) = 10, so 20 is shown. The cast truncates toward zero, and the
        // clamp at 100 makes the last frame and finish show exactly endValue.
        float percentage = counter * 100 / duration;
        percentage = percentage > 100 ? 100 : percentage;
        int transition = (int) (percentage * (endValue - startValue) / 100);
        int value = startValue + transition;
        label.setText(prefix + value);
        // The suffix follows the label's right edge by 2 units, because the text width changes
        // with the number.
        suffix.setX(label.getRight() + 2);
        if (value != previousValue) {
            label.clearActions();
            label.setScale(LABEL_SCALE);
            label.setColor(ColorConstants.FONT_YELLOW_1);
            label.addAction(Actions.parallel(Actions.scaleTo(1, 1, .1f), Actions.color(Color.WHITE, .1f)));
        }
        previousValue = value;
    }
}
