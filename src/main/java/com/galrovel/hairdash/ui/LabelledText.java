/*
 * Group that pairs a white title label with a yellow value label, built through the static
 * factories. The title sits at the group's origin, and the value sits xOffset to the right of it
 * and yOffset below it. The value can later be replaced with an integer through setValue.
 */
package com.galrovel.hairdash.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.utilities.constants.ColorConstants;

/**
 * UI element that links a text value with its corresponding name. Values and
 * names are only text for now.
 */
public class LabelledText extends BaseGroup {

    /**
     * Vertical drop of the value below the title when the shorter factory is used.
     */
    private static final float DEFAULT_OFFSET = 5f;

    private Label title;
    private Label value;

    public static LabelledText createLabelledText(String constantText, BitmapFont titleFont, float fontScale,
                                                  String valueText, BitmapFont valueFont, float xOffset, float yGap, int currentY, float yOffset) {
        // Scaling changes the font's shared data, so every label drawn with titleFont takes on
        // fontScale, not just this title.
        titleFont.getData().setScale(fontScale);
        Label title = new Label(constantText, new Label.LabelStyle(titleFont, Color.WHITE));
        Label value = new Label(valueText, new Label.LabelStyle(valueFont, ColorConstants.FONT_YELLOW_1));
        title.setPosition(0, 0);
        value.setPosition(xOffset, -yOffset);

        // The group is as wide as the title and takes currentY as its height, so currentY 40 gives
        // a group 40 units tall.
        return new LabelledText(title, value, title.getWidth(), currentY);
    }

    public static LabelledText createLabelledText(String constantText, BitmapFont titleFont, float fontScale,
                                                  String valueText, BitmapFont valueFont, float xOffset, float yGap, int currentY) {
        return createLabelledText(constantText, titleFont, fontScale, valueText, valueFont, xOffset, yGap, currentY, DEFAULT_OFFSET);
    }

    private LabelledText(Label title, Label value, float totalWidth, float totalHeight) {
        super(0, 0, totalWidth, totalHeight, Touchable.disabled, false);

        this.title = title;
        this.value = value;

        addActor(this.title);
        addActor(this.value);
    }

    public void setValue(int newValue) {
        value.setText(Integer.toString(newValue));
    }
}
