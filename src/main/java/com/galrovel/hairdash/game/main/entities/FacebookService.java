/*
 * Declares the social-network account operations the game uses: automatic and manual connection,
 * login state, toggling, a like action and logout. login takes the leaderboard panel and a
 * callback.
 */
package com.galrovel.hairdash.game.main.entities;

import com.galrovel.hairdash.game.main.entities.social.LeaderboardsPanel;
import com.galrovel.hairdash.utilities.manager.FacebookShareObserver;

public interface FacebookService {

    boolean autoConnect();

    boolean isLoggedIn();

    boolean toggle();

    void likeUs(FacebookShareObserver facebookShareObserver);

    void login(LeaderboardsPanel leaderboardsPanel, Runnable runnable);

    void logout();

    void setAutoconnect(boolean autoconnect);
}
