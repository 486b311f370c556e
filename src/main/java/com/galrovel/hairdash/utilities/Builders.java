package com.galrovel.hairdash.utilities;

public final class Builders {
    /**
     * Holder for Builder only; the private constructor blocks instances.
     */
    private Builders() {
    }

    /**
     * Creates a new instance each time it is called.
     */
    public interface Builder<T> {
        T create();
    }
}
