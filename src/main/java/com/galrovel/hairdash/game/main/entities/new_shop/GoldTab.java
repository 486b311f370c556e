/*
 * Lays out the currency shop tab as one horizontally scrolling row of four GoldEntry cards. The
 * cards are spaced 20 apart, with a 30-wide empty group at each end. Each card gets a fixed icon,
 * amount and bonus, plus a store identifier from InAppPurchase. Its price text comes from the
 * purchase service. Every card shares the same purchase callback and the same Lock.
 */
package com.galrovel.hairdash.game.main.entities.new_shop;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.game.main.entities.new_shop.GoldEntry.GoldEntryConfiguration;
import com.galrovel.hairdash.game.main.purchase.PurchaseSystemService;
import com.galrovel.hairdash.game.main.purchase.PurchaseSystemService.InAppPurchase;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class GoldTab extends Table {

    GoldTab(Consumer<Integer> onGoldBought, Lock lock, Skin hdSkin) {
        super(hdSkin);
        // The table itself ignores touches, while its children, the scroll pane and its cards,
        // still receive them.
        setTouchable(Touchable.childrenOnly);

        ScrollPane goldPackContainer = UIS.scrollPane(createGoldPacksGroup(onGoldBought, lock));

        // Left-aligns the content, and growX lets the scroll pane take the full width so wide rows
        // scroll instead of overflowing.
        left();
        add(goldPackContainer).growX();
    }

    private HorizontalGroup createGoldPacksGroup(Consumer<Integer> onGoldBought, Lock lock) {
        // Each pack identifier is read once and used twice: to look up the price and as the card's
        // purchase identifier.
        PurchaseSystemService iapService = ServiceProvider.get(PurchaseSystemService.class);

        String pack1Id = InAppPurchase.GEMS_PACK_1.getIdentifier();
        String pack2Id = InAppPurchase.GEMS_PACK_2.getIdentifier();
        String pack3Id = InAppPurchase.GEMS_PACK_3.getIdentifier();
        String pack4Id = InAppPurchase.GEMS_PACK_4.getIdentifier();

        return Layouts.horizontalGroup(
                20,
                // Empty actor so the first item padding is 30
                new BaseGroup(0, 0, 30, 0, Touchable.disabled, false),

                new GoldEntry(new GoldEntryConfiguration("Hd/UI/Shop/shop_img_gem_01", 110, 0, iapService.getPriceFor(pack1Id, "$0.99"), pack1Id, onGoldBought), lock).hideBonus(),
                new GoldEntry(new GoldEntryConfiguration("Hd/UI/Shop/shop_img_gem_02", 290, 10, iapService.getPriceFor(pack2Id, "$2.99"), pack2Id, onGoldBought), lock),
                new GoldEntry(new GoldEntryConfiguration("Hd/UI/Shop/shop_img_gem_03", 940, 20, iapService.getPriceFor(pack3Id, "$5.99"), pack3Id, onGoldBought), lock).showHotLabel(),
                new GoldEntry(new GoldEntryConfiguration("Hd/UI/Shop/shop_img_gem_04", 1720, 30, iapService.getPriceFor(pack4Id, "$9.99"), pack4Id, onGoldBought), lock).showBestLabel(),

                // Empty actor so the last item padding is 30
                new BaseGroup(0, 0, 30, 0, Touchable.disabled, false));
    }

}
