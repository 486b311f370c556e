/*
 * Holds a nested callback interface for left and right attack hits and misses, and for score
 * increases that pass both the old and the new score.
 */
package com.galrovel.hairdash.game.main.entities.player;

public class PlayerInputsAndScoreObserverFactory {
    public interface PlayerInputsAndScoreObserver {
        void onLeftAttackLanded();

        void onLeftAttackMissed();

        void onRightAttackLanded();

        void onRightAttackMissed();

        void onScoreIncreased(int previousScore, int newScore);

    }
}
