/*
 * Runs a two-phase curtain transition from any TransitionScreen to the MainScreen. First, a layer
 * holding the background and title slides down over the old screen, or appears at once when
 * instant. When it lands, the old screen is notified, the main screen is shown and renders
 * underneath, and the layer slides back up. Then, depending on the game mode, the title either
 * flies off or is hidden, and the main screen's onMainScreenRequested is called. Scene2d actions
 * drive every step, so the transition only advances while render keeps acting on the stage.
 */
package com.galrovel.hairdash.game.transition;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class FromOldScreenToMainScreenTransition extends ScreenAdapter {

    /**
     * False while the old screen is still visible under the curtain. It is set once the curtain
     * covers everything, after which only the new screen renders.
     */
    private boolean showSecondStage;

    private final TransitionScreens.TransitionScreen oldScreen;
    private final MainScreen newScreen;

    private final TransitionStage transitionStage;

    /**
     * The animated variant; same as passing false for instant.
     */
    public FromOldScreenToMainScreenTransition(TransitionScreens.TransitionScreen oldScreen, MainScreen newScreen, MainStage.GameMode gameMode, Skin skin) {
        this(oldScreen, newScreen, gameMode, false, skin);
    }

    public FromOldScreenToMainScreenTransition(TransitionScreens.TransitionScreen oldScreen, MainScreen newScreen, MainStage.GameMode gameMode, boolean instant, Skin skin) {
        this.oldScreen = Utility.requireNonNull(oldScreen);
        this.newScreen = Utility.requireNonNull(newScreen);

        // The stage queues its actions when it is built, so timing starts with the first act
        // rather than with show.
        this.transitionStage = new TransitionStage(gameMode, instant, skin);
    }

    @Override
    public void render(float delta) {
        // Exactly one underlying screen renders each frame, and the curtain stage is drawn over
        // it.
        if (showSecondStage) {
            newScreen.render(delta);
        } else {
            oldScreen.render(delta);
        }

        transitionStage.act(delta);
        transitionStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The old screen stops receiving resizes once it is behind the curtain. The new screen is
        // resized from the start so its layout is ready when it is shown.
        if (!showSecondStage) {
            oldScreen.resize(width, height);
        }

        newScreen.resize(width, height);
        transitionStage.resize(width, height);
    }

    /**
     * Runs once the curtain covers the screen. The old screen is notified before the new one is
     * shown, and the flag flips last, so render switches screens on the next frame.
     */
    private void onTransitionEnded() {
        oldScreen.onTransitionEnded();
        newScreen.show();
        showSecondStage = true;
    }

    /**
     * The last step of the whole sequence, reached from the stage's onSecondTransitionEnded for
     * each mode handled there.
     */
    private void onSecondTransitionEnded() {
        newScreen.onMainScreenRequested();
    }

    @Override
    public void hide() {
        // Only the curtain stage is disposed here; the old and new screens are not disposed by
        // this class.
        dispose();
    }

    @Override
    public void dispose() {
        transitionStage.dispose();
    }

    private class TransitionStage extends AbstractStage {

        private final MainStage.GameMode gameMode;

        private final TextureActor titleActor;

        private final Group layer;

        /**
         * Layout reads the stage's own width and height, so positions follow the world size at
         * construction.
         */
        TransitionStage(MainStage.GameMode gameMode, boolean instant, Skin skin) {
            this.gameMode = gameMode;
            Group backgroundActor = TransitionActors.createBackgroundActor(skin);
            titleActor = TransitionActors.createLargeTitle(skin);

            BitmapFontWrap bfont = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
            ScalableLabel releaseVersion = new ScalableLabel(bfont, 22);
            releaseVersion.setText("alpha 1.0.0");

            // The override keeps the background group as wide as the layer whenever resize calls
            // setWidth; the setSize call in this constructor does not go through it.
            layer = new Group() {
                @Override
                public void setWidth(float width) {
                    super.setWidth(width);
                    backgroundActor.setWidth(getWidth());
                }
            };
            float maxHeight = getHeight();
            float worldWidth = getWidth();
            layer.setSize(worldWidth, maxHeight);

            // The home menu centres the title vertically, while other modes put its top at 85% of
            // the height. With a height of 320 and a 100-high title, this gives 110 for home and
            // 172 otherwise.
            float titleYPosition;
            if (this.gameMode == MainStage.GameMode.HOME_MENU) {
                titleYPosition = (maxHeight - titleActor.getHeight()) / 2;
            } else {
                titleYPosition = maxHeight * 0.85f - titleActor.getHeight();
            }
            titleActor.setPosition((worldWidth - titleActor.getWidth()) / 2, titleYPosition);
            backgroundActor.setPosition(0, 0);
            releaseVersion.setPosition(worldWidth - releaseVersion.getWidth() - 10, 5);

            // Instant mode skips the slide but still ends the first phase through an action, so
            // that step runs on the first act rather than inside the constructor.
            if (instant) {
                layer.setY(0);
                layer.addAction(Actions.run(this::onFirstTransitionEnded));
            } else {
                // The layer starts one full height above the view and moves down by that height,
                // landing at y 0 after 0.25 s.
                layer.setY(maxHeight);
                layer.addAction(Actions.sequence(
                        Actions.moveBy(0, -maxHeight, 0.25f, Interpolation.exp5Out),
                        Actions.run(this::onFirstTransitionEnded)
                ));
            }

            // The title and label are added after the background, so they are drawn on top of it.
            layer.addActor(backgroundActor);
            layer.addActor(titleActor);
            layer.addActor(releaseVersion);

            addActor(layer);
        }

        private float computeHomeTitleYPosition() {
            return 320.0F - titleActor.getHeight() - 10;
        }

        @Override
        public void resize(int width, int height) {
            super.resize(width, height);

            float currentWidth = getWidth();

            // Setting the width through setWidth triggers the override above, which widens the
            // background group as well.
            layer.setWidth(currentWidth);
            // Recentres the layer horizontally on the camera after it is widened.
            layer.setX(getCamera().position.x - layer.getWidth()/2);
        }

        /**
         * Runs when the layer is fully down. The outer transition swaps screens, then after 0.3 s
         * the layer slides up by the stage height over 0.2 s, taking the title with it as a child.
         */
        private void onFirstTransitionEnded() {
            FromOldScreenToMainScreenTransition.this.onTransitionEnded();

            Vector2 target = new Vector2(titleActor.getX(), titleActor.getY());

            layer.addAction(Actions.sequence(
                   Actions.delay(0.3f),
                   Actions.moveBy(0, getHeight(), 0.2f, Interpolation.exp5Out),
                    Actions.run(this::onSecondTransitionEnded)
            ));
        }

        private void onSecondTransitionEnded() {
            // The title has already risen with the layer. Training mode lifts it a further stage
            // height with a swing and no delay; rogue and level modes do the same after 0.2 s;
            // both then end the transition. Home menu hides the title and ends at once. Any mode
            // not matched here ends nothing, so onMainScreenRequested is not called.
            switch (gameMode) {
                case TRAINING:
                    titleActor.addAction(Actions.delay(0, Actions.sequence(
                            Actions.moveBy(0, getHeight(), 0.6f, new Interpolation.SwingIn(1f)),
                            Actions.run(() -> FromOldScreenToMainScreenTransition.this.onSecondTransitionEnded())
                    )));
                    break;
                case ROGUE:
                case LEVEL:
                    titleActor.addAction(Actions.delay(0.2f, Actions.sequence(
                            Actions.moveBy(0, getHeight(), 0.6f, new Interpolation.SwingIn(1f)),
                            Actions.run(() -> FromOldScreenToMainScreenTransition.this.onSecondTransitionEnded())
                    )));
                    break;
                case HOME_MENU:
                    // Clearing actions before hiding stops any queued title movement from running
                    // on the hidden actor.
                    titleActor.clearActions();
                    titleActor.setVisible(false);
                    FromOldScreenToMainScreenTransition.this.onSecondTransitionEnded();
                    break;
            }
        }
    }
}
