package com.galrovel.hairdash.utilities;

import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.entities.ads.VideoAdObserver;
import com.galrovel.hairdash.game.main.entities.ads.WaitingAdResizable;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/**
 * Shows interstitial and rewarded video ads and reports their outcome to a {@link VideoAdObserver}.
 */
public interface AdService {
    void clearListeners();

    void adErrorToast(String message);

    boolean isInterstitialAdAvailableOrFetch();

    boolean isVideoAdAvailableOrFetch();

    void showInterstitialAd(VideoAdObserver observer, AnalyticsManager analyticsManager);

    void showRewardedVideo(VideoAdObserver observer, AnalyticsManager analyticsManager);

    /**
     * Shows an interstitial behind a waiting overlay; onClosed runs once it is completed or
     * cancelled, or at once when no interstitial is available.
     */
    default void showInterstitialVideoWithResizable(Runnable onClosed) {
        // Nothing is shown and no overlay is added; the caller's flow goes on at once.
        if (!isInterstitialAdAvailableOrFetch()) {
            onClosed.run();
            return;
        }
        // The same runnable serves as both outcomes, so completion and cancellation lead to the
        // same place.
        WaitingAdResizable waiting = new WaitingAdResizable(onClosed, onClosed, this, true);
        // The overlay is on the stage before the ad is requested, and the overlay is also the
        // observer handed to the ad.
        ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(waiting);
        showInterstitialAd(waiting, ServiceProvider.get(AnalyticsManager.class));
    }

    /**
     * Shows a rewarded video behind a waiting overlay; onRewarded runs when it is completed,
     * onFailed when it is cancelled or when no video is available.
     */
    default void showRewardedVideoWithResizable(Runnable onRewarded, Runnable onFailed) {
        // Without a ready video the reward is refused straight away, with no overlay.
        if (!isVideoAdAvailableOrFetch()) {
            onFailed.run();
            return;
        }
        WaitingAdResizable waiting = new WaitingAdResizable(onRewarded, onFailed, this, false);
        ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(waiting);
        showRewardedVideo(waiting, ServiceProvider.get(AnalyticsManager.class));
    }
}
