/*
 * Static factory for a one-character label in a size-35 bitmap font that bobs up and down forever
 * as an attention mark; the class cannot be instantiated.
 */
package com.galrovel.hairdash.utilities.scene2d.custom_widgets;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

public class Notifications {

    public static ScalableLabel createExclamationMark() {
        ScalableLabel icon = Layouts.text("!", "data/fonts/awesome_16_style11_complete.fnt",35);
        // Each loop rises 3 units and then falls 3 units, half a second each, so every second the
        // label returns to where it started.
        Action runAction = Actions.forever(
                Actions.sequence(
                        Actions.moveBy(0, 3, .5f, Interpolation.exp5Out),
                        Actions.moveBy(0, -3, .5f, Interpolation.exp5In)));

        icon.addAction(runAction);
        return icon;
    }

    private Notifications(){}
}
