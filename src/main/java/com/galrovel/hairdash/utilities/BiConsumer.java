package com.galrovel.hairdash.utilities;

/**
 * Takes two values and returns nothing.
 */
public interface BiConsumer<A, B> {
    /**
     * This package's own type, not java.util.function.BiConsumer; the two don't interchange.
     */
    void accept(A a, B b);
}
