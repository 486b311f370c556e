/*
 * Shared layout rule that places a notification mark at x = 4 with its vertical centre on the
 * button's top edge. For example, a 60-high button and a 20-high mark give y = 60 - 10 = 50.
 */
package com.galrovel.hairdash.utilities.constants;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.utilities.BiConsumer;

public class UIConstants {
    private UIConstants() {}
    public static BiConsumer<Actor, Actor> LAYOUT_EXCLAMATION_MARK_ON_BUTTON = (mark, button) -> {
        mark.setPosition(4f, button.getHeight() - mark.getHeight() / 2f);
    };

}
