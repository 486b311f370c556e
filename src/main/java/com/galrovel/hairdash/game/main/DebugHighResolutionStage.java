/*
 * Stage at four times a 480×320 base size, holding one layer that takes no touches itself but
 * passes them to its children, and that is resized to the stage's world size after every viewport
 * update.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;

public class DebugHighResolutionStage extends AbstractStage {
    private static final int RES = 4;
    private final Layer baseHomeLayer;
    
    public DebugHighResolutionStage(Batch batch) {
        // Minimum world is 1920×1280 and maximum is 3920×3280 (500×4 added to each base side).
        super(new ExtendViewport(480 * RES, 320 * RES, 500 * RES + 480 * RES, 500 * RES + 320 * RES),
                Utility.requireNonNull(batch));
        baseHomeLayer = new Layer(Touchable.childrenOnly);
        addActor(baseHomeLayer);
    }
    
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        baseHomeLayer.resize(getWidth(), getHeight());
    }
}
