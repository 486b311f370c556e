/*
 * A scene2d stage with an ExtendViewport scaled by a factor. It holds one layer that collects
 * registered Resizable layers and is resized to the stage's world size.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;

public class TopLowResolutionStage extends AbstractStage {

    private static final int HIGH_RES = 1;
    static final int LOW_RES = 1;
    /**
     * With Touchable.childrenOnly, the layer's children can receive touches while the layer itself
     * is not a touch target.
     */
    private final Layer layer = new Layer(Touchable.childrenOnly);

    TopLowResolutionStage(int scale, Batch batch) {
        // Minimum world is 480x320 times scale, and the maximum adds 500 times scale on each axis;
        // with scale 2 that is 960x640 up to 1960x1640.
        super(new ExtendViewport(480 * scale, 320 * scale,
                480 * scale + 500 * scale,
                320 * scale + 500 * scale), Utility.requireNonNull(batch));
        addActor(layer);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        layer.resize(getWidth(), getHeight());
    }

    public void addResizable(Layer.Resizable layer) {
        // Each added layer is shown as soon as it is registered.
        this.layer.addResizable(layer);
        layer.show();
    }

}
