/*
 * Builds a PatternPool for a Spawner and carries the configuration that PatternPoolsSequencerImpl
 * returns alongside that pool; NONE by default.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.galrovel.hairdash.utilities.Function;

public abstract class PatternPoolSupplier implements Function<Spawner, PatternPool> {

    private final PatternPoolsSequencer.PatternPoolConfiguration configuration;

    public PatternPoolsSequencer.PatternPoolConfiguration getConfiguration() {
        return configuration;
    }

    protected PatternPoolSupplier() {
        configuration = PatternPoolsSequencer.PatternPoolConfiguration.NONE;
    }

    protected PatternPoolSupplier(PatternPoolsSequencer.PatternPoolConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Yields null unless a subclass overrides it.
     */
    @Override
    public PatternPool apply(Spawner spawner) {
        return null;
    }
}
