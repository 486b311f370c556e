/*
 * Holds at most one loaded arcane for a banner and reports loading and unloading to two observers.
 * load marks the component loaded, passes the new arcane to the loading observer, then stores it.
 * useArcane hands the stored arcane back once and resets to BANNER_EMPTY, running the unload
 * observer first. observe replaces both observers, which start as no-ops, so it must be called
 * before load if the GUI is to see the first change.
 */
package com.galrovel.hairdash.game.main.entities.banners;

import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;

import lombok.Data;

@Data
public class ArcaneComponent {
    private boolean loaded;
    private BannerPowerFactory.ArcaneEnum arcaneEnum;
    private Consumer<BannerPowerFactory.ArcaneEnum> loadingObserver;
    private Runnable unloadObserver;

    public ArcaneComponent() {
        arcaneEnum = BannerPowerFactory.ArcaneEnum.BANNER_EMPTY;
        loadingObserver = Utility.nullConsumer();
        unloadObserver = new Runnable() {
            @Override
            public void run() {
            }
        };
    }

    public void update(float delta) {
        if (!loaded) {
            return;
        }
        //ToDo here the loading component of the active arcane
    }

    /**
     * Loading again while already loaded just overwrites the arcane and notifies again. Only
     * BANNER_EMPTY is rejected, because it marks the unloaded state.
     */
    public void load(float timeToUse, BannerPowerFactory.ArcaneEnum arcaneToLoad) {
        if (arcaneToLoad == BannerPowerFactory.ArcaneEnum.BANNER_EMPTY) {
            throw new IllegalArgumentException("Can not load the empty arcane! TimeToUse: " + timeToUse);
        }
        loaded = true;
        loadingObserver.accept(arcaneToLoad);
        arcaneEnum = arcaneToLoad;
    }

    public BannerPowerFactory.ArcaneEnum useArcane() {
        if (!loaded) {
            throw new IllegalStateException("Can not activate an arcane when the component is not loaded. : " + this);
        }
        // Copied before reset, because reset overwrites arcaneEnum with BANNER_EMPTY.
        BannerPowerFactory.ArcaneEnum usedArcane = arcaneEnum;
        reset();
        return usedArcane;
    }

    private void reset() {
        //Just reset the Enum and tell to the GUI that we are void now
        unloadObserver.run();
        loaded = false;
        arcaneEnum = BannerPowerFactory.ArcaneEnum.BANNER_EMPTY;
    }

    public void observe(Consumer<BannerPowerFactory.ArcaneEnum> arcaneEnumConsumer, Runnable runnable) {
        this.loadingObserver = arcaneEnumConsumer;
        this.unloadObserver = runnable;
    }
}
