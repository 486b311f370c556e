package com.galrovel.hairdash.utilities;

/**
 * Takes three values and returns nothing.
 */
public interface TriConsumer<A, B, C> {
    /**
     * java.util.function has no consumer that takes three values.
     */
    void accept(A a, B b, C c);
}
