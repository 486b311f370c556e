/*
 * Stage with an extend viewport whose world is at least 480x320 and at most 980x820, kept centered
 * on the 480x320 design area when the screen resizes.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class AbstractStage extends Stage {

    public AbstractStage() {
        super(new ExtendViewport(480, 320, 980, 820));
    }

    public AbstractStage(final Viewport viewport) {
        super(viewport);
    }

    public AbstractStage(final Viewport viewport, final Batch batch) {
        super(viewport, batch);
    }


    public void resize(final int width, final int height) {
        Viewport viewport = getViewport();
        viewport.update(width, height, false);
        Camera camera = viewport.getCamera();

        Vector3 pos = camera.position;

        // Both expressions reduce to fixed values: x = W/2 - (W - 480)/2 = 240 and y = 160; for
        // example, W 600 gives 300 - 60. Any extra world shows evenly around the design area.
        pos.x = viewport.getWorldWidth() / 2f -
                (viewport.getWorldWidth() - 480f) / 2f;
        pos.y = viewport.getWorldHeight() / 2f -
                (viewport.getWorldHeight() - 320f) / 2f;

        camera.update();
        // The root is resized to the new world size so children laid out against it fill the view.
        getRoot().setSize(getWidth(), getHeight());
    }
}
