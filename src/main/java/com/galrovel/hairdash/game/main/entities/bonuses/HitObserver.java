package com.galrovel.hairdash.game.main.entities.bonuses;

/**
 * Told when a shield takes a hit.
 */
public interface HitObserver {
    /**
     * No arguments: the observer learns only that a hit happened.
     */
    void onHit();
}
