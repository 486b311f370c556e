package com.galrovel.hairdash.game.main.entities.spawners.level_mode;

/**
 * Difficulty tag of a pattern; every pattern the game builds is tagged DUMMY.
 */
public enum Difficulty {
    DUMMY
}
