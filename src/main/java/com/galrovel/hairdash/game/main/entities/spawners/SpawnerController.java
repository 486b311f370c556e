package com.galrovel.hairdash.game.main.entities.spawners;

import com.galrovel.hairdash.utilities.security.RunnableBarrier;

/**
 * Used in addition to {@link SpawnerObserver} to allow forking of pattern execution
 */
public class SpawnerController {
    /**
     * This is executed before a pattern is starting to spawn the pattern.
     * The barrier must be completed anyway.
     * <p>
     * The pool is just informational.
     */
    protected void onPreSpawnPattern(RunnableBarrier barrier, PatternPoolsSequencer.PatternPoolConfiguration pool) {
        // The default completes the barrier at once, so the pattern starts without delay. An
        // override must still call completed() at some point.
        barrier.completed();
    }
}
