/*
 * Shared integer offsets per enemy kind: 45 for standard, shield, mage and archer, and 50 for tank
 * and bomb.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns;

public class PatternOffsets {
    public static final int STANDARD_OFFSET = 45;
    public static final int TANK_OFFSET = 50;
    public static final int SHIELD_OFFSET = 45;
    public static final int BOMB_OFFSET = 50;
    public static final int MAGE_OFFSET = 45;
    public static final int ARCHER_OFFSET = 45;

}
