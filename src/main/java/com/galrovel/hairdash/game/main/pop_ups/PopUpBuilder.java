/*
 * Base for a queued pop-up: accept receives the layer to show on and a Runnable that the pop-up
 * must call when it closes.
 */
package com.galrovel.hairdash.game.main.pop_ups;

import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.scene2d.Layer;

abstract class PopUpBuilder implements BiConsumer<Layer, Runnable> {
    private final boolean preRevive;

    PopUpBuilder(boolean preRevive) {
        this.preRevive = preRevive;
    }
}
