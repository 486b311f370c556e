/*
 * Builds a callback that, given an amount and an x, adds a "+amount" label to the entities layer's
 * projectile effects at a fixed height and animates it until it removes itself.
 */
package com.galrovel.hairdash.game.main.entities.points;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class Views {


    /**
     * Each call fetches the font from FontManager and creates a new label.
     */
    public static BiConsumer<Integer, Float> pointSpawner(EntitiesLayer layer) {
        return (amount, x) -> {
            final BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_32_style1_complete.fnt");
            final ScalableLabel label = new ScalableLabel("+" + amount, font, 24);

            // Colors cycle red, cyan, yellow, green 0.1 s apart over the first 0.4 s while the
            // label rises 30 px and fades over 0.7 s; removeActor runs once the whole parallel
            // block ends at 0.7 s.
            label.addAction(sequence(parallel(
                            sequence(color(Color.RED),
                                    Actions.delay(0.1f),
                                    color(Color.CYAN),
                                    Actions.delay(0.1f),
                                    color(Color.YELLOW),
                                    Actions.delay(0.1f),
                                    color(Color.GREEN),
                                    Actions.delay(0.1f)),
                            moveBy(0, 30, 0.7f),
                            fadeOut(0.7f, Interpolation.exp5In)),
                    removeActor()));

            // Height is fixed at 124 whatever the caller passes; x then goes to Layouts.centerOnX.
            label.setPosition(x, 124f);
            Layouts.centerOnX(label, x);
            layer.addProjectileFX(label);
        };
    }
}
