/*
 * A scene2d group whose constructors set bounds, touchability and transform in one call, and whose
 * act passes a scaled time step to its children, so setDeltaScale can slow down, speed up or
 * freeze their actions.
 */
package com.galrovel.hairdash.graphics;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * DO NOT USE THIS CLASS IF YOU DON'T KNOW WHAT YOU'RE DOING !!!
 */
public class BaseGroup extends Group {

    /**
     * Multiplier on each frame's delta: 1 keeps normal speed, 0.5 halves it (a 16 ms frame acts as
     * 8 ms), and 0 freezes actions.
     */
    private float deltaScale=1f;

    public BaseGroup(float x, float y, float width, float height,
                     Touchable touchable, boolean isTransformed) {
        super();
        setBounds(x, y, width, height);
        setTouchable(touchable);
        // With the origin at the bottom-left corner, scaling and rotation pivot there when
        // transform is on.
        setOrigin(0,0);
        setTransform(isTransformed);
    }

    public BaseGroup() {
        this(0, 0, 0, 0, Touchable.disabled, false);
    }

    public BaseGroup(Touchable touchable, boolean isTransformed) {
        this(0, 0, 0, 0, touchable, isTransformed);
    }

    public BaseGroup(Touchable touchable) {
        this(0, 0, 0, 0, touchable, false);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(deltaScale*delta);
    }

    public void setDeltaScale(float deltaScale) {
        this.deltaScale=deltaScale;
    }
}
