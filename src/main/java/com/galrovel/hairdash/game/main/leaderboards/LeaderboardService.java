/*
 * Contract for submitting times and scores and opening leaderboard views.
 */
package com.galrovel.hairdash.game.main.leaderboards;

public interface LeaderboardService {

    void submitTime(float timeInSeconds, int stage);

    void submitScore(int score);

    void showLeaderboard(int stage);

    void showInfiniteLeaderboard();
}
