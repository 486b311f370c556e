package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;

/**
 * Tints the red, green and blue of the colour towards the end colour and leaves its alpha alone.
 */
public class NoAlphaColorAction extends ColorAction {
    @Override
    protected void update(float percent) {
        // ColorAction blends all four channels; saving alpha first and restoring it afterwards
        // keeps the current alpha.
        float alpha = getColor().a;
        super.update(percent);
        getColor().a = alpha;
    }
}
