/*
 * Stage whose extended viewport is the 480×320 base times the given scale, with one layer that
 * passes touches to its children, follows every resize, and shows each resizable as it is added.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;

public class HighResolutionStage extends AbstractStage {
    public static final int HIGH_RES = 4;
    static final int LOW_RES = 1;
    private final Layer layer;
    
    public HighResolutionStage(int scale, Batch batch) {
        // Scale 4 gives a 1920×1280 minimum and a 3920×3280 maximum world; scale 1 gives 480×320
        // to 980×820.
        super(new ExtendViewport(480 * scale, 320 * scale, 500 * scale + 480 * scale, 500 * scale + 320 * scale),
                Utility.requireNonNull(batch));
        layer = new Layer(Touchable.childrenOnly);
        addActor(layer);
    }
    
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        layer.resize(getWidth(), getHeight());
    }
    
    /**
     * The resizable is registered with the layer before show is called.
     */
    public void addResizable(Layer.Resizable resizable) {
        layer.addResizable(resizable);
        resizable.show();
    }
}
