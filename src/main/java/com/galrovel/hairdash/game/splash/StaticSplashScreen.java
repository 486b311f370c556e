/*
 * Shows a static splash of a black background, a centred logo and a loading label, then signals
 * completion through a registered callback. LENGTH is zero, so the first render already passes the
 * elapsed-time check and the callback runs once, right after the first frame is drawn. isOver then
 * stops the timer and blocks any second call. The nested stage lays out its actors once when
 * built. On each resize, it stretches the background to the new world width and recentres the
 * layer on the camera.
 */
package com.galrovel.hairdash.game.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.game.transition.TransitionActors;
import com.galrovel.hairdash.game.transition.TransitionScreens;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.TranslationManager;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class StaticSplashScreen extends ScreenAdapter implements TransitionScreens.TransitionScreen {

    /**
     * Minimum display time in seconds. With 0, any first render reaches it, because delta is added
     * before the comparison.
     */
    private static final float LENGTH = 0.0F;
    private boolean doneLoadingSkins;

    private float elapsedTime;
    /**
     * Defaults to a no-op so that render can call it without a null check.
     */
    private Runnable onCompleted = () -> {};
    private final StaticSplashScreenStage stage;
    private boolean isOver;

    public boolean isOver() {
        return isOver;
    }

    public StaticSplashScreen(MyGame game) {
        stage = StaticSplashScreenStage.create(game.getAssetManager());
        // Sends input to the splash stage as soon as it is built, replacing whatever processor was
        // set before.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        // The frame is drawn before the completion check, so the splash appears for at least one
        // frame even with a zero length.
        stage.draw();

        if (!isOver) {
            elapsedTime += delta;
        }
        
        if (!isOver && elapsedTime >= LENGTH) {
            isOver = true;
            onCompleted.run();
        }

        if (!doneLoadingSkins) {
            doneLoadingSkins = true;
        }
    }

    @Override
    public void show() {
    }

    @Override
    public void resize(int width, int height) {
        stage.resize(width, height);
    }

    @Override
    public void hide() {
        // Hiding also releases the stage, so each instance can only be shown once; showing the
        // splash again needs a new instance.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public void onTransitionEnded() {
    }

    /**
     * Replaces the callback rather than adding one. It must be registered before the first render;
     * otherwise that frame runs the default no-op, marks the screen as over, and the new callback
     * never runs.
     */
    public void registerOnCompleted(Runnable onCompleted) {
        this.onCompleted = onCompleted;
    }

    @Override
    public void onMainScreenRequested() {}

    private static class StaticSplashScreenStage extends AbstractStage {

        private final Group layer;

        static StaticSplashScreenStage create(AssetManager manager) {
            OrthographicCamera camera = new OrthographicCamera();
            // The world is at least 480x320 and extends up to 980x820 to follow the window's
            // aspect ratio.
            ExtendViewport viewport = new ExtendViewport(480.0F, 320.0F,
                    980.0F, 820.0F, camera);
            return new StaticSplashScreenStage(viewport, manager);
        }

        StaticSplashScreenStage(ExtendViewport viewport, AssetManager manager) {
            super(viewport);
            float height = getHeight();
            float width = getWidth();

            Actor backgroundActor = TransitionActors.createBlackBackground(manager);

            TextureActor actor = TransitionActors.createGameLogo(manager);

            BitmapFontWrap bfont = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
            ScalableLabel loading = new ScalableLabel(bfont, 22);
            loading.setText(TranslationManager.getTranslationBundle().get("loading"));

            // The override keeps the background as wide as the layer whenever resize calls
            // setWidth. The setSize call below does not go through it, because libGDX sets the
            // size fields directly.
            layer = new Group() {
                @Override
                public void setWidth(float width) {
                    super.setWidth(width);
                    backgroundActor.setSize(getWidth(), getHeight());
                }
            };
            layer.setSize(width, height);

            // Centres the logo in the world once, at construction; a 480x320 world and a 200x100
            // logo give the position (140, 110).
            float posY = (height - actor.getHeight()) / 2.0f;
            float posX = (width - actor.getWidth()) / 2.0f;
            actor.setPosition(posX, posY);

            backgroundActor.setPosition(0, 0);

            // Places the label in the bottom-right corner, 10 units from the right edge and 5
            // units above the bottom, using the width at construction.
            loading.setPosition(width - loading.getWidth() - 10.0F, 5.0F);

            // Children are drawn in the order they are added, so the logo and the label appear on
            // top of the background.
            layer.addActor(backgroundActor);
            layer.addActor(actor);
            layer.addActor(loading);

            addActor(layer);
        }

        @Override
        public void resize(int width, int height) {
            super.resize(width, height);

            float currentWidth = getWidth();

            layer.setWidth(currentWidth);
            // Centres the layer horizontally on the camera; a camera x of 400 and a layer width of
            // 800 give x 0.
            layer.setX(getCamera().position.x - layer.getWidth()/2);
        }
    }
}
