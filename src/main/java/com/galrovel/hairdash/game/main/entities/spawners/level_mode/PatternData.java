/*
 * Immutable record of a day flag, a number, a difficulty and an enemy pattern supplier;
 * InfiniteBuilder and LevelBuilder build it with false, 0 and DUMMY, and only the supplier varies.
 */
package com.galrovel.hairdash.game.main.entities.spawners.level_mode;

import com.galrovel.hairdash.game.main.entities.spawners.PatternPool;

public class PatternData {

    private final boolean isDay;
    private final int number;
    private final Difficulty difficulty;
    /**
     * The builders pass a lambda that returns an already loaded pattern, so every call yields that
     * same instance.
     */
    private final PatternPool.PatternSupplier enemyPatternSupplier;

    public PatternData(boolean isDay, int number, Difficulty difficulty, PatternPool.PatternSupplier enemyPatternSupplier) {
        this.isDay = isDay;
        this.number = number;
        this.difficulty = difficulty;
        this.enemyPatternSupplier = enemyPatternSupplier;
    }

    public boolean isDay() {
        return isDay;
    }

    public int getNumber() {
        return number;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public PatternPool.PatternSupplier getEnemyPatternSupplier() {
        return enemyPatternSupplier;
    }
}
