/*
 * Contract for a leaderboards panel: it reports whether it has been discarded and receives the
 * outcome of a login attempt.
 */
package com.galrovel.hairdash.game.main.entities.social;

public interface LeaderboardsPanel {

    boolean hasBeenDiscarded();

    void onLoginSucceeded();
    void onLoginCancelled();
    void onLoginError();

}
