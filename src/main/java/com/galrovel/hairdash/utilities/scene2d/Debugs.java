/*
 * Adds a translucent frames-per-second label to a stage, but only when the game configuration
 * reports a development build. A forever action refreshes the text, colour and position on each
 * act, so the readout updates itself without outside calls.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/**
 * This class is used to ease the working with debug stuff
 */
public class Debugs {


    public static void addDebugFPSToStage(Stage stage) {
        // In a non-development build this returns before even checking the stage for null.
        if (!ServiceProvider.get(GameConfiguration.class).isDevelopment())
            return;

        Utility.requireNonNull(stage);
        Label fpsLabel = UIS.boldText50("", Color.WHITE);
        fpsLabel.addAction(Actions.forever(Actions.run(() -> {



            // It is brought to the front on every tick so that actors added later cannot cover it.
            fpsLabel.toFront();
            int FPS = Gdx.graphics.getFramesPerSecond();
            fpsLabel.setText("" + FPS);
            // For example, 55 fps shows green, 40 shows yellow, and 30 or lower shows red.
            fpsLabel.setColor(FPS > 50 ? Color.GREEN : FPS > 30 ? Color.YELLOW : Color.RED);
            // With a parent 1080 wide, x = -(1080 - 480) / 2 = -300, so the label moves as the
            // parent width changes.
            fpsLabel.setPosition(-(fpsLabel.getParent().getWidth() - 480) / 2, -300);
            // The alpha is set again after setColor on each tick, keeping the readout at half
            // opacity.
            fpsLabel.getColor().a = 0.5f;
        })));
        // Disabling touch keeps the overlay from catching input meant for the actors under it.
        fpsLabel.setTouchable(Touchable.disabled);

        stage.addActor(fpsLabel);
    }


}
