/*
 * A listener for completed all-time and league score submissions.
 */
package com.galrovel.hairdash.game.main.entities.game_over.social;

public interface ScoreSubmittingObserver {

    void onAllTimeScoreSubmitted();
    void onLeagueScoreSubmitted(boolean isNewHighLeagueScore);

}
