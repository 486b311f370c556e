package com.galrovel.hairdash.game.main.entities.bonuses;

/**
 * Told of the points gathered so far while the shield is active.
 */
public interface ShieldCounterUpdateObserver {
    /**
     * Receives the running total each time, not the gain since the last call.
     */
    void onUpdated(float points);
}
