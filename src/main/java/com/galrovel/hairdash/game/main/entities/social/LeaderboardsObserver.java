package com.galrovel.hairdash.game.main.entities.social;

/**
 * Used by clients which want to receive events from the leaderboards.
 */
public interface LeaderboardsObserver {
}
