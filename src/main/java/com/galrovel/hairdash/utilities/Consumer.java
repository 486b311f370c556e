package com.galrovel.hairdash.utilities;

/**
 * Takes one value and returns nothing.
 */
public interface Consumer<T> {
    /**
     * This package's own type, not java.util.function.Consumer; the two don't interchange.
     */
    void accept(T t);
}
