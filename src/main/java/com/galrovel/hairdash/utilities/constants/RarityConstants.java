/*
 * Four price tiers as float literals, rising from regular to legendary, each ending in .99.
 */
package com.galrovel.hairdash.utilities.constants;

public class RarityConstants {
    public static final float REGULAR_PRICE = .99f;
    public static final float RARE_PRICE = 1.99f;
    public static final float EPIC_PRICE = 3.99f;
    public static final float LEGENDARY_PRICE = 6.99f;



}
