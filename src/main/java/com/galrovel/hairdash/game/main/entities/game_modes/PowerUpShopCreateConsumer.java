/*
 * Holds the arguments for one shop-creation callback and passes them, together with the Boolean it
 * receives, to PowerUpShopView._lambda$createShop$8. Nothing happens until accept is called.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.security.Lock;

public final class PowerUpShopCreateConsumer implements Consumer {
    private final PowerUpShopView view;
    private final int[] values;
    private final PowerUpShopController.ShopParameter parameter;
    private final Lock lock;
    private final Function mapper;
    private final BiConsumer onSelect;
    private final Cell cell;
    private final Supplier supplier;
    private final BiConsumer onRefresh;

    /**
     * Keeps each argument by reference. The values array is not copied, so the callback sees any
     * later change the caller makes to it.
     */
    public PowerUpShopCreateConsumer(PowerUpShopView view, int[] values, PowerUpShopController.ShopParameter parameter, Lock lock, Function mapper, BiConsumer onSelect, Cell cell, Supplier supplier, BiConsumer onRefresh) {
        this.view = view;
        this.values = values;
        this.parameter = parameter;
        this.lock = lock;
        this.mapper = mapper;
        this.onSelect = onSelect;
        this.cell = cell;
        this.supplier = supplier;
        this.onRefresh = onRefresh;
    }

    @Override
    public final void accept(Object o) {
        // The incoming Object is cast to Boolean. Any other type throws ClassCastException here,
        // while null passes the cast unchanged.
        PowerUpShopView._lambda$createShop$8(view, values, parameter, lock, mapper, onSelect, cell, supplier, onRefresh, (Boolean) o);
    }
}
