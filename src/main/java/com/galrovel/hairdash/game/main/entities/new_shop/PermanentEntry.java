/*
 * Builds one shop card for a permanent in-app purchase item. The card shows the item icon, its
 * name and a wrapped description on a framed background, above a blue buy button labelled with the
 * price. Pressing the button starts a purchase for the configured InAppPurchase identifier through
 * the shared Lock. When the purchase succeeds, the card runs onBought and then unlocks. The
 * purchase call also gets lock::unlock as its last callback. Unlike GoldEntry it has no badges or
 * bonus line.
 */
package com.galrovel.hairdash.game.main.entities.new_shop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.purchase.PurchaseSystemService;
import com.galrovel.hairdash.game.main.purchase.PurchaseSystemService.InAppPurchase;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import lombok.Value;

import static com.galrovel.hairdash.utilities.constants.ColorConstants.TEXT_ORANGE;
import static com.galrovel.hairdash.utilities.scene2d.ColorUtils.genColor;

class PermanentEntry extends VerticalGroup {

    PermanentEntry(PermanentEntryConfiguration configuration, Lock lock) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        // The configuration's private fields are read directly; Java lets the enclosing class
        // reach a nested class's private members.
        Actor permanentView = createPermanentView(configuration.iconRegion, hdSkin);

        CustomLabel itemNameText = UIS.regularText60(configuration.name, TEXT_ORANGE);
        CustomLabel permanentDescriptionText = UIS.regularText40(configuration.description, genColor("e36e03"));
        Button buyButton = createBuyButton(configuration.price, configuration.iap, configuration.onBought, lock);

        // Wrapping needs a set width, so the description is capped at the icon's width at build
        // time and centred. The table cell below uses the same width so layout keeps it.
        permanentDescriptionText.setWrap(true);
        permanentDescriptionText.setAlignment(Align.center);
        permanentDescriptionText.setWidth(permanentView.getWidth());

        Table info = new Table(hdSkin);
        info.background(UIS.npDrawable("Hd/UI/Shop/shop_img_bg", 66, 68, 100, 48));
        info.pad(100).padBottom(50).padTop(50);
        info.add(permanentView).padBottom(25).row();
        info.add(itemNameText).row();
        info.add(permanentDescriptionText).width(permanentView.getWidth());

        Stack res = new Stack();
        res.add(info);

        space(50);
        grow();

        addActor(res);
        addActor(layoutBuyButton(buyButton));
    }

    private static Container<Table> layoutBuyButton(Button buyButton) {
        return Layouts.container(buyButton.padTop(15).padBottom(15)).fill().padLeft(50).padRight(50);
    }

    /**
     * In the success branch onBought runs before lock.unlock, so the button stays locked while the
     * caller handles the purchase.
     */
    private static Button createBuyButton(final String buttonValue, InAppPurchase purchase, final Runnable onBought, Lock lock) {
        PurchaseSystemService iapService = ServiceProvider.get(PurchaseSystemService.class);
        return UIS.blue(
                UIS.boldText70(buttonValue, genColor("dfffff")),
                lock,
                () -> iapService.purchase(purchase.getIdentifier(), () -> {
                    onBought.run();
                    lock.unlock();
                }, lock::unlock));
    }

    private Actor createPermanentView(String iconRegion, Skin hdSkin) {
        return Layouts.actor(hdSkin, iconRegion);
    }

    @Value
    static final class PermanentEntryConfiguration {
        private final String iconRegion;
        private final String name;
        private final String description;
        private final String price;
        private final InAppPurchase iap;
        private final Runnable onBought;
    }

}
