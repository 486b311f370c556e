/*
 * Runs a callback once, the first time notify receives the configured frame number. It then
 * disarms itself by setting the frame to -1 and swapping in a no-op runnable, and
 * nullFrameReachedObserver starts in that disarmed state.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import com.galrovel.hairdash.utilities.Utility;

public class FrameReachedObserver {
    private int frameNumber;
    private Runnable onReached;

    public FrameReachedObserver(int frameNumber, Runnable onReached) {
        this.frameNumber = frameNumber;
        this.onReached = onReached;
    }

    void notify(int frameSpawnFX) {
        if (frameNumber != frameSpawnFX) {
            return;
        }

        onReached.run();
        frameNumber = -1;
        onReached = Utility.nullRunnable();
    }

    static FrameReachedObserver nullFrameReachedObserver() {
        return new FrameReachedObserver(-1, Utility.nullRunnable());
    }
}
