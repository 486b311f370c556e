package com.galrovel.hairdash.utilities.manager;

/**
 * The currency manager for player blasts.
 */
public class BlastManager implements CurrencyManager {

    /**
     * Interface to implement in the observers of {@link BlastManager}.
     */
    public interface BlastsObserver {
    }
}
