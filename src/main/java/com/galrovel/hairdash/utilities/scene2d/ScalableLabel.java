/*
 * Renders text at any font size by putting a Label inside an inner group whose scale is the ratio
 * of the requested size to the font's own size, then sizing this outer group to the scaled text.
 * Text, size and wrap changes each re-pack the label and recompute the outer size, and color calls
 * go straight to the inner label.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;

/**
 * Simple label substitute that handles font size and colors better!
 *
 */
public class ScalableLabel extends BaseGroup {

    private final BaseGroup scaleMatrix;
    private final Label label;
    /**
     * The font's own size, taken from the font rather than the constructor's fontSize argument; it
     * is the divisor for every scale.
     */
    private final int fontSize;
    private float constraintWidth;

    public ScalableLabel(BitmapFontWrap font, int fontSize) {
        super(Touchable.disabled);
        scaleMatrix = new BaseGroup(Touchable.disabled, true);

        this.fontSize = font.getSize();
        label = new Label(null, Utility.requireNonNull(new Label.LabelStyle(font.getFont(), Color.WHITE)));
        scaleMatrix.addActor(this.label);
        addActor(scaleMatrix);
        setSize(fontSize);
    }

    public void setSize(float renderedFontSize) {
        // For example, a 32-point font asked to render at 16 gets scale 0.5.
        float scale = renderedFontSize / this.fontSize;
        scaleMatrix.setScale(scale);
        layout();
    }

    public ScalableLabel(String text, BitmapFontWrap font, int fontSize) {
        this(font, fontSize);
        setText(text);
    }

    public ScalableLabel chainSetColor(Color color) {
        setColor(color);
        return this;
    }

    @Override
    public void setColor(Color color) {
        this.label.setColor(Utility.requireNonNull(color));
    }

    public ScalableLabel color(Color color) {
        setColor(color);
        return this;
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        label.setColor(r, g, b, a);
    }

    @Override
    public Color getColor() {
        return label.getColor();
    }

    public ScalableLabel setText(String text) {
        Utility.requireNonNull(text);
        this.label.setText(text);
        layout();
        return this;
    }

    public String getText() {
        return this.label.getText().toString();
    }

    public void setAlignment(int align) {
        label.setAlignment(align);
    }

    public void setWrap(float width) {
        setWrapAlgo(width);
    }

    /**
     * Lowers the scale by 0.001 and re-wraps until the wrapped height fits within height.
     */
    public void setWrap(float width, float height) {
        while (true) {
            setWrapAlgo(width);
            if (getHeight() <= height) {
                break;
            }
            scaleMatrix.setScale(scaleMatrix.getScaleX() - 1e-3f);
        }
    }

    private void setWrapAlgo(float width) {
        label.setWrap(true);
        float scale = scaleMatrix.getScaleX();
        label.pack();

        // Wrapping happens in unscaled space, so the target width is divided by the scale: width
        // 200 at scale 0.5 gives a label 400 wide.
        float defaultMatrixWidth = width / scale;
        label.setWidth(defaultMatrixWidth);
        // pack resets the width to the preferred one, so the wrap width is set again after it.
        label.pack();
        label.setWidth(defaultMatrixWidth);
        setSize(label.getWidth() * scale, label.getHeight() * scale);
    }

    private void layout() {
        label.pack();
        GlyphLayout fontGlyph = label.getGlyphLayout();
        // The label is sized to the measured glyph bounds, and this group to those bounds times
        // the scale.
        label.setSize(fontGlyph.width, fontGlyph.height);
        float scale = scaleMatrix.getScaleX();
        setSize(label.getWidth() * scale, label.getHeight() * scale);
    }

}
