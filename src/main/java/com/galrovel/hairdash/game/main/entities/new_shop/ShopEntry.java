package com.galrovel.hairdash.game.main.entities.new_shop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.ui.CustomNinePatchDrawable;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * Lays out one shop offer: a background table holding the icon above the description, a buy button
 * underneath, and optional HOT and BEST badges in the top-right corner. Both badges are built and
 * placed up front but start fully transparent. showHotLabel and showBestLabel make a badge opaque
 * and return the entry so the calls can be chained.
 */
public class ShopEntry extends Table {
    private final Actor hotLabel;
    private final Actor bestLabel;

    public ShopEntry(ShopEntryConfiguration configuration) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        CustomNinePatchDrawable upNPD = UIS.npShopEntryBackground();

        // Zeroes the drawable's border sizes so the background adds no padding around the icon and
        // description.
        upNPD.setLeftWidth(0f);
        upNPD.setRightWidth(0f);
        upNPD.setTopHeight(0f);
        upNPD.setBottomHeight(0);

        Actor icon = configuration.icon;
        Actor contentDescription = configuration.contentDescription;
        Button buyButton = configuration.buyButton;

        hotLabel = createHotLabel(hdSkin);
        bestLabel = createBestLabel(hdSkin);

        Table entryBackground = new Table(hdSkin);
        entryBackground.background(upNPD);

        entryBackground.add(icon).padBottom(25).row();
        entryBackground.add(contentDescription).row();

        // Both badges sit in identical top-right containers in the same stack, so if both are
        // shown they overlap.
        Stack backgroundToLabels = new Stack();
        backgroundToLabels.add(entryBackground);
        backgroundToLabels.add(layoutLabel(hotLabel));
        backgroundToLabels.add(layoutLabel(bestLabel));

        add(backgroundToLabels).grow().padBottom(30).row();
        add(layoutBuyButton(buyButton)).bottom();

        // Badges are hidden through alpha, not visibility, so they still take part in layout; the
        // show methods only change alpha back to 1.
        hotLabel.getColor().a = 0;
        bestLabel.getColor().a = 0;
    }

    private static Container<Table> layoutBuyButton(Table buyButton) {
        return Layouts.container(buyButton).fill();
    }

    private static Container<Actor> layoutLabel(Actor hotLabel) {
        return Layouts.container(hotLabel).top().right().padRight(35).padTop(-5);
    }

    public ShopEntry showHotLabel() {
        hotLabel.getColor().a = 1;


        return this;
    }

    public ShopEntry showBestLabel() {
        bestLabel.getColor().a = 1;

        return this;
    }

    private Actor createHotLabel(Skin skin) {
        return createValueIndicatorLabel(Layouts.actor(skin, "Hd/UI/Shop/shop_label_red"), "HOT", "8a181a");
    }

    private Actor createBestLabel(Skin skin) {
        return createValueIndicatorLabel(Layouts.actor(skin, "Hd/UI/Shop/shop_label_purple"), "BEST", "4b0ba1");
    }

    /**
     * Stacks the badge texture under the colored text, with the text raised by 10 through bottom
     * padding.
     */
    private Actor createValueIndicatorLabel(TextureActor labelBackground, String text, String colorHex) {
        CustomLabel label = UIS.boldText40(text, ColorUtils.genColor(colorHex));
        return new Stack(labelBackground, Layouts.container(label).padBottom(10));
    }

    /**
     * Lombok generates the getters, equals and hashCode for this immutable holder. The constructor
     * above reads only icon, contentDescription and buyButton.
     */
    @Value
    @AllArgsConstructor
    public static class ShopEntryConfiguration {
        private final Actor icon;
        private final Actor contentDescription;
        private final Button buyButton;
        private final Runnable buttonCode;
    }
}
