/*
 * Pairs a value with a forced flag, which is copied from the configuration's debug setting at
 * construction and read through GameConfiguration.get.
 */
package com.galrovel.hairdash.game.configuration;

public class ForcedValue<T> {
    private final boolean forced;
    private T value;

    public boolean isForced() {
        return forced;
    }

    public T getValue() {
        return value;
    }

    ForcedValue(GameConfiguration configuration, T forcedValue) {
        this.forced = configuration.isDebug();
        this.value = forcedValue;
    }
}
