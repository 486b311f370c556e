package com.galrovel.hairdash.utilities.social;

import com.galrovel.hairdash.game.main.entities.social.LeaderboardsPanel;

import java.io.File;

/**
 * Public APIs that allow gets with social services and share on social media
 */

public interface SocialServices {

    /**
     * The panel receives the login outcome callbacks: cancelled, error or succeeded.
     */
    void signIn(LeaderboardsPanel leaderboardsPanel, Runnable modalRunnable);

    boolean isSignedIn();

    void autoSignIn();

    boolean autoConnect();

    void setAutoconnect(boolean a);

    void openWebsite(String url);

    void share(File image, String message);

    /**
     * The meaning of the returned flag is left to each implementation.
     */
    boolean toggle();

    void rateGame();

    void sendFeedback();
}
