/*
 * Empty, non-touchable group that acts as the container layer for shadows.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.graphics.BaseGroup;

public class ShadowsLayer extends BaseGroup {
    ShadowsLayer() {
        super(0, 0, 0, 0, Touchable.disabled, false);
    }
}
