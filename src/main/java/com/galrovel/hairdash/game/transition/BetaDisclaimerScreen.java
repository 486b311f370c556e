/*
 * Displays a fixed welcome message over a full-window black background by acting and drawing one
 * private stage on every render and passing resizes to it. The screen has no timer or callback of
 * its own, so leaving it is up to whoever made it the current screen.
 */
package com.galrovel.hairdash.game.transition;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class BetaDisclaimerScreen extends ScreenAdapter {

    private final BetaDisclaimerStage betaDisclaimerStage;

    public BetaDisclaimerScreen(Skin skin) {
        // The stage and its actors are built once, here, and reused for every frame.
        betaDisclaimerStage = new BetaDisclaimerStage(skin);
    }
    @Override
    public void resize(int width, int height) {
        betaDisclaimerStage.resize(width, height);
    }

    @Override
    public void render(float delta) {
        betaDisclaimerStage.act(delta);
        betaDisclaimerStage.draw();
    }

    private static class BetaDisclaimerStage extends AbstractStage {

        private final TextureActor background;
        private final ScalableLabel text;

        private BetaDisclaimerStage(Skin skin) {
            // A white skin region tinted black, so a single asset can serve as any solid colour.
            background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
            background.setColor(Color.BLACK);

            text = new ScalableLabel(FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"), 25)
                    .setText("Welcome and thank you for joining the Hair Dash beta!\n\n" +
                            "The content you are about to experience is a work in \n" +
                            "progress.\n\n" +
                            "Various visual and audio elements are susceptible to change \n" +
                            "in the near future.\n\n" +
                            "We hope you enjoy your experience with Hair Dash!\n\n" +
                            "-The whole team at Sample Studio");
            // Centres each line within the label; the label itself is positioned in resize.
            text.setAlignment(Align.center);
            // The vertical position is fixed at construction and is not changed by resize.
            text.setY(50);
            addActor(background);
            addActor(text);
        }

        @Override
        public void resize(int width, int height) {
            // Sized from the raw width and height passed to resize, not from the stage's world
            // size.
            background.setSize(width, height);
            // The horizontal position depends on the camera; a camera x of 240 and a 300-wide
            // label give (240 - 300) / 2 + 120 = 90.
            text.setX((getCamera().position.x - text.getWidth()) / 2 + 120.0F);
        }
    }
}
