/*
 * Builds do-nothing implementations of the social, leaderboard-panel and share-observer interfaces
 * that can stand in for real ones. Each factory call returns a new anonymous instance with no
 * shared state.
 */
package com.galrovel.hairdash.utilities.social;

import com.galrovel.hairdash.game.main.entities.social.LeaderboardsPanel;
import com.galrovel.hairdash.utilities.manager.FacebookShareObserver;

import java.io.File;

/**
 * Class that has static factories for empty social interfaces
 */

public class SocialInterfacesNullCreator {

    /**
     * Every query method returns false, so callers see the user as signed out and auto-connect as
     * off; every action method does nothing.
     */
    public static SocialServices createEmptySocialService() {
        return new SocialServices() {
            @Override
            public void signIn(LeaderboardsPanel leaderboardsPanel, Runnable modalRunnable) {

            }

            @Override
            public boolean isSignedIn() {
                return false;
            }

            @Override
            public void autoSignIn() {

            }

            @Override
            public boolean autoConnect() {
                return false;
            }

            @Override
            public void setAutoconnect(boolean a) {

            }

            @Override
            public void openWebsite(String url) {
            }

            // Share ignores both the file and the message; nothing is read or sent.
            @Override
            public void share(File imageToShare, String message) {
            }

            @Override
            public boolean toggle() {
                return false;
            }

            @Override
            public void rateGame() {
            }

            @Override
            public void sendFeedback() {
            }
        };
    }

    /**
     * The panel never reports itself discarded, and its login callbacks ignore every outcome.
     */
    public static LeaderboardsPanel createNullLeaderboardsPanel() {
        return new LeaderboardsPanel() {
            @Override
            public boolean hasBeenDiscarded() {
                return false;
            }

            @Override
            public void onLoginCancelled() {

            }

            @Override
            public void onLoginError() {

            }

            @Override
            public void onLoginSucceeded() {

            }
        };
    }

    /**
     * Both share outcomes are ignored, so callers get no signal either way.
     */
    public static FacebookShareObserver createNullFacebookLikeObserver() {
        return new FacebookShareObserver() {
            @Override
            public void onWebsiteShared() {

            }

            @Override
            public void onWebsiteNotShared() {

            }
        };
    }
}
