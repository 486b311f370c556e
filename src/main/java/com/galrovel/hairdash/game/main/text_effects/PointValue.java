/*
 * Text-only point value with no coin, used by TrackingText, and sized to its label's right edge
 * and height.
 */
package com.galrovel.hairdash.game.main.text_effects;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

public class PointValue extends BaseGroup {

    private final static String FONT = "data/fonts/awesome_16_style1_complete_blank.fnt";
    public final static int SIZE = 30;

    private final ScalableLabel label;

    public PointValue(Skin skin) {
        label = Layouts.text("x1", "data/fonts/awesome_16_style1_complete.fnt", 25);
        label.setColor(ColorConstants.FONT_YELLOW_1);
        // Transform is enabled so the scale and rotation that TrackingText applies reach the label
        // when drawn.
        setTransform(true);
        addActor(label);
        layout();
    }

    private void layout() {
        setSize(label.getRight(), label.getHeight());
    }

    public void scaleSize(float factor) {
        // The label size is SIZE times factor, then the group bounds are recomputed from the
        // label.
        label.setSize(SIZE * factor);
        layout();
    }

    public void setText(String text) {
        label.setText(text);
        layout();
    }

    public String getText() {
        return label.getText();
    }
}
