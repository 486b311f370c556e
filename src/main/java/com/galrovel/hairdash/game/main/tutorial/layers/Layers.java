/*
 * Holds CinematicLayer, a letterbox overlay made of two black bands that slide in from the top and
 * bottom edges and out again. resize must run before show, because show reuses the band height and
 * the layer size that resize stores. show resets both bands to their resting spots, pushes them
 * off screen, and then animates them back over 0.1 s. The hide methods slide each band off screen
 * by its own height.
 */
package com.galrovel.hairdash.game.main.tutorial.layers;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public final class Layers {

    /**
     * Throwing here stops anyone creating a Layers instance, even through reflection, since the
     * class only groups nested types.
     */
    private Layers() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static class CinematicLayer extends BaseGroup {

        private static final float TRANSITION_DURATION = 0.1f;
        private static final Interpolation INTERPOLATION = Interpolation.linear;
        private final TextureActor backgroundTop;
        private final TextureActor backgroundBot;

        private boolean isShown;
        private float bandHeight;

        public CinematicLayer(Skin skin) {
            // Both bands share one white region tinted black, so their colour comes from setColor
            // and not from the texture.
            backgroundTop = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
            backgroundBot = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
            backgroundTop.setColor(ColorConstants.BACKGROUND_BLACK);
            backgroundBot.setColor(ColorConstants.BACKGROUND_BLACK);
            addActor(backgroundTop);
            addActor(backgroundBot);
        }

        public void resize(float width, float height) {
            setBounds(0, 0, width, height);
            // Each band covers 90% of a third of the height. For example, a height of 1920 gives
            // 640 × 0.9 = 576, which leaves 768 uncovered in the middle.
            bandHeight = height / 3f * 0.9f;
            resetBands(width, height, bandHeight);
        }

        private void resetBands(float width, float height, float bandHeight) {
            isShown = true;
            // The top band sits flush with the upper edge and the bottom band with the lower edge.
            // These are absolute positions, so any earlier slide is undone.
            backgroundTop.setBounds(0f, height - bandHeight, width, bandHeight);
            backgroundBot.setBounds(0f, 0f, width, bandHeight);
        }

        public void show() {
            System.out.println("Show");
            clearActions();
            setVisible(true);
            isShown = true;
            backgroundBot.clearActions();
            backgroundTop.clearActions();
            // Resetting first means that repeated show calls always start from the same place,
            // even if a hide was still running.
            resetBands(getWidth(), getHeight(), bandHeight);
            // Each band is first moved off screen by its own height, then slid back by the same
            // amount, so it ends exactly where resetBands put it.
            backgroundTop.moveBy(0f, backgroundTop.getHeight());
            backgroundBot.moveBy(0f, -backgroundBot.getHeight());
            backgroundTop.addAction(Actions.moveBy(0f, -backgroundTop.getHeight(), TRANSITION_DURATION, INTERPOLATION));
            backgroundBot.addAction(Actions.moveBy(0f, backgroundBot.getHeight(), TRANSITION_DURATION, INTERPOLATION));
        }

        public void hideBot() {
            clearActions();
            isShown = true;
            backgroundBot.clearActions();
            // The move is relative, so each call shifts the band one more height downward. Only
            // show or resize puts it back.
            backgroundBot.addAction(Actions.moveBy(0f, -backgroundBot.getHeight(), TRANSITION_DURATION, INTERPOLATION));
        }

        void hideTop() {
            clearActions();
            isShown = true;
            backgroundTop.clearActions();
            // The top band leaves upward, mirroring the bottom band.
            backgroundTop.addAction(Actions.moveBy(0f, backgroundTop.getHeight(), TRANSITION_DURATION, INTERPOLATION));
        }

        public void hide() {
            hideBot();
            hideTop();
            System.out.println("hide");
            // hideBot and hideTop set the flag to true, so it has to be cleared here, after both
            // have been called.
            isShown = false;
        }

        public boolean isShown() {
            return isShown;
        }
    }


}
