/*
 * Progress bar that, whenever its height is set, grows or shrinks the minimum heights of its
 * background, knob and filled part by the gap between the new height and the background's current
 * minimum height.
 */
package com.galrovel.hairdash.ui;

import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class NewCustomProgressBar extends ProgressBar {

    public NewCustomProgressBar(float min, float max, float stepSize, boolean vertical, ProgressBarStyle style) {
        super(min, max, stepSize, vertical, style);
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);

        ProgressBarStyle style = getStyle();

        if (style.background == null)
            return;

        // checks if there are extra spaces in the foreground drawables. if they exist, it increases their min Height
        float changeToHeight = height - style.background.getMinHeight();
        // With a background minimum height of 10, setHeight(30) gives a change of 20 and all three
        // drawables gain 20; a second setHeight(30) then gives 0.
        setComponentMinHeight(changeToHeight, style.knob);
        setComponentMinHeight(changeToHeight, style.knobBefore);
        setComponentMinHeight(changeToHeight, style.background);
    }

    private void setComponentMinHeight(float changeToHeight, Drawable component) {
        if (component == null)
            return;

        component.setMinHeight(component.getMinHeight() + changeToHeight);
    }

    @Override
    public void setSize(float width, float height) {
        // Going through the overridden setHeight keeps the drawable resizing in effect for setSize
        // calls as well.
        setWidth(width);
        setHeight(height);
    }
}
