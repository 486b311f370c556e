/*
 * Assembles the shop popup from a gems tab and a bonus tab that are stacked in one cover table,
 * plus a tab bar, two side shadows and a close button. createShop wires the callbacks: a gems
 * purchase closes the shop and opens a chest popup, and a permanent purchase closes the shop and
 * then sets the matching InAppPurchasesManager flag. One Lock is shared by the tabs, the tab
 * buttons and the close button. Both tabs stay visible until the popup's show callback focuses the
 * requested tab, which hides the other.
 */
package com.galrovel.hairdash.game.main.entities.new_shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.LowResolutionStage;
import com.galrovel.hairdash.game.main.entities.game_over.menu.InAppPurchasesManager;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.timed_chest.OpenGoldChestResizable;
import com.galrovel.hairdash.game.main.purchase.PurchaseSystemService;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NinePatchActor;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public final class ShopBuilder {

    private static final int SHOP_WIDTH = 1880;

    private ShopBuilder() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * tabIndex indexes tabButtons, where 0 is the gems tab and 1 is the bonus tab. Any other value
     * throws when the popup is shown, because the lookup runs inside the show callback.
     */
    public static PopupResizable createShop(PlayerStats playerStats, Runnable onShopClosed, int tabIndex) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        PopupResizable shopResizable = new PopupResizable();
        Lock lock = new Lock();
        Table cover = new Table();

        Runnable closeCode = createCloseRunnable(onShopClosed, shopResizable);
        Consumer<Integer> onGoldBought = createGoldBoughtCallback(playerStats, closeCode);
        Consumer<PurchaseSystemService.InAppPurchase> onPermanentBought = createPermanentBoughtCallback();
        GoldTab goldTab = createGoldTab(onGoldBought, hdSkin, lock);
        PermanentsTab permanentsTab = createPermanentsTab(onPermanentBought, hdSkin, lock, closeCode);
        TabButton goldTabButton = new TabButton("GEMS");
        TabButton permanentsTabButton = new TabButton("BONUS");
        NinePatchActor shadowBottomRight = createShadow(hdSkin, "Hd/UI/Shop/common_shadow_right");
        NinePatchActor shadowBottomLeft = createShadow(hdSkin, "Hd/UI/Shop/common_shadow_left");


        final ShopTabs shopTabs = new ShopTabs();
        final TabButton[] tabButtons = new TabButton[]{goldTabButton, permanentsTabButton};
        // The bonus tab is added first, so it appears left of the gems tab in the bar; this order
        // is separate from the indexing in tabButtons.
        shopTabs.addTab(permanentsTabButton, permanentsTab, lock);
        shopTabs.addTab(goldTabButton, goldTab, lock);

        cover.setFillParent(true);

        goldTab.setFillParent(true);
        permanentsTab.setFillParent(true);

        // exists for spacing purposes
        goldTab.padTop(50);
        permanentsTab.padTop(50);

        cover.padLeft(45).padRight(45);

        // Both tabs are stacked in the same cell, so they occupy the same space; visibility, set
        // by ShopTabs.focusTab, decides which one is seen.
        cover.stack(goldTab, permanentsTab);

        shopResizable.layoutSize(SHOP_WIDTH, 1000);
        shopResizable.add(cover);
        shopResizable.add(layoutTabs(shopTabs));
        shopResizable.add(layoutShadowRight(shadowBottomRight));
        shopResizable.add(layoutShadowLeft(shadowBottomLeft));
        shopResizable.addShowAnimation(Utility.nullRunnable());
        // Focusing is deferred to show time, so one tab is hidden only after the popup is
        // displayed.
        shopResizable.setOnShow(() -> shopTabs.focusTab(tabButtons[tabIndex]));
        shopResizable.addCloseButton(lock, closeCode);

        ServiceProvider.get(AnalyticsManager.class).onEnteredShop();
        return shopResizable;
    }

    /**
     * Turns a permanent purchase into a persistent flag. NO_ADS disables interstitials, GEMS_X2
     * enables the gold multiplier, and any other value changes nothing. This is the flag
     * PermanentsTab checks to decide which offers to list.
     */
    public static Consumer<PurchaseSystemService.InAppPurchase> createPermanentBoughtCallback() {
        return permanentPack -> {
            InAppPurchasesManager iapManager = ServiceProvider.get(InAppPurchasesManager.class);
            if (permanentPack == PurchaseSystemService.InAppPurchase.NO_ADS) {
                iapManager.setInterstitialsDisabled(true);
            }
            if (permanentPack == PurchaseSystemService.InAppPurchase.GEMS_X2) {
                iapManager.setGoldMultiplier(true);
            }
        };
    }

    /**
     * The shop closes before the chest popup is added to the low-resolution stage. The analytics
     * report for the bought amount is passed to the chest as its first argument instead of being
     * sent here.
     */
    private static Consumer<Integer> createGoldBoughtCallback(PlayerStats playerStats, Runnable closeCode) {
        return amount -> {
            closeCode.run();
            ServiceProvider.get(LowResolutionStage.class).addResizable(new OpenGoldChestResizable(
                    () -> ServiceProvider.get(AnalyticsManager.class).onGoldBought(amount),
                    playerStats,
                    amount,
                    false
            ));
        };
    }

    private static GoldTab createGoldTab(Consumer<Integer> onGoldBought, Skin skin, Lock lock) {
        return new GoldTab(onGoldBought, lock, skin);
    }

    /**
     * Wraps the flag-setting callback so the shop closes first. For example, buying NO_ADS removes
     * the popup, runs onShopClosed and logs the exit before interstitials are disabled.
     */
    private static PermanentsTab createPermanentsTab(Consumer<PurchaseSystemService.InAppPurchase> onPermanentBought, Skin skin, Lock lock, Runnable closeCode) {
        return new PermanentsTab(purchase -> {
            closeCode.run();
            onPermanentBought.accept(purchase);
        }, lock, skin);
    }

    /**
     * Order of steps: remove the popup, notify the caller, then record the shop exit in analytics.
     */
    private static Runnable createCloseRunnable(Runnable onShopClosed, PopupResizable popupResizable) {
        return () -> {
            popupResizable.remove();
            onShopClosed.run();
            ServiceProvider.get(AnalyticsManager.class).onExitedShop();
        };
    }

    private static Container<NinePatchActor> layoutShadowLeft(NinePatchActor actor) {
        return Layouts.container(actor).fillY().left()
                .padLeft(45)
                .padTop(50)
                .padBottom(54);
    }

    private static Container<NinePatchActor> layoutShadowRight(NinePatchActor actor) {
        return Layouts.container(actor).fillY().right()
                .padRight(45)
                .padTop(50)
                .padBottom(54);
    }

    private static Container<ShopTabs> layoutTabs(ShopTabs shopTabs) {
        return Layouts.container(shopTabs).top().padTop(-40);
    }

    private static NinePatchActor createShadow(Skin skin, String regionName) {
        return new NinePatchActor(skin.getRegion(regionName), 25, 25, 41, 42);
    }


    /**
     * Tab bar that maps each button to the actor it reveals. A touch on a button goes through the
     * shared lock, focuses that tab and then unlocks.
     */
    private static class ShopTabs extends HorizontalGroup {
        final ObjectMap<TabButton, Actor> tabs;

        ShopTabs() {
            tabs = new ObjectMap<>(2);
            space(10);
        }

        void addTab(TabButton tabButton, Actor actor, Lock lock) {
            tabs.put(tabButton, actor);
            Layouts.addStrictLockTouchdownListener(tabButton, lock, () -> {
                focusTab(tabButton, actor);
                lock.unlock();
            });

            addActor(tabButton);
            // Re-packs after each button so the group's size matches its current buttons.
            pack();
        }

        /**
         * The button must already have been added with addTab; otherwise the lookup yields null
         * and setVisible throws.
         */
        void focusTab(TabButton tabButton) {
            focusTab(tabButton, tabs.get(tabButton));
        }

        /**
         * Resets every tab to unselected and hidden before selecting one, so exactly one
         * registered tab is visible afterwards.
         */
        void focusTab(TabButton tabButton, Actor actor) {
            for (ObjectMap.Entry<TabButton, Actor> tab : tabs.entries()) {
                tab.key.unselect();
                tab.value.setVisible(false);
            }
            tabButton.select();
            actor.setVisible(true);
        }
    }

    private static class TabButton extends Container<Actor> {
        private static final Color SELECTED_COLOR = ColorUtils.genColor("e2c998");
        private static final Color UNSELECTED_COLOR = ColorUtils.genColor("887761");
        private final Label label;
        private final NinePatchDrawable selectedBkg;
        private final NinePatchDrawable unSelectedBkg;

        /**
         * Starts with the unselected background but a white label; the label only takes a tab
         * color once focusTab first calls select or unselect.
         */
        private TabButton(String tabName) {
            label = UIS.boldText70(tabName, Color.WHITE);
            selectedBkg = UIS.npDrawable("Hd/UI/Shop/shop_tab_s", 110, 110, 60, 59);
            unSelectedBkg = UIS.npDrawable("Hd/UI/Shop/shop_tab_n", 110, 110, 60, 59);
            super.setActor(label);
            super.background(unSelectedBkg);
            super.pad(0, 75, 0, 75);
        }

        private void unselect() {
            super.background(unSelectedBkg);
            label.setColor(UNSELECTED_COLOR);
        }

        private void select() {
            super.background(selectedBkg);
            label.setColor(SELECTED_COLOR);
        }
    }
}
