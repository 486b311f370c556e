/*
 * Builds a TypingLabel by appending markup tokens for effects, colors, pauses and text to one
 * string buffer in call order. build puts the speed token in front, creates the label with the
 * chosen font path and size, and attaches a listener that runs the callback registered for each
 * event name. The buffer is not cleared by build, so each build uses the text appended so far.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.rafaskoberg.gdx.typinglabel.TypingAdapter;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;

import java.util.HashMap;
import java.util.Map;

public class TypingLabelBuilder {

    private final StringBuilder sb;
    private final Map<String, Runnable> events;
    /**
     * Counter behind the generated event names event1, event2 and so on; it only grows, so names
     * within one builder never repeat.
     */
    private int lastEventNb = 0;
    /**
     * Kept outside the buffer so it always leads the text, and only the last speed call counts.
     */
    private String speed = "{SPEED=100}";
    private String font = "data/fonts/rework_awesome_16_style1_complete.fnt";
    private int size = 26;

    private TypingLabelBuilder() {
        this.sb = new StringBuilder();
        this.events = new HashMap<>();
    }

    public static TypingLabelBuilder of() {
        return new TypingLabelBuilder();
    }

    public TypingLabelBuilder font(String font) {
        this.font = font;
        return this;
    }

    public TypingLabelBuilder size(int size) {
        this.size = size;
        return this;
    }

    public TypingLabelBuilder var(String s) {
        sb.append("{VAR=");
        sb.append(s);
        sb.append("}");
        return this;
    }

    public TypingLabelBuilder reset() {
        sb.append("{RESET}");
        return this;
    }

    public TypingLabelBuilder wait(float duration) {
        sb.append("{WAIT=");
        sb.append(duration);
        sb.append("}");
        return this;
    }

    public TypingLabelBuilder waveClear() {
        sb.append("{ENDWAVE}");
        return this;
    }

    public TypingLabelBuilder wave() {
        return wave(0.33f, 15f, 0.5f, -1f);
    }

    public TypingLabelBuilder wave(float intensity, float spatialFrequency, float temporalFrequency) {
        return wave(intensity, spatialFrequency, temporalFrequency, -1f);
    }

    /**
     * A duration of zero or less is left out, leaving an empty last field: wave() appends
     * {WAVE=0.33;15.0;0.5;}.
     */
    public TypingLabelBuilder wave(float intensity, float spatialFrequency, float temporalFrequency, float duration) {
        sb.append("{WAVE=");
        sb.append(intensity);
        sb.append(";");
        sb.append(spatialFrequency);
        sb.append(";");
        sb.append(temporalFrequency);
        sb.append(";");

        if (duration > 0) {
            sb.append(duration);
        }

        sb.append("}");
        return this;
    }

    public TypingLabelBuilder shakeClear() {
        sb.append("{ENDSHAKE}");
        return this;
    }

    public TypingLabelBuilder shake() {
        return shake(0.8f, 0.5f, -1f);
    }

    public TypingLabelBuilder shake(float intensity, float temporalFrequency) {
        return shake(intensity, temporalFrequency, -1f);
    }

    /**
     * shake() appends {SHAKE=0.8;0.5;}, with the duration field again left empty.
     */
    public TypingLabelBuilder shake(float intensity, float temporalFrequency, float duration) {
        sb.append("{SHAKE=");
        sb.append(intensity);
        sb.append(";");
        sb.append(temporalFrequency);
        sb.append(";");

        if (duration > 0) {
            sb.append(duration);
        }

        sb.append("}");
        return this;
    }

    public TypingLabelBuilder jumpClear() {
        sb.append("{ENDJUMP}");
        return this;
    }

    public TypingLabelBuilder jump() {
        return jump(1.33f, 50f, 1f, -1f);
    }

    public TypingLabelBuilder jumpWave() {
        return jump(0.15f, 4f, 2f);
    }

    public TypingLabelBuilder jump(float intensity, float spatialFrequency, float temporalFrequency) {
        return jump(intensity, spatialFrequency, temporalFrequency, -1f);
    }

    public TypingLabelBuilder jump(float intensity, float spatialFrequency, float temporalFrequency, float duration) {
        sb.append("{JUMP=");
        sb.append(intensity);
        sb.append(";");
        sb.append(spatialFrequency);
        sb.append(";");
        sb.append(temporalFrequency);
        sb.append(";");

        if (duration > 0) {
            sb.append(duration);
        }

        sb.append("}");
        return this;
    }

    /**
     * The value is clamped to 0..100, so speed(150) stores {SPEED=100.0}.
     */
    public TypingLabelBuilder speed(float speed) {
        this.speed = "{SPEED=" + MathUtils.clamp(speed, 0f, 100f) + "}";
        return this;
    }

    public TypingLabelBuilder colorClear() {
        sb.append("{CLEARCOLOR}");
        return this;
    }

    public TypingLabelBuilder color(Color color) {
        sb.append("{COLOR=#");
        sb.append(ColorUtils.asHexString(color).toUpperCase());
        sb.append("}");
        return this;
    }

    /**
     * Appends the text followed by an event token naming a fresh callback, which the listener runs
     * when the label reaches that token; the first such call tags its text with {EVENT=event1}.
     */
    public TypingLabelBuilder text(String s, Runnable onEvent) {
        String eventName = "event" + (++lastEventNb);
        sb.append(s);
        sb.append("{EVENT=");
        sb.append(eventName);
        sb.append("}");
        events.put(eventName, onEvent);
        return this;
    }

    public TypingLabelBuilder text(String s) {
        sb.append(s);
        return this;
    }

    /**
     * The default font path and size 26 apply unless font or size were called before build.
     */
    public TypingLabel build() {
        TypingLabel typingLabel = Layouts.typingText(speed + sb.toString(), size, font);
        typingLabel.setTypingListener(new TypingAdapter() {
            @Override
            public void event(String eventName) {
                // Event names with no registered callback are ignored rather than running a null
                // entry.
                if (!events.containsKey(eventName)) {
                    return;
                }
                events.get(eventName).run();
            }
        });
        return typingLabel;
    }
}
