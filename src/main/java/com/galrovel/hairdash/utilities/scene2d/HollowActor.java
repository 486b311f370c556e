/*
 * Abstract BaseGroup whose subclasses take a rectangle through focus(x, y, width, height) and hand
 * it back as a BoundsUtils.Bounds from getFocus; each constructor only passes touchability, the
 * transform flag and bounds on to BaseGroup.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.graphics.BaseGroup;

public abstract class HollowActor extends BaseGroup {

    public HollowActor() {
    }

    public HollowActor(Touchable touchable, boolean transform) {
        super(touchable, transform);
    }

    public HollowActor(Touchable touchable) {
        super(touchable);
    }

    public HollowActor(float x, float y, float width, float height, Touchable touchable, boolean transform) {
        super(x, y, width, height, touchable, transform);
    }

    public abstract void focus(float x, float y, float width, float height);

    public abstract BoundsUtils.Bounds getFocus();
}
