/*
 * Builds one shop card that sells a pack of currency through an in-app purchase. The top part
 * stacks a framed info table (icon, formatted amount, bonus line) under two corner badges, "HOT"
 * and "BEST". The bottom part is a blue buy button showing the price. Both badges start fully
 * transparent; the fluent methods showHotLabel, showBestLabel and hideBonus only change alpha, so
 * hidden parts keep their layout space and cards stay the same size. The Lock given to the
 * constructor goes to both the button and the purchase call.
 */
package com.galrovel.hairdash.game.main.entities.new_shop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.game.main.purchase.PurchaseSystemService;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.text.NumberFormat;

import lombok.Value;

import static com.galrovel.hairdash.utilities.constants.ColorConstants.TEXT_ORANGE;
import static com.galrovel.hairdash.utilities.scene2d.ColorUtils.genColor;
import static com.galrovel.hairdash.utilities.scene2d.UIS.BLUE_BUTTON_LABEL_COLOR;

class GoldEntry extends VerticalGroup {

    private final Label bonusLabel;
    private final Actor hotLabel, bestLabel;

    /**
     * The config supplies the icon region, amount, bonus percent, price text, store identifier and
     * the callback that receives the amount.
     */
    GoldEntry(GoldEntryConfiguration config, Lock lock) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        Stack res = new Stack();

        Table info = new Table(hdSkin);
        info.background(UIS.npDrawable("Hd/UI/Shop/shop_img_bg", 66, 68, 100, 48));

        // Formats with the default locale's grouping, so 1720 shows as "1,720" under a US locale.
        String goldAmount = NumberFormat.getInstance().format(config.getGoldValue());

        Actor goldView = createGoldView(config.getGoldIconRegion(), hdSkin);
        CustomLabel goldText = UIS.regularText60(goldAmount, TEXT_ORANGE);
        // With a bonus of 20 this reads "Bonus +20%".
        bonusLabel = UIS.regularText40("Bonus " + "+" + config.getBonus() + "%", genColor("e36e03"));
        // The success callback hands config's goldValue to onGoldBought, so the callback gets the
        // amount, not the price.
        Button buyButton = createBuyButton(
                config.getPrice(),
                config.getIdentifier(),
                () -> config.getOnGoldBought().accept(config.getGoldValue()), lock);

        hotLabel = createHotLabel(hdSkin);
        bestLabel = createBestLabel(hdSkin);

        info.pad(100).padBottom(50).padTop(50);
        info.add(goldView).padBottom(25).row();
        info.add(goldText).row();
        info.add(bonusLabel);

        res.add(info);

        // Both badges are added after the info table, so they draw over it.
        res.add(layoutLabel(hotLabel));
        res.add(layoutLabel(bestLabel));

        space(50);
        grow();

        addActor(res);
        addActor(layoutBuyButton(buyButton));

        // Both badges start invisible; showHotLabel or showBestLabel sets one back to opaque.
        bestLabel.getColor().a = 0;
        hotLabel.getColor().a = 0;
    }

    private static Container<Table> layoutBuyButton(Button buyButton) {
        return Layouts.container(buyButton.padTop(15).padBottom(15)).fill().padLeft(50).padRight(50);
    }

    private static Container<Actor> layoutLabel(Actor label) {
        // Pins a badge to the card's top-right corner; the padTop of -5 lifts it 5 units above the
        // top edge.
        return Layouts.container(label).top().right().padRight(35).padTop(-5);
    }

    private static Button createBuyButton(final String buttonValue, final String identifier, final Runnable accept, Lock lock) {
        PurchaseSystemService iapService = ServiceProvider.get(PurchaseSystemService.class);
        // The button shares the lock, and the purchase call receives lock::unlock as its last
        // callback.
        return UIS.blue(
                UIS.boldText70(buttonValue, BLUE_BUTTON_LABEL_COLOR),
                lock,
                () -> iapService.purchase(identifier, accept, lock::unlock));
    }

    private Actor createGoldView(String goldIconRegionName, Skin hdSkin) {
        TextureActor gold = Layouts.actor(hdSkin, goldIconRegionName);
        return Layouts.container(gold).width(343).height(330);
    }

    private Actor createHotLabel(Skin hdSkin) {
        TextureActor image = Layouts.actor(hdSkin, "Hd/UI/Shop/shop_label_red");
        CustomLabel text = UIS.boldText40("HOT", genColor("8a181a"));
        return new Stack(image, Layouts.container(text).padBottom(10));
    }

    private Actor createBestLabel(Skin hdSkin) {
        TextureActor image = Layouts.actor(hdSkin, "Hd/UI/Shop/shop_label_purple");
        CustomLabel text = UIS.boldText40("BEST", genColor("4b0ba1"));
        return new Stack(image, Layouts.container(text).padBottom(10));
    }

    /**
     * Sets alpha to 0 rather than removing the label, so the card's height matches cards that show
     * a bonus.
     */
    GoldEntry hideBonus() {
        bonusLabel.getColor().a = 0;
        return this;
    }

    GoldEntry showHotLabel() {
        hotLabel.getColor().a = 1;
        return this;
    }

    GoldEntry showBestLabel() {
        bestLabel.getColor().a = 1;
        return this;
    }

    @Value
    static final class GoldEntryConfiguration {
        private final String goldIconRegion;
        private final int goldValue, bonus;
        private final String price, identifier;
        private final Consumer<Integer> onGoldBought;
    }

}
