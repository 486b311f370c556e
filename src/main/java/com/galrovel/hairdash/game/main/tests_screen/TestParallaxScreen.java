/*
 * Lets a tester scroll the sunny parallax scene left and right with the arrow keys. Each frame
 * three stages are acted and then drawn back to front: the sunny background stage, a test stage
 * holding the background layer, and a test stage holding the foreground layer. Both test stages
 * centre their cameras on one shared screen position, and the background layer tracks that
 * position's x.
 */
package com.galrovel.hairdash.game.main.tests_screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.BackgroundSunnyStage;
import com.galrovel.hairdash.game.main.background.BackgroundSunnyLayer;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.foreground_actors.ForegroundLayer;

public class TestParallaxScreen extends ScreenAdapter {

    /**
     * Scroll speed in world units per second; with a frame delta of 0.016 a held key moves the
     * view 3.2 units.
     */
    private static final int SPEED = 200;
    private final TestStage foreground;
    private final BackgroundSunnyStage backgroundStage;
    private final Vector2 screenPosition;
    private final TestStage background;

    public TestParallaxScreen(Skin skin) {
        foreground = new TestStage(new ForegroundLayer(skin));
        // Built after foreground because it reuses foreground's batch. It must exist before
        // createBackgroundStage runs, whose method reference binds to it and would throw on null.
        backgroundStage = new BackgroundSunnyStage(new EntitiesSpeedManager(), skin, foreground.getBatch());
        screenPosition = new Vector2(0, 160);
        background = createBackgroundStage(skin);
        // Gives the background stage the foreground camera, which TestStage.act moves every frame.
        backgroundStage.setGameStageCamera((OrthographicCamera) foreground.getCamera());

        // Only the foreground stage receives input events.
        Gdx.input.setInputProcessor(foreground);
    }

    @Override
    public void render(float delta) {
        updateScreenPosition(delta);
        backgroundStage.act(delta);
        background.act(delta, screenPosition.x, screenPosition.y);
        foreground.act(delta, screenPosition.x, screenPosition.y);

        // Later draws cover earlier ones, so this order layers the scene from back to front.
        backgroundStage.draw();
        background.draw();
        foreground.draw();
    }

    private void updateScreenPosition(float delta) {
        // The else-if gives LEFT priority when both keys are held; y is never changed and stays at
        // 160.
        if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
            screenPosition.add(-SPEED * delta, 0);
        } else if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
            screenPosition.add(SPEED * delta, 0);
        }
    }

    @Override
    public void resize(int width, int height) {
        backgroundStage.resize(width, height);
        background.resize(width, height);
        foreground.resize(width, height);
    }

    @Override
    public void dispose() {
        backgroundStage.dispose();
        background.dispose();
        foreground.dispose();
    }

    private TestStage createBackgroundStage(Skin skin) {
        return new TestStage(new BackgroundSunnyLayer(
                backgroundStage::addNearTheShip,
                hidden -> backgroundStage.getRoot().setVisible(!hidden),
                new PlayerViewActor.Tracked() {
                    @Override
                    public float getX() {
                        return screenPosition.x;
                    }

                    @Override
                    public Direction getDir() {
                        return Direction.LEFT;
                    }

                    @Override
                    public float getY() {
                        return 0;
                    }
                },
                999999,
                skin
        ));
    }
}
