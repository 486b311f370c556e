/*
 * Shows a full-screen black layer with a centred multi-line beta notice and a pulsing gold "Tap to
 * continue!" prompt, and the first touch dismisses it. The constructor builds the three actors and
 * one touch listener. resize stretches the background to the layer and re-centres both labels
 * horizontally, so the labels are only centred once it has run. show fades the whole layer in from
 * transparent, and on touch the layer stops taking input, runs the caller's completion code at
 * once, then fades out over 0.1 s and removes itself.
 */
package com.galrovel.hairdash.game.main.entities.splash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import static com.badlogic.gdx.math.Interpolation.pow2;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class BetaDisclaimerResizable extends Layer.Resizable {

    private final TextureActor background;
    private final ScalableLabel text;
    private final ScalableLabel prompt;

    public BetaDisclaimerResizable(Runnable completionCode, Skin skin) {

        background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        // The white skin region tinted black gives a solid black backdrop, which covers the layer
        // only once resize has given it a size.
        background.setColor(Color.BLACK);

        final BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");

        final String textToShow = "Welcome and thank you for joining the Hair Dash beta!" +
                "\n\n" +
                "The content you are about to experience is a work in \nprogress." +
                "\n\n" +
                "Various visual and audio elements are susceptible to change \nin the near future.\n\n" +
                "We hope you enjoy your experience with Hair Dash!\n\n-The whole team at Bright Pixel Studio";

        // Vertical positions are fixed here, with the notice at y 90 and the prompt at y 40;
        // resize recomputes only the x positions.
        text = new ScalableLabel(font, 25).setText(textToShow);
        text.setAlignment(Align.center);
        text.setY(90);

        prompt = new ScalableLabel(font, 25).setText("Tap to continue!");
        prompt.setAlignment(Align.center);
        prompt.setY(40);
        prompt.setColor(ColorConstants.GOLD_FX_FOR_SCORE_BANNER);
        // Alpha starts at 0, so the first loop step fades the prompt in from invisible instead of
        // dropping from full opacity.
        prompt.getColor().a = 0.f;

        // One loop lasts 1.8 s (0.6 s fade in, 0.6 s hold, 0.6 s fade out) and repeats while the
        // prompt stays on stage.
        prompt.addAction(forever(sequence(
                fadeIn(.6f, pow2),
                delay(.6f),
                fadeOut(.6f, pow2))));



        addActor(background);
        addActor(text);
        addActor(prompt);

        // Enabling touch on the layer itself lets it catch taps anywhere on its area, not only on
        // the labels.
        setTouchable(Touchable.enabled);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Touch is disabled before anything else, so further taps during the 0.1 s
                // fade-out do not reach the listener and completionCode runs once.
                BetaDisclaimerResizable.this.setTouchable(Touchable.disabled);
                completionCode.run();
                BetaDisclaimerResizable.this.addAction(sequence(fadeOut(.1f), Actions.removeActor()));

                // Returning true claims the touch, so this layer handles the event.
                return true;
            }
        });
    }

    @Override
    public void resize(float w, float h) {
        setSize(w, h);
        background.setSize(w, h);
        // Centring uses each label's own width: in a 1280-wide layer, a 400-wide label gets x =
        // (1280 - 400) / 2 = 440.
        text.setX((getWidth() - text.getWidth()) / 2);
        prompt.setX((getWidth() - prompt.getWidth()) / 2);
    }

    @Override
    protected void setNewMainResizableShown() {
        // do nothing
    }

    @Override
    public void show() {
        super.show();
        // Alpha is forced to 0 after super.show(), so the 0.1 s fadeIn always starts from fully
        // transparent.
        getColor().a = 0;
        addAction(fadeIn(.1f));
    }
}
