/*
 * Draws a text label over a copy of itself in a shadow colour, shifted by a fixed offset, with
 * both held as children of a group that ignores touches. The shadow child is added first so the
 * main label is drawn on top of it. setText keeps both children's text, the shadow offset and the
 * group size in step. The group's colour is pushed to the main label each frame, so tints and
 * colour actions on the group change only the foreground text.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;

public class LabelShaded extends BaseGroup {
    private final float shadowOffsetX, shadowOffsetY;
    private final LabelPacked label;
    private final LabelPacked shadow;


    public LabelShaded
            (CharSequence text, Label.LabelStyle labelStyle, Color shadowColor, float shadowOffsetX, float shadowOffsetY) {
        super(0, 0, 0, 0, Touchable.disabled, false);

        Utility.requireNonNull(text);

        this.shadowOffsetX = shadowOffsetX;
        this.shadowOffsetY = shadowOffsetY;

        label = new LabelPacked(text, labelStyle);
        // The shadow reuses the label's font but gets its own style with the shadow colour, so
        // recolouring the main label never changes the shadow.
        shadow = new LabelPacked(text, new Label.LabelStyle(labelStyle.font, shadowColor));
        shadow.setPosition(this.shadowOffsetX, this.shadowOffsetY);

        setText(text);

        addActor(shadow);
        addActor(label);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Copies the group colour every frame so colour actions run on the group, such as fades,
        // reach the main label; the shadow keeps its own colour.
        label.setColor(getColor());
    }

    public void setText(CharSequence newText) {
        label.setText(newText);
        shadow.setText(newText);
        shadow.setPosition(shadowOffsetX, shadowOffsetY);
        setSize(label.getWidth(), label.getHeight());
        label.pack();
        shadow.pack();
    }

    @Override
    public void setColor(Color newColor) {
        super.setColor(Utility.requireNonNull(newColor));
        label.setColor(newColor);
    }

    public void setAlignment(int alignment) {
        label.setAlignment(alignment);
        shadow.setAlignment(alignment);
    }

    @Override
    public void setHeight(float newHeight) {
        super.setHeight(newHeight);
        label.setHeight(newHeight);
        shadow.setHeight(newHeight);
    }

    @Override
    public void clear() {
        clearActions();
        clearListeners();
    }

    public float getShadowOffsetX() {
        return shadowOffsetX;
    }

    public void layoutOrigin() {
        // For a 60x20 group this gives an origin of (30, 10), so scaling and rotation pivot around
        // the centre.
        setOrigin(getWidth() / 2f, getHeight() / 2f);
    }


}
