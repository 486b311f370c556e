/*
 * UI stage at four times a 480×320 base size that stacks a swappable home layer at the back, a
 * pop-in layer above it and a top UI layer in front. Only the top layer passes touches to its
 * children. Resizables register with the home or top layer and are shown as they are added, and
 * pause and resume reach only the top layer.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.home.HomeLayerHD;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;

public class HDUIStage extends AbstractStage {
    private static final int RES = 4;
    private final EntitiesSpeedManager speedManager;
    private final Layer topUILayer;
    private final Layer popInHomeLayer;
    /**
     * Starts as a placeholder that is resized with the stage but not added to it until
     * setHomeLayer swaps in a HomeLayerHD.
     */
    private Layer baseHomeLayer;
    
    public HDUIStage(EntitiesSpeedManager speedManager, Batch batch) {
        super(new ExtendViewport(480 * RES, 320 * RES, 500 * RES + 480 * RES, 500 * RES + 320 * RES),
                Utility.requireNonNull(batch));
        this.speedManager = speedManager;
        topUILayer = new Layer(Touchable.childrenOnly);
        popInHomeLayer = new Layer(Touchable.disabled);
        baseHomeLayer = new Layer(Touchable.disabled);
        // Pop-in is added before the top UI layer, so the top layer draws over it.
        addActor(popInHomeLayer);
        addActor(topUILayer);
    }
    
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        baseHomeLayer.resize(getWidth(), getHeight());
        topUILayer.resize(getWidth(), getHeight());
        popInHomeLayer.resize(getWidth(), getHeight());
    }
    
    /**
     * The replacement is resized at once because it missed earlier resize calls. It is then sent
     * to the back, so it draws beneath the pop-in and top UI layers.
     */
    void setHomeLayer(HomeLayerHD baseHomeLayer) {
        this.baseHomeLayer.remove();
        this.baseHomeLayer = baseHomeLayer;
        addActor(this.baseHomeLayer);
        this.baseHomeLayer.resize(getWidth(), getHeight());
        this.baseHomeLayer.toBack();
    }
    
    /**
     * The top UI layer stays on the stage. The removed home layer is still the target of
     * addHomeResizableAndShow and still receives resize calls.
     */
    void onHomeRemoved() {
        baseHomeLayer.remove();
        popInHomeLayer.remove();
    }
    
    /**
     * show is called only after the resizable is registered with the layer.
     */
    public void addHomeResizableAndShow(Layer.Resizable resizable) {
        baseHomeLayer.addResizable(resizable);
        resizable.show();
    }

    public void addTopUIResizableAndShow(Layer.Resizable resizable) {
        topUILayer.addResizable(resizable);
        resizable.show();
    }
    
    public void pause() {
        topUILayer.pause();
    }
    
    public void resume() {
        topUILayer.resume();
    }
}
