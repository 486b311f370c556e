package com.galrovel.hairdash.utilities;

/**
 * Maps two values to a result.
 */
public interface BiFunction<A, B, R> {
    /**
     * This package's own type, not java.util.function.BiFunction; the two don't interchange.
     */
    R apply(A a, B b);
}
