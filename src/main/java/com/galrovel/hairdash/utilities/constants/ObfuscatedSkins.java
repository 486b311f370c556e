/*
 * Five banner keys, each a fixed ten-character string literal with no folder structure, unlike the
 * asset paths in the neighbouring constant classes.
 */
package com.galrovel.hairdash.utilities.constants;

public class ObfuscatedSkins {

    public static final String BANNER_SCORE = "wrUTrtv7GB";
    public static final String BANNER_EMPTY = "4167qYWox9";
    public static final String BANNER_SLOW_MOTION = "q0OL7IDO9A";
    public static final String BANNER_KILL_ALL = "6593qYWox9";
    public static final String BANNER_SHIELD = "EMcL54ynTb";
}
