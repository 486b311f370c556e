/*
 * Builds the shop's permanent-upgrade tab: a horizontally scrolling row of offers for the no-ads
 * and gems x2 purchases, with a restore-purchases button laid over it. An offer is shown only
 * while the InAppPurchasesManager flag for its product is still unset, and a message replaces the
 * row when both are set. Every purchase path reports through the same onBought consumer, including
 * the restore button and each entry's success code. The Lock given by the caller is shared by
 * every button here.
 */
package com.galrovel.hairdash.game.main.entities.new_shop;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.entities.game_over.menu.InAppPurchasesManager;
import com.galrovel.hairdash.game.main.purchase.PurchaseSystemService;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class PermanentsTab extends Table {
    PermanentsTab(Consumer<PurchaseSystemService.InAppPurchase> onBought, Lock lock, Skin skin) {
        super(skin);

        // The table itself ignores touches, so taps reach only the scroll pane and the button
        // layered inside the stack.
        setTouchable(Touchable.childrenOnly);

        ScrollPane permanentsPacksScrollPane = UIS.scrollPane(createPermanentsPacksGroup(onBought, lock));

        // Restore hands the same onBought consumer to the purchase service, so restored items go
        // through the same handling as new purchases. The shared lock is released once restore has
        // been started.
        CustomButton restorePurchasesButton = UIS.brown(UIS.boldText50("Restore purch.", UIS.BROWN_BUTTON_LABEL_COLOR), lock, () -> {
            ServiceProvider.get(PurchaseSystemService.class).restore(onBought);
            lock.unlock();
        });

        left();
        // The stack draws the button over the scroll pane instead of placing it in its own row;
        // its container's negative top padding lifts it above the offers.
        stack(permanentsPacksScrollPane, layoutRestorePurchaseButton(restorePurchasesButton))
                .growX();
    }

    /**
     * Builds the offer row with a 30-wide empty spacer at each end so the first and last entries
     * don't touch the scroll edges. For example, with both flags unset the row holds spacer, NO
     * ADS, GEMS x2, spacer.
     */
    private HorizontalGroup createPermanentsPacksGroup(Consumer<PurchaseSystemService.InAppPurchase> onBought, Lock lock) {
        final PurchaseSystemService purchaseSystemService = ServiceProvider.get(PurchaseSystemService.class);
        final String removeAdsProductId = PurchaseSystemService.InAppPurchase.NO_ADS.getIdentifier();
        final PurchaseSystemService.InAppPurchase removeAds = PurchaseSystemService.InAppPurchase.NO_ADS;
        final String x2GemsProductId = PurchaseSystemService.InAppPurchase.GEMS_X2.getIdentifier();
        final PurchaseSystemService.InAppPurchase x2Gems = PurchaseSystemService.InAppPurchase.GEMS_X2;

        InAppPurchasesManager iapManager = ServiceProvider.get(InAppPurchasesManager.class);
        HorizontalGroup horizontalGroup = new HorizontalGroup();
        horizontalGroup.space(20);

        horizontalGroup.addActor(new BaseGroup(0, 0, 30, 0, Touchable.disabled, false));

        // Counts the offers actually added (0, 1 or 2) so the empty case can be detected below.
        int addedEntriesCount = 0;
        if (!iapManager.isInterstitialsDisabled()) {
            horizontalGroup.addActor(new PermanentEntry(
                    new PermanentEntry.PermanentEntryConfiguration(
                            "Hd/UI/Shop/no_ads",
                            "NO ADS",
                            "Remove interstitial ads",
                            purchaseSystemService.getPriceFor(removeAdsProductId, "$2.99"),
                            removeAds,
                            () -> {
                                // The owner's callback runs before the congratulations popup is
                                // added; in the shop this callback first closes the shop.
                                onBought.accept(removeAds);
                                ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(
                                        new CongratulationsResizable("Hd/UI/Shop/no_ads", Utility.nullRunnable()));
                            }
                    ), lock));
            addedEntriesCount += 1;
        }
        if (!iapManager.isGoldMultiplier()) {
            horizontalGroup.addActor(new PermanentEntry(
                    new PermanentEntry.PermanentEntryConfiguration(
                            "Hd/UI/Shop/gold_x2",
                            "GEMS x2",
                            "Doubles gems gains!",
                            purchaseSystemService.getPriceFor(x2GemsProductId, "$2.99"),
                            x2Gems,
                            () -> {
                                onBought.accept(x2Gems);
                                ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(
                                        new CongratulationsResizable("Hd/UI/Shop/gold_x2", Utility.nullRunnable()));
                            }
                    ), lock));
            addedEntriesCount += 1;
        }

        // Both permanent flags are already set, so the row gets a single centered message between
        // the two spacers.
        if (addedEntriesCount == 0) {
            horizontalGroup.addActor(UIS.boldText70("You have everything!", UIS.BEIGE_LABEL_COLOR));
            horizontalGroup.center();
        }

        horizontalGroup.addActor(new BaseGroup(0, 0, 30, 0, Touchable.disabled, false));

        return horizontalGroup;
    }

    private Container<CustomButton> layoutRestorePurchaseButton(CustomButton actor) {
        return Layouts.container(actor).top().left()
                .padTop(-195)
                .padLeft(80);
    }

}
