package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.GameStats;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.saves.SaveRequester;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/**
 * Energy popup: the current energy and its timer, an ad that refills ENERGY_PER_AD energies and a
 * timed infinite energy bought with gems. Both purchases save and close the popup.
 */
public final class LevelsNoMoreEnergyMessage {
    private LevelsNoMoreEnergyMessage() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * @param noMoreEnergy true when opened because a level was tapped without energy; it only
     *                     changes the header.
     */
    public static Layer.Resizable createLevelsNoMoreEnergyMessage(LevelsEnergyManager energyManager, PlayerStats stats, boolean noMoreEnergy) {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        PopupResizable popup = new PopupResizable();
        // Shared by every button; a purchase or the close button keeps it until the popup is gone.
        Lock lock = new Lock();
        // Saves before hiding; the lock is not released here, since the popup goes away.
        Runnable saveAndClose = () -> {
            ServiceProvider.get(SaveRequester.class).requestSave();
            popup.hide();
        };

        // Rewritten every frame, since the timers count down while the popup is open.
        CustomLabel status = UIS.semiBoldText60("", UIS.BEIGE_LABEL_COLOR).setOnAct(label -> label.setText(
                energyManager.infinite() ? "Infinite energy: " + energyManager.getNextEnergyTimer()
                        : "Energy " + energyManager.energy() + "/" + LevelsEnergyManager.MAX_ENERGY
                        + (energyManager.maxEnergy() ? "" : "   next in " + energyManager.getNextEnergyTimer())));

        CustomButton adButton = UIS.green(Layouts.horizontalGroup(20,
                Layouts.actor(skin, "Hd/UI/Chest/icon_video_ad").color(UIS.GREEN_BUTTON_LABEL_COLOR),
                UIS.boldText70("+" + GameStats.ENERGY_PER_AD, UIS.GREEN_BUTTON_LABEL_COLOR),
                Layouts.actor(skin, "Hd/UI/Energy/status_icon_soul_gem")), lock,
                () -> ServiceProvider.get(AdService.class).showRewardedVideoWithResizable(() -> {
                    ServiceProvider.get(AnalyticsManager.class).onHeartsEarnedThroughAd(GameStats.ENERGY_PER_AD);
                    // This line runs only from the reward callback, so closing the ad early leaves
                    // the energy unchanged.
                    energyManager.refill2Energy();
                    saveAndClose.run();
                }, lock::unlock));

        CustomButton gemsButton = UIS.purple(Layouts.horizontalGroup(20,
                Layouts.actor(skin, "Hd/UI/Energy/status_icon_soul_gem_gold"),
                UIS.boldText70(GameStats.INFINITE_ENERGY_MINUTES + " MIN   " + GameStats.INFINITE_ENERGY_PRICE, ColorConstants.FONT_YELLOW_1),
                Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/icon_gem"), .65f)), lock,
                () -> {
                    AnalyticsManager analytics = ServiceProvider.get(AnalyticsManager.class);
                    // Like the other gem prices: not enough gems opens the shop, which releases
                    // the lock when it closes.
                    if (stats.getGolds() < GameStats.INFINITE_ENERGY_PRICE) {
                        analytics.onShopOpenedBecauseNoMoney();
                        ServiceProvider.get(HighResolutionStage.class).addResizable(ShopBuilder.createShop(stats, lock::unlock, 0));
                        return;
                    }
                    analytics.onInfiniteLivesBought(GameStats.INFINITE_ENERGY_PRICE, GameStats.INFINITE_ENERGY_MINUTES);
                    // Reached only with golds at least the price, so the balance never goes
                    // negative.
                    stats.setGolds(stats.getGolds() - GameStats.INFINITE_ENERGY_PRICE);
                    // The gems are taken before the infinite energy starts; both are saved
                    // together by saveAndClose.
                    energyManager.startInfiniteEnergy();
                    saveAndClose.run();
                });

        Table content = new Table();
        content.top().padTop(150);
        content.add(status).colspan(2).padBottom(80).row();
        // These defaults apply only to the buttons added after them, not to the status row.
        content.defaults().pad(20).uniform().height(140);
        // Offers that would do nothing are left out: no refill past the maximum, nothing while infinite.
        if (energyManager.energy() + GameStats.ENERGY_PER_AD <= LevelsEnergyManager.MAX_ENERGY && !energyManager.infinite()) {
            content.add(adButton);
        }
        // Unlike the ad, this is offered even at full energy.
        if (!energyManager.infinite()) {
            content.add(gemsButton);
        }

        popup.addFancyHeader(noMoreEnergy ? "NO MORE ENERGY" : "ENERGY");
        popup.add(content);
        // Close shares the lock, so it cannot be pressed while a purchase or the shop holds it.
        popup.addCloseButton(lock, popup::hide);
        popup.layoutSize(1200f, 700f);
        return popup;
    }
}
