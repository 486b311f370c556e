package com.galrovel.hairdash.utilities;

/**
 * Gives a value each time it is asked.
 */
public interface Supplier<T> {
    /**
     * This package's own type, not java.util.function.Supplier; the two don't interchange.
     */
    T get();
}
