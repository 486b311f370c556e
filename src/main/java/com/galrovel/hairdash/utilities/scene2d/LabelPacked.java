/*
 * Label that resizes itself to its preferred width and height and packs on every setText, so its
 * bounds follow the current text.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class LabelPacked extends Label {

    private GlyphLayout glyphLayout;

    public LabelPacked(CharSequence text, Skin skin) {
        super(text, skin);
    }

    public LabelPacked(CharSequence text, Skin skin, String styleName) {
        super(text, skin, styleName);
    }

    public LabelPacked(CharSequence text, Skin skin, String fontName, Color color) {
        super(text, skin, fontName, color);
    }

    public LabelPacked(CharSequence text, Skin skin, String fontName, String colorName) {
        super(text, skin, fontName, colorName);
    }

    public LabelPacked(CharSequence text, LabelStyle style) {
        super(text, style);
        // Only this constructor passes the text through the overriding setText, so only this one
        // sizes the label that way at construction.
        setText(text);
    }

    public void updateText(String text){
        // String entry point that goes through the same resizing setText.
        setText(text);
    }

    @Override
    public void setText(CharSequence newText) {
        super.setText(newText);
        setWidth(getPrefWidth());
        setHeight(getPrefHeight());
        pack();
    }
}
