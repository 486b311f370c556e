/*
 * Builds do-nothing implementations of the ad, social, login, backend and analytics service types,
 * so callers can use those interfaces without null checks. Their methods do nothing, write a debug
 * log line, or return a fixed answer. Each static factory returns a new anonymous object on every
 * call, while the three nested analytics classes are instantiated directly. A stub that takes a
 * completion callback either runs it at once or never runs it. Callers that branch on a boolean
 * query always take the same branch.
 */
package com.galrovel.hairdash.utilities.manager;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.FacebookService;
import com.galrovel.hairdash.game.main.entities.ads.VideoAdObserver;
import com.galrovel.hairdash.game.main.entities.social.GameSparksService;
import com.galrovel.hairdash.game.main.entities.social.LeaderboardsPanel;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.social.SocialServices;

import java.io.File;

public class SDKEmptyImplementations {
    /**
     * The empty anonymous body compiles only because GameSparksService declares nothing left to
     * implement, so this object behaves exactly as its inherited members do.
     */
    public static GameSparksService nullGameSparksService() {
        return new GameSparksService() {
        };
    }

    /**
     * Interstitials are reported unavailable while rewarded videos are reported available, so a
     * caller that checks isVideoAdAvailableOrFetch first goes on to showRewardedVideo and gets its
     * completion callback right away with nothing displayed.
     */
    public static AdService nullAdService() {
        return new AdService() {

            @Override
            public void clearListeners() {
            }

            @Override
            public void adErrorToast(String message) {
            }

            @Override
            public boolean isInterstitialAdAvailableOrFetch() {
                return false;
            }

            @Override
            public boolean isVideoAdAvailableOrFetch() {
                return true;
            }

            // onCompleted is never invoked here.
            @Override
            public void showInterstitialAd(VideoAdObserver onCompleted, AnalyticsManager analyticsManager) {
            }

            // The callback runs synchronously, before this method returns; a null observer throws
            // NullPointerException.
            @Override
            public void showRewardedVideo(VideoAdObserver onVideoCompleted, AnalyticsManager analyticsManager) {
                onVideoCompleted.onVideoCompleted();
            }
        };
    }

    /**
     * login never runs whenConnected, and isLoggedIn, autoConnect and toggle always answer false;
     * only likeUs reports completion.
     */
    public static FacebookService nullFacebookService() {
        return new FacebookService() {
            @Override
            public void login(LeaderboardsPanel leaderboardsPanel, Runnable whenConnected) {

            }

            // Reports the share as done immediately, on the caller's thread.
            @Override
            public void likeUs(FacebookShareObserver onWebsiteShared) {
                onWebsiteShared.onWebsiteShared();
            }

            @Override
            public boolean isLoggedIn() {
                return false;
            }

            @Override
            public void logout() {

            }

            @Override
            public boolean autoConnect() {
                return false;
            }

            @Override
            public void setAutoconnect(boolean autoconnect) {

            }

            @Override
            public boolean toggle() {
                return false;
            }
        };
    }

    /**
     * isSignedIn always answers true, yet signIn never runs whenSignedIn; every other action
     * ignores its arguments and does nothing.
     */
    public static SocialServices nullSocialService() {
        return new SocialServices() {
            @Override
            public void autoSignIn() {

            }

            @Override
            public void signIn(LeaderboardsPanel leaderboardsPanel, Runnable whenSignedIn) {

            }

            @Override
            public boolean isSignedIn() {
                return true;
            }

            @Override
            public void rateGame() {

            }

            @Override
            public void sendFeedback() {

            }

            @Override
            public void openWebsite(String url) {

            }

            @Override
            public boolean autoConnect() {
                return false;
            }

            @Override
            public void setAutoconnect(boolean autoconnect) {

            }

            @Override
            public boolean toggle() {
                return false;
            }

            @Override
            public void share(File screenshot, String web) {

            }
        };
    }

    /**
     * Writes each event and its arguments to a debug logger instead of sending it anywhere;
     * setupAndStart ignores its secret and lists, so no setup call is needed before the logging
     * methods.
     */
    public static class EmptyGameAnalyticsManager implements GameAnalyticsManager {
        private final Logger log = Utility.debugLog(EmptyGameAnalyticsManager.class);

        @Override
        public void setupAndStart(String secret, Array<String> availableCurrencies, Array<String> availableItemTypes) {
        }

        @Override
        public void design(String eventDescription, double value) {
            log.debug("Design event : " + eventDescription + ", " + value);
        }

        @Override
        public void design(String eventDescription) {
            log.debug("Design event : " + eventDescription);
        }

        @Override
        public void sink(String currency, float amount, String itemType, String itemId) {
            log.debug("Sink event : " + currency + ", " + amount + ", " + itemType + ", " + itemId);
        }

        @Override
        public void source(String currency, float amount, String itemType, String itemId) {
            log.debug("Source event : " + currency + ", " + amount + ", " + itemType + ", " + itemId);
        }

        @Override
        public void progressionStart(String progression01, String progression02, String progression03) {
            log.debug("Progression start event : " + progression01 + ", " + progression02 + ", " + progression03);
        }

        @Override
        public void progressionStart(String progression01) {
            log.debug("Progression start event : " + progression01);
        }

        @Override
        public void progressionComplete(String progression01, String progression02, String progression03, double score) {
            log.debug("Progression complete event : " + progression01 + ", " + progression02 + ", " + progression03);
        }

        @Override
        public void progressionFail(String progression01, double score) {
            log.debug("Progression fail event : " + progression01 + ", " + score);
        }

        @Override
        public void progressionFail(String progression01, String progression02, String progression03) {
            log.debug("Progression fail event : " + progression01 + ", " + progression02 + ", " + progression03);
        }

        @Override
        public void error(String message) {
            log.debug("Error event : " + message);
        }

        @Override
        public void warning(String message) {
            log.debug("Warning event : " + message);
        }

        @Override
        public void business(String currency, int amount, String cartType, String itemId, String itemType, String receipt) {
            log.debug("Business event : " + currency + ", " + amount + ", " + cartType + ", " + itemId + ", " + itemType + ", " + receipt);
        }

        @Override
        public void toggleManualSessionHandling(boolean isManual) {
            log.debug("Manual " + isManual + " event");
        }
    }

    /**
     * setupAndStart and logError do nothing, and only the String and float logEvent overloads
     * write a line. By Java overload rules a call such as logEvent("x", "p", 5) binds to the int
     * overload and writes nothing, while 5f reaches the logging float overload.
     */
    public static class EmptyFlurryAnalyticsManager implements FlurryAnalyticsManager {
        private final Logger log = Utility.debugLog(EmptyFlurryAnalyticsManager.class);

        @Override
        public void setupAndStart() {
        }

        @Override
        public void logError(String desc) {

        }

        @Override
        public void logEvent(String eventDescription) {
            log.debug("Event : " + eventDescription);
        }

        @Override
        public void logEvent(String eventDescription, String paramName, float value) {
            log.debug("Event : " + eventDescription + " with param " + paramName + " = " + value);
        }

        @Override
        public void logEvent(String eventDescription, String paramName, int value) {

        }
    }

    /**
     * setupAndStart does nothing.
     */
    public static class EmptyAppsFlyerAnalyticsManager implements AppsFlyerAnalyticsManager {
        private final Logger log = Utility.debugLog(EmptyAppsFlyerAnalyticsManager.class);

        @Override
        public void setupAndStart() {
        }
    }
}
