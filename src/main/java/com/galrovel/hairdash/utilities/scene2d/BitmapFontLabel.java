/*
 * Label whose height is reset to the measured text height each time the text changes, including
 * the text given to the constructor.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.utilities.Utility;

public class BitmapFontLabel extends Label {

    public BitmapFontLabel(String text, LabelStyle labelStyle) {
        super(text, Utility.requireNonNull(labelStyle));
        setText(text);
    }

    @Override
    public void setText(CharSequence newText) {
        super.setText(newText);
        // layout must run first so the glyph layout reflects the new text before its height is
        // read.
        layout();
        computeHeight();
    }

    private void computeHeight() {
        setHeight(getGlyphLayout().height);
    }
}
