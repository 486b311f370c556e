package com.galrovel.hairdash.game.main.entities.spawners;

/**
 * Selects how an enemy builder reads its hit points.
 */
public enum EnemyBuilderHPType {


    /**
     * When this type is used, hit points from {@link HitPoints} is fixed.
     */
    SIMPLE,
    /**
     * When this type is used, hit points from {@link HitPoints} is random, and indicates
     * how much enemy will have.
     */
    COUNT,
    /**
     * When this type is used, hit points from {@link HitPoints} is random, and indicates
     * with which alternation enemy will have.
     */
    ALTERNATE,
    /**
     * When this type is used, hit points from {@link HitPoints} is random, and indicates
     * which index in this list will be used to set enemy's hit points.
     */
    LIST,




}
