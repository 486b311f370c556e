/*
 * Maps a value linearly between ranges; for example, 5 in 0..10 becomes 150 in 100..200.
 */
package com.galrovel.hairdash.utilities.scene2d;

public class TrigoUtils {
    public static float linearMapping(float currentMin, float currentMax, float newMin, float newMax, float value) {
        return (value - currentMin) * (newMax - newMin) / (currentMax - currentMin) + newMin;
    }
}
