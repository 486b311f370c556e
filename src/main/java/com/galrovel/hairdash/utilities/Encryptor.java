package com.galrovel.hairdash.utilities;

/**
 * Shared instance handed to the save parser.
 */
public final class Encryptor {
    /**
     * The class holds no state, so one instance made at class load serves every caller.
     */
    private static final Encryptor INSTANCE = new Encryptor();

    private Encryptor() {
    }

    public static Encryptor getInstance() {
        return INSTANCE;
    }
}
