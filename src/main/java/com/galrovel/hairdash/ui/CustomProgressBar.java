/*
 * Horizontal progress bar styled entirely from solid-colour textures made at construction: a
 * background in one colour, plus a knob and filled part made from white textures tinted with the
 * foreground colour. The short constructors default the range to 0–1 in steps of 0.01, with green
 * as the default fill.
 */
package com.galrovel.hairdash.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(int width, int height, Color backgroundColor) {
        this(width, height, 0, 1, 0.01f, backgroundColor, Color.GREEN);
    }

    public CustomProgressBar(int width, int height, Color backgroundColor, Color xpBarColor) {
        this(width, height, 0, 1, 0.01f, backgroundColor, xpBarColor);
    }

    public CustomProgressBar(int width, int height, int min, int max, float stepSize, Color backgroundColor, Color foregroundColor) {
        super(min, max, stepSize, false, new ProgressBarStyle());

        // A fresh ProgressBarStyle was passed to super, so these assignments fill in this bar's
        // own style.
        getStyle().background = getColoredDrawable(width, height, backgroundColor);
        getStyle().knob = getColoredDrawable(0, height, Color.WHITE).tint(foregroundColor);
        // tint returns a SpriteDrawable copy, and setBarColor relies on that when it casts
        // knobBefore.
        getStyle().knobBefore = getColoredDrawable(width, height, Color.WHITE).tint(foregroundColor);

        setWidth(width);
        setHeight(height);
        // Value changes animate over a quarter of a second instead of jumping.
        setAnimateDuration(0.25f);
    }

    public void setBarColor(Color color) {
        ((SpriteDrawable)getStyle().knobBefore).getSprite().setColor(color);
    }

    private static TextureRegionDrawable getColoredDrawable(int width, int height, Color color) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();

        TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(new Texture(pixmap)));
        // The pixmap can be disposed once the Texture holds its pixels.
        pixmap.dispose();

        return drawable;
    }
}
