package com.galrovel.hairdash.utilities;

/**
 * Maps one value to a result.
 */
public interface Function<T, R> {
    /**
     * This package's own type, not java.util.function.Function; the two don't interchange.
     */
    R apply(T t);
}
