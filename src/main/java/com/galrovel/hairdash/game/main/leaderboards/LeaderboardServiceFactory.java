/*
 * Supplies a NullLeaderboardService, creating a new instance on each call.
 */
package com.galrovel.hairdash.game.main.leaderboards;

public final class LeaderboardServiceFactory {

    public static LeaderboardService NULL_SERVICE() {
        return new NullLeaderboardService();
    }
}
