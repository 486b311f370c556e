/*
 * Declares callbacks for the end of an interstitial or video ad, each split into completed and
 * cancelled. BaseVideoAdObserver gives four empty bodies, so a subclass can override only the
 * events it needs.
 */
package com.galrovel.hairdash.game.main.entities.ads;

/**
 * Receives completion and cancellation events of video and interstitial ads.
 */
public interface VideoAdObserver {
    void onInterstitialCompleted();

    void onInterstitialCancelled();

    void onVideoCompleted();

    void onVideoCancelled();

    class BaseVideoAdObserver implements VideoAdObserver {

        @Override
        public void onInterstitialCompleted() {

        }

        @Override
        public void onInterstitialCancelled() {

        }

        @Override
        public void onVideoCompleted() {

        }

        @Override
        public void onVideoCancelled() {

        }
    }
}
