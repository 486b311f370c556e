package com.galrovel.hairdash.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * DO NOT USE THIS CLASS IF YOU DON'T KNOW WHAT YOU'RE DOING !!!
 */
@Deprecated
public class BaseGroup extends Group {

    public BaseGroup(float x, float y, float width, float height,
                     Touchable touchable, boolean isTransformed) {
        super();
        setBounds(x, y, width, height);
        setTouchable(touchable);
        // Unlike the graphics BaseGroup, the origin here is the centre, so transforms pivot around
        // the middle.
        setOrigin(width / 2, height / 2);
        setTransform(isTransformed);
    }
}
